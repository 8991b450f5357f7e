/*
 * These tests run each filter on tiny temporary files and on the date helpers. For the name and
 * extension filters, a first argument of true keeps the files that match and false keeps those
 * that do not.
 */
package filtre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import utils.GestDate;

public class FiltreTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File fichier(String nom, int taille) throws Exception {
        File f = tmp.newFile(nom);
        Files.write(f.toPath(), new byte[taille]);
        return f;
    }

    @Test
    public void filtresDeNom() throws Exception {
        File qui = fichier("qui.java", 1);
        File qui2 = fichier("qui2.java", 1);
        // The pattern must match the whole name: "qui2.java" fails because the digit is outside
        // [a-z].
        assertTrue(new FiltreNom(true, "[a-z]*\\.java").filter(qui));
        assertFalse(new FiltreNom(true, "[a-z]*\\.java").filter(qui2));
        assertFalse(new FiltreNom(false, "[a-z]*\\.java").filter(qui));
        assertTrue(new FiltreNom(false, "[a-z]*\\.java").filter(qui2));

        // The complex name filter matches when any pattern matches: "x.*" fits neither file, while
        // "qui2\\..*" fits qui2.java only.
        String[] noms = {"x.*", "qui2\\..*"};
        assertTrue(new ComplexFiltreNom(true, noms).filter(qui2));
        assertFalse(new ComplexFiltreNom(true, noms).filter(qui));
        assertFalse(new ComplexFiltreNom(false, noms).filter(qui2));
        assertTrue(new ComplexFiltreNom(false, noms).filter(qui));
    }

    @Test
    public void filtreExtension() throws Exception {
        File pdf = fichier("a.tar.PDF", 1);
        File txt = fichier("b.txt", 1);
        String[] ext = {"pdf"};
        // The third argument true ignores case, so "pdf" matches "a.tar.PDF"; with false it does
        // not.
        assertFalse(new FiltreExtensionNom(true, ext, false).filter(pdf));
        assertTrue(new FiltreExtensionNom(true, ext, true).filter(pdf));
        assertFalse(new FiltreExtensionNom(true, ext, true).filter(txt));
        assertFalse(new FiltreExtensionNom(false, ext, true).filter(pdf));
        assertTrue(new FiltreExtensionNom(false, ext, true).filter(txt));
        File dossier = tmp.newFolder("d.pdf");
        // A folder named d.pdf is refused in both modes, so inverting the filter does not let
        // folders through.
        assertFalse(new FiltreExtensionNom(true, ext, true).filter(dossier));
        assertFalse(new FiltreExtensionNom(false, ext, true).filter(dossier));
    }

    @Test
    public void filtreTaille() throws Exception {
        File f = fichier("cent", 100);
        boolean[] attendu = {false, true, true, true, false};
        for (int type = 0; type < 5; type++) {
            assertEquals("type " + type, attendu[type], new FiltreTaille(type, 100).filter(f));
        }
        assertTrue(new FiltreTaille(0, 101).filter(f));
        assertTrue(new FiltreTaille(4, 99).filter(f));
        // An unknown type code rejects the file.
        assertFalse(new FiltreTaille(5, 100).filter(f));
    }

    @Test
    public void gestDate() {
        Date d = GestDate.getDate("5/06/2020");
        // Date(120, 5, 5) is 5 June 2020 at local midnight: the year counts from 1900 and the
        // month from 0. The text is day/month/year, with the day unpadded.
        assertEquals(new Date(120, 5, 5), d);
        // 13:05:07 is expected to format as "1:5:7", a 12 hour clock without padding.
        assertEquals("5/06/2020:1:5:7", GestDate.getDate(new Date(120, 5, 5, 13, 5, 7)));
        assertEquals(d, GestDate.removeTime(new Date(120, 5, 5, 13, 5, 7)));
        assertNull(GestDate.getDate("pas une date"));
    }

    @Test
    public void filtreModifDate() throws Exception {
        File f = fichier("f", 1);
        // The file is modified at 18:00 on the day that jour names at midnight. Types 0 and 4
        // still refuse it, so the comparison is made by day, not by exact time.
        f.setLastModified(new Date(120, 5, 15, 18, 0).getTime());
        Date jour = GestDate.getDate("15/06/2020");
        boolean[] memeJour = {false, true, true, true, false};
        for (int type = 0; type < 5; type++) {
            assertEquals("type " + type, memeJour[type], new FiltreModifDate(type, jour).filter(f));
        }
        assertTrue(new FiltreModifDate(0, GestDate.getDate("16/06/2020")).filter(f));
        assertTrue(new FiltreModifDate(4, GestDate.getDate("14/06/2020")).filter(f));
        assertFalse(new FiltreModifDate(7, jour).filter(f));
    }

    @Test
    public void complexFilterEstUnEt() throws Exception {
        File petit = fichier("a.pdf", 10);
        File grand = fichier("b.pdf", 1000);
        File txt = fichier("c.txt", 10);
        // ComplexFilter needs every filter to accept: the large pdf fails on size, and the txt
        // fails on extension.
        Filter f = new ComplexFilter(new Filter[]{
            new FiltreExtensionNom(true, new String[]{"pdf"}, false), new FiltreTaille(0, 100)});
        assertTrue(f.filter(petit));
        assertFalse(f.filter(grand));
        assertFalse(f.filter(txt));
        // With no filters at all, every file is accepted.
        assertTrue(new ComplexFilter(new Filter[0]).filter(txt));
    }
}
