/*
 * Extracts a zip under a folder; CompressSplit.decompress calls it once for each numbered part.
 */
package utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {

    /**
     * Each entry lands under dossier at its own path, so "sub/b.pdf" gives dossier/sub/b.pdf; the
     * folders it needs are created. With delAfter the zip is deleted once it is extracted.
     */
    public static void decompress(File zip, File dossier, boolean delAfter) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File sortie = new File(dossier, entry.getName());
                if (entry.isDirectory()) {
                    sortie.mkdirs();
                    continue;
                }
                sortie.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(sortie);
                try {
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        if (delAfter) {
            zip.delete();
        }
    }
}
