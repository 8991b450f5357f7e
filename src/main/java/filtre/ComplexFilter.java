/*
 * Combines filters with logical AND: a file passes only if every wrapped filter accepts it,
 * checked in array order and stopping at the first rejection.
 */
package filtre;

import java.io.File;

public class ComplexFilter implements Filter {

    private Filter[] filters;

    public ComplexFilter(Filter[] filters) {
        this.filters = filters;
    }

    public boolean filter(File f) throws Exception {
        for (int i = 0; i < filters.length; i++) {
            if (!filters[i].filter(f)) {
                return false;
            }

        }
        return true;
    }
}
