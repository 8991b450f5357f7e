/*
 * Example of the library: zips a source folder with a filter, split-zips it into parts, then
 * extracts those parts. Run from the project's root after the build:
 *   java -cp target/classes example/Exemple.java SRC OUT EXT...
 */
import compress.CompressSplit;
import compress.CompressWithFilter;
import filtre.ComplexFilter;
import filtre.Filter;
import filtre.FiltreExtensionNom;
import filtre.FiltreTaille;

import java.io.File;
import java.util.Arrays;

public class Exemple {

    public static void main(String[] args) throws Exception {
        String src = args[0];
        String out = args[1];
        String[] extensions = Arrays.copyOfRange(args, 2, args.length);

        // Files with one of the extensions, whatever their case, and under 10 MB.
        Filter filtre = new ComplexFilter(new Filter[]{
            new FiltreExtensionNom(true, extensions, true),
            new FiltreTaille(0, 10000000)});

        new File(out + "/temp").mkdirs();
        CompressWithFilter.zipDirectory(filtre, src, out + "/" + new File(src).getName() + ".zip");

        CompressSplit comp = new CompressSplit(out + "/temp");
        int nb = comp.zipDirectory2(filtre, src, out + "/partie", 4096);
        System.out.println(nb + " parties écrites");

        CompressSplit.decompress(out + "/partie", out + "/extrait", nb);
    }
}
