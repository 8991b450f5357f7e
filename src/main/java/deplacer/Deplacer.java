/*
 * Copies or moves single files with plain byte streams, reporting success as a boolean instead of
 * throwing. The two-argument copy overloads write into the directory dest under the source's own
 * name. The move overloads call the matching copy and delete the source only if that copy returned
 * true. The five-argument copy rebuilds a relative subtree under pathDest, creating folders as
 * needed, and can delete the source itself. Any IOException prints a stack trace and yields false.
 */
package deplacer;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Deplacer {

    /**
     * Returns false without opening anything when src does not exist; the dest directory must
     * already exist, since none is created here and a missing one makes FileOutputStream throw,
     * which ends as false below.
     */
    static public boolean copierFichier(String src, String dest) {
        File f = new File(src);
        if (!f.exists()) {
            return false;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            try {
                in = new FileInputStream(f);
                // A separator is added only when dest lacks one: dest "out" and file "a.txt" give
                // "out/a.txt", and dest "out/" gives the same path.
                if (dest.endsWith("/")) {
                    out = new FileOutputStream(dest + f.getName());
                } else {
                    out = new FileOutputStream(dest + "/" + f.getName());
                }
                byte[] buffer = new byte[4096];
                int bytesRead;
                // read returns -1 only at end of file; writing just bytesRead bytes keeps the
                // short last chunk clean, so a 5000-byte file is written as 4096 then 904 bytes.
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                    System.out.println("Ici");
                }
                in.close();
                out.close();
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        } finally {
            fermer(in);
            fermer(out);
        }
    }

    static public boolean deplacerFichier(String src, String dest) {
        File f = new File(src);
        // The move's result is the delete's result, so a successful copy followed by a failed
        // delete returns false with both files present.
        if (copierFichier(src, dest)) {
            return f.delete();
        }
        return false;
    }

    static public boolean deplacerFichier(File f, String dest) {
        if (copierFichier(f, dest)) {
            return f.delete();
        }
        return false;
    }

    /**
     * There is no early return for a missing file here; opening it throws FileNotFoundException,
     * an IOException, so the method still returns false.
     */
    static public boolean copierFichier(File f, String dest) {
        if (!f.exists()) {
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            try {
                in = new FileInputStream(f);
                if (dest.endsWith("/")) {
                    out = new FileOutputStream(dest + f.getName());
                } else {
                    out = new FileOutputStream(dest + "/" + f.getName());
                }
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                    System.out.println("Ici");
                }
                in.close();
                out.close();
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                return false;
            }
        } finally {
            fermer(in);
            fermer(out);
        }
    }

    /**
     * Paths are joined by plain concatenation, so pathSrc, pathDest and arbores each need a
     * trailing separator: pathSrc "a/", arbores "x/y/" and nomFichier "f" read "a/x/y/f".
     */
    static public boolean copierFichier(String pathSrc, String pathDest, String nomFichier, String arbores, boolean delAfter) {
        File destFolder = new File(pathDest + arbores);
        // && binds tighter than ||, so mkdirs runs only when the folder is missing or is not a
        // directory; if a plain file holds that path, mkdirs fails and false is returned.
        if (destFolder.exists() && destFolder.isDirectory() || destFolder.mkdirs()) {
            File entree = new File(pathSrc + arbores + nomFichier);
            File sortie = new File(pathDest + arbores + nomFichier);
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                try {
                    in = new FileInputStream(entree);
                    out = new FileOutputStream(sortie);
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    System.out.println("Ici");
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                        System.out.println("Ici");
                    }
                    in.close();
                    out.close();
                    // The delete's result is ignored, so true is returned even when the source
                    // could not be removed.
                    if (delAfter) {
                        entree.delete();
                    }
                    return true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return false;
                }
            } finally {
                fermer(in);
                fermer(out);
            }
        } else {
            return false;
        }
    }

    /**
     * Closes a stream that a failed copy left open; null, or a stream already closed, is left as
     * it is.
     */
    static private void fermer(Closeable flux) {
        if (flux != null) {
            try {
                flux.close();
            } catch (IOException ex) {
            }
        }
    }

    static public void main(String[] arg) {
    }
}
