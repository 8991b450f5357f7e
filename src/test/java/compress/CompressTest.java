/*
 * These tests build small trees in a JUnit temporary folder and exercise the compress classes end
 * to end. They zip with a filter, split a folder into numbered part zips, extract the parts again,
 * and move matching sources into a mirror tree. Results are checked by reading entry names back
 * through ZipFile and comparing them as sets, and by comparing extracted bytes.
 */
package compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import filtre.FiltreExtensionNom;
import filtre.FiltreNom;

public class CompressTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes taille random bytes to dossier/nom, creating parent folders, and returns them so
     * extracted copies can be compared byte for byte.
     */
    private byte[] ecrire(File dossier, String nom, int taille) throws Exception {
        byte[] contenu = new byte[taille];
        // Seeding with the size makes the contents repeatable from run to run; random bytes also
        // barely compress, so the part sizes in the tests stay close to the raw sizes.
        new Random(taille).nextBytes(contenu);
        File f = new File(dossier, nom);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), contenu);
        return contenu;
    }

    /**
     * The tree holds two pdf files of 10 and 20 bytes, one of them in a subfolder, and one txt of
     * 10 bytes, so a pdf filter should keep two of the three.
     */
    private File arbre() throws Exception {
        File src = tmp.newFolder("src");
        ecrire(src, "a.pdf", 10);
        ecrire(src, "x.txt", 10);
        ecrire(src, "sub/b.pdf", 20);
        return src;
    }

    /**
     * Sorted names make failure messages stable; set equality ignores order, and any folder entry
     * in the zip would make the expected sets differ.
     */
    private Set<String> entrees(File zip) throws Exception {
        Set<String> noms = new TreeSet<String>();
        try (ZipFile z = new ZipFile(zip)) {
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                noms.add(e.getName());
            }
        }
        return noms;
    }

    @Test
    public void zipAvecFiltre() throws Exception {
        File src = arbre();
        File zip = new File(tmp.getRoot(), "src.zip");
        CompressWithFilter.zipDirectory(new FiltreNom(true, ".*\\.pdf"), src.getPath(), zip.getPath());
        // Entry names are expected relative to the source folder, with '/' before the subfolder
        // file.
        assertEquals(Set.of("a.pdf", "sub/b.pdf"), entrees(zip));

        File seul = new File(tmp.getRoot(), "seul.zip");
        // A plain file as the source gives one entry named by the file name alone.
        CompressWithFilter.zipDirectory(new FiltreNom(true, ".*\\.pdf"), src + "/a.pdf", seul.getPath());
        assertEquals(Set.of("a.pdf"), entrees(seul));
        File rejete = new File(tmp.getRoot(), "rejete.zip");
        CompressWithFilter.zipDirectory(new FiltreNom(true, ".*\\.pdf"), src + "/x.txt", rejete.getPath());
        // When the filter rejects the only file, no zip file is expected to be created at all.
        assertFalse(rejete.exists());

        try {
            // A source path that does not exist must throw IllegalArgumentException; fail() is
            // reached only if nothing is thrown.
            CompressWithFilter.zipDirectory(new FiltreNom(true, ".*"), src + "/absent", zip.getPath());
            fail();
        } catch (IllegalArgumentException attendu) {
        }
    }

    @Test
    public void dossierIlisibleSaute() throws Exception {
        File src = arbre();
        File bloque = new File(src, "bloque");
        bloque.mkdir();
        bloque.setReadable(false);
        // root lists it all the same; the case runs only where listing fails.
        Assume.assumeTrue(bloque.listFiles() == null);
        // The unreadable empty folder must be skipped without an error, and both zip methods must
        // still store the three readable files.
        Set<String> attendu = Set.of("a.pdf", "x.txt", "sub/b.pdf");
        File zip = new File(tmp.getRoot(), "src.zip");
        CompressWithFilter.zipDirectory(new FiltreNom(true, ".*"), src.getPath(), zip.getPath());
        assertEquals(attendu, entrees(zip));
        new CompressSplit(tmp.newFolder("temp").getPath()).zipDirectory2(src.getPath(), tmp.getRoot() + "/part", 100000);
        assertEquals(attendu, entrees(new File(tmp.getRoot(), "part0.zip")));
    }

    @Test
    public void zipEnPartiesPuisDecompress() throws Exception {
        File src = tmp.newFolder("src");
        byte[] a = ecrire(src, "a.bin", 200);
        byte[] c = ecrire(src, "c.bin", 300);
        byte[] gros = ecrire(src, "sub/gros.bin", 5000);
        File out = tmp.newFolder("out");
        CompressSplit comp = new CompressSplit(tmp.newFolder("temp").getPath());

        // With a 1500 byte limit, a.bin and c.bin (200 + 300) share part0. gros.bin (5000) would
        // exceed the limit, so it goes alone into part1, even though it is larger than the limit
        // itself.
        int nb = comp.zipDirectory2(src.getPath(), out + "/part", 1500);
        assertEquals(2, nb);
        assertEquals(Set.of("a.bin", "c.bin"), entrees(new File(out, "part0.zip")));
        assertEquals(Set.of("sub/gros.bin"), entrees(new File(out, "part1.zip")));

        File extrait = new File(out, "extrait");
        // Reads part0.zip up to part(nb-1).zip under the same base path into one folder.
        CompressSplit.decompress(out + "/part", extrait.getPath(), nb);
        assertArrayEquals(a, Files.readAllBytes(new File(extrait, "a.bin").toPath()));
        assertArrayEquals(c, Files.readAllBytes(new File(extrait, "c.bin").toPath()));
        assertArrayEquals(gros, Files.readAllBytes(new File(extrait, "sub/gros.bin").toPath()));
        // The part files are expected to remain after extraction.
        assertTrue(new File(out, "part1.zip").exists());
    }

    @Test
    public void zipAvecFiltreDeplaceLesSources() throws Exception {
        File src = arbre();
        File miroir = tmp.newFolder("miroir");
        CompressSplit comp = new CompressSplit(tmp.newFolder("temp").getPath());

        // The pdf files are zipped, then moved into the mirror folder at the same relative path;
        // the txt file is rejected, so it stays in src and is never copied.
        int nb = comp.zipDirectoryDeplacSrc(new FiltreExtensionNom(true, new String[]{"pdf"}, false),
                src.getPath(), tmp.getRoot() + "/part", 100000, miroir.getPath());
        assertEquals(1, nb);
        assertEquals(Set.of("a.pdf", "sub/b.pdf"), entrees(new File(tmp.getRoot(), "part0.zip")));
        assertEquals(10, new File(miroir, "a.pdf").length());
        assertEquals(20, new File(miroir, "sub/b.pdf").length());
        assertFalse(new File(src, "a.pdf").exists());
        assertFalse(new File(src, "sub/b.pdf").exists());
        assertTrue(new File(src, "x.txt").exists());
        assertFalse(new File(miroir, "x.txt").exists());
    }
}
