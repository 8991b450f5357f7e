/*
 * Common test for files: filter returns true when the file is accepted.
 */
package filtre;

import java.io.File;

public interface Filter {

    public boolean filter(File f) throws Exception;
}
