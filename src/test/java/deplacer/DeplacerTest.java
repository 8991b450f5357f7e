/*
 * These tests check the file copy and move helpers of Deplacer. They expect true on success and
 * false, rather than an exception, once the source is gone. They also check the mirror copy, which
 * rebuilds a relative subfolder under the destination root.
 */
package deplacer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeplacerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void copierEtDeplacerDansUnDossier() throws Exception {
        File dest = tmp.newFolder("dest");
        File f = tmp.newFile("a.txt");
        byte[] contenu = new byte[5000];
        // A nonzero last byte makes the array comparison fail for a copy of the right length that
        // misses its final bytes.
        contenu[4999] = 7;
        Files.write(f.toPath(), contenu);

        assertTrue(Deplacer.copierFichier(f.getPath(), dest.getPath()));
        assertTrue(f.exists());
        assertArrayEquals(contenu, Files.readAllBytes(new File(dest, "a.txt").toPath()));

        File dest2 = tmp.newFolder("dest2");
        // Given a destination ending in '/', the moved file is expected to land inside that folder
        // under its own name.
        assertTrue(Deplacer.deplacerFichier(f, dest2.getPath() + "/"));
        assertFalse(f.exists());
        assertEquals(5000, new File(dest2, "a.txt").length());

        // The source was moved away, so every overload, whether it takes a String or a File and
        // whether it copies or moves, must report false.
        assertFalse(Deplacer.copierFichier(f.getPath(), dest.getPath()));
        assertFalse(Deplacer.copierFichier(f, dest.getPath()));
        assertFalse(Deplacer.deplacerFichier(f.getPath(), dest.getPath()));
    }

    @Test
    public void copierDansUneArborescenceMiroir() throws Exception {
        File src = tmp.newFolder("src", "x", "y");
        Files.write(new File(src, "f").toPath(), "abc".getBytes());
        // The roots end in '/' and the subpath "x/y/" is appended to them; miroir does not exist
        // yet, so the copy must create miroir/x/y.
        String pathSrc = tmp.getRoot() + "/src/";
        String pathDest = tmp.getRoot() + "/miroir/";

        // The last argument false copies and keeps the source; true copies and then deletes it.
        assertTrue(Deplacer.copierFichier(pathSrc, pathDest, "f", "x/y/", false));
        assertEquals("abc", new String(Files.readAllBytes(new File(pathDest + "x/y/f").toPath())));
        assertTrue(new File(src, "f").exists());

        assertTrue(Deplacer.copierFichier(pathSrc, pathDest, "f", "x/y/", true));
        assertFalse(new File(src, "f").exists());
        assertFalse(Deplacer.copierFichier(pathSrc, pathDest, "f", "x/y/", false));
    }
}
