/*
 * Accepts or rejects regular files by extension, taken as the last dot-separated piece of the
 * name. Inclusive mode accepts files whose extension is in the list; exclusive mode accepts files
 * whose extension is not. Comparison is case-sensitive unless insensibleCasse is set. Directories
 * and missing paths are rejected in both modes.
 */
package filtre;

import java.io.File;

public class FiltreExtensionNom implements Filter {

    boolean inclusif;
    private String[] listeExtension;
    boolean insensibleCasse;

    public FiltreExtensionNom(boolean inclusif, String[] listeExtension, boolean insensibleCasse) {
        this.inclusif = inclusif;
        this.listeExtension = listeExtension;
        this.insensibleCasse = insensibleCasse;
    }

    /**
     * StringTokenizer skips empty tokens, so "a.tar.gz" gives "gz", "file." gives "file", and
     * "readme", with no dot at all, gives "readme" itself.
     */
    private String getExtension(String nomFichier) {
        java.util.StringTokenizer st = new java.util.StringTokenizer(nomFichier, ".");
        String ext = "";
        while (st.hasMoreElements()) {
            ext = st.nextElement().toString();
        }
        return ext;
    }

    /**
     * Same extraction as the private version, but returns "" for anything that is not a regular
     * file.
     */
    public String getExtension(File f) {
        if (!f.isFile()) {
            return "";
        }
        java.util.StringTokenizer st = new java.util.StringTokenizer(f.getName(), ".");
        String ext = "";
        while (st.hasMoreElements()) {
            ext = st.nextElement().toString();
        }
        return ext;
    }

    public boolean filter(File f) throws Exception {
        if (!f.isFile()) {
            return false;
        } //correspond uniuement à des fichier dotés d'une extension (donc pas des dossier par ex)
        String nomFichier = f.getName();
        String extension = getExtension(nomFichier);
        if (inclusif) {
            for (int i = 0; i < listeExtension.length; i++) {
                if (insensibleCasse) {
                    if (extension.equalsIgnoreCase(listeExtension[i])) {
                        return true;
                    }
                } else {
                    if (extension.equals(listeExtension[i])) {
                        return true;
                    }
                }

            }
            return false;
        } else {
            // In exclusive mode any match rejects, so an empty list accepts every regular file.
            for (int i = 0; i < listeExtension.length; i++) {

                if (insensibleCasse) {
                    if (extension.equalsIgnoreCase(listeExtension[i])) {
                        return false;
                    }
                } else {
                    if (extension.equals(listeExtension[i])) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    public static void main(String arg[]) {
    }
}
