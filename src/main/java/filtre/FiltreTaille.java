/*
 * Compares a file's length in bytes with the threshold taille, using the relation chosen by type
 * as listed in the comment inside filter. Types outside 0 to 4 reject every file.
 */
package filtre;

import java.io.File;

public class FiltreTaille implements Filter {

    private int type;
    private long taille;

    public FiltreTaille(int type, long taille) {
        this.type = type;
        this.taille = taille;
    }

    public boolean filter(File f) throws Exception {
        // File.length returns 0 for a missing file, so with type 2 and taille 0 a missing path is
        // accepted.
        long fileLength = f.length();
        // 0: plus petit, 1: plus petit ou égal, 2: égal, 3: plus grand ou égal, 4: plus grand
        switch (type) {
            case 0: {
                if (fileLength >= taille) {
                    return false;
                }
                return true;

            }
            // With taille 100, a file of exactly 100 bytes passes types 1, 2 and 3 and fails types
            // 0 and 4.
            case 1: {
                if (fileLength > taille) {
                    return false;
                }
                return true;

            }
            case 2: {
                if (fileLength != taille) {
                    return false;

                }
                return true;

            }
            case 3: {
                if (fileLength < taille) {
                    return false;
                }
                return true;

            }
            case 4: {
                if (fileLength <= taille) {
                    return false;
                }
                return true;

            }
            default: {
                return false;
            }
        }
    }
}
