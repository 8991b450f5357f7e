/*
 * Compares a file's last-modified day with a reference day, ignoring the time of day: both are cut
 * to local midnight by GestDate.removeTime before their millisecond values are compared. type
 * picks the relation the file day must have to the reference, as listed in the comment inside
 * filter. An unknown type rejects every file.
 */
package filtre;

import java.io.File;

public class FiltreModifDate implements Filter {

    private int type;
    private java.util.Date refDate;

    public FiltreModifDate(int type, java.util.Date refDate) {
        this.type = type;
        this.refDate = refDate;
    }

    public boolean filter(File f) throws Exception {

        long lastModif = utils.GestDate.removeTime(new java.util.Date(f.lastModified())).getTime();
        // Because both sides are truncated, a file modified at 18:00 on the reference day counts
        // as equal under type 2 and is not "before" under type 0.
        long refTime = utils.GestDate.removeTime(refDate).getTime();

        // 0: avant, 1: avant ou égale, 2: égale, 3: après ou égale, 4: après
        switch (type) {
            case 0: {
                if (lastModif >= refTime) {
                    return false;
                }
                return true;

            }
            case 1: {
                if (lastModif > refTime) {
                    return false;
                }
                return true;

            }
            case 2: {
                if (lastModif != refTime) {
                    return false;
                }
                return true;

            }
            case 3: {
                if (lastModif < refTime) {
                    return false;
                }
                return true;

            }
            case 4: {
                if (lastModif <= refTime) {
                    return false;
                }
                return true;

            }
            // Any type outside 0 to 4 rejects.
            default: {
                return false;
            }
        }
    }
}
