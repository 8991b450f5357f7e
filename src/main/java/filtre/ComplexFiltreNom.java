/*
 * Matches a file name against several regular expressions through FiltreNom. Inclusive mode
 * accepts a name that matches any pattern; exclusive mode accepts only a name that matches none.
 */
package filtre;

import java.io.File;

public class ComplexFiltreNom implements Filter {

    private boolean inclusif;
    private String[] noms;

    public ComplexFiltreNom(boolean inclusif, String[] noms) {
        this.inclusif = inclusif;
        this.noms = noms;
    }

    public boolean filter(File f) throws Exception {
        if (inclusif) {
            for (int i = 0; i < noms.length; i++) {
                Filter filtre1 = new FiltreNom(inclusif, noms[i]);
                if (filtre1.filter(f)) {
                    return true;
                }
            }
            return false;
        } else {
            for (int i = 0; i < noms.length; i++) {
                // Built with true so the plain match is tested and then inverted here; with an
                // empty noms, inclusive mode returns false and exclusive mode true.
                Filter filtre1 = new FiltreNom(true, noms[i]);
                if (filtre1.filter(f)) {
                    return false;
                }
            }
            return true;
        }
    }
}
