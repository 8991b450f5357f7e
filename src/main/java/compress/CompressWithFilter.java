/*
 * Writes one zip archive from a single file or a directory tree, keeping only the files a Filter
 * accepts. zipDirectory checks whether the source is a file or a directory and opens the output
 * archive. For a directory it hands the walk to addFile2, which recurses through subdirectories
 * and streams each accepted file into the shared ZipOutputStream. The caller owns that stream and
 * closes it once the walk ends; main runs this with a ComplexFilter wrapping a name filter.
 */
package compress;

import filtre.ComplexFilter;
import filtre.Filter;
import filtre.FiltreModifDate;
import filtre.FiltreNom;
import filtre.FiltreTaille;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import utils.GestDate;

public class CompressWithFilter {

    Filter filter;

    public CompressWithFilter() {
    }

    public static void zipDirectory(Filter filter, String dir, String zipfile) throws IOException, IllegalArgumentException, Exception {
       
        File d = new File(dir);
        // A single file is zipped under its bare name; when the filter rejects it, no archive file
        // is created.
        if (d.isFile()) {

            if (filter.filter(d))
            {
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
                try {
                    FileInputStream in = new FileInputStream(d);
                    try {
                        ZipEntry entry = new ZipEntry(d.getName());
                        out.putNextEntry(entry);
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    out.close();
                }
            }
        }
        else if(d.isDirectory())
        {
                // A directory always opens an archive file, whatever passes the filter; the
                // finally closes it even when the walk throws.
                ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
                try {
                    addFile2(filter, d, out, "");
                } finally {
                    out.close();
                }
        }
        else throw new IllegalArgumentException("Not a directory:  " + dir);

        
    }



     /**
      * Recursive walk; myPath is the entry name built so far, relative to the zipped directory and
      * joined with "/", e.g. "sub/a.pdf".
      */
     public static void addFile2(Filter filter, File f, ZipOutputStream out,String myPath) throws IOException, Exception{
        byte[] buffer = new byte[4096];
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            // A directory that cannot be listed (null) is skipped like an empty one.
            for (int i = 0; files != null && i < files.length; i++) {
                // Children of the root get their bare name and deeper ones are appended after "/",
                // so entry names never start with "/".
                addFile2(filter,files[i], out,myPath.isEmpty() ? files[i].getName() : myPath+"/"+files[i].getName());
            }
        } else {

            // The filter is tested only on non-directories, so every subdirectory is walked
            // whatever the filter would say.
            if (filter.filter(f))
            {
                FileInputStream in = new FileInputStream(f);
                ZipEntry entry = new ZipEntry(myPath);
                try {
                    // Entries are not closed here; the next putNextEntry or the caller's close
                    // finishes each one.
                    out.putNextEntry(entry);
                    int bytesRead;
                    while ((bytesRead = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bytesRead);
                    }
                } finally {
                    in.close();
                }
            }
        }
    }



    public static void main(String[] args) throws IOException {


        String from = "../3gi";
        File rep_from = new File(from);
        Filter f1 = new FiltreTaille(0, 2000);
        Date d = GestDate.getDate("01/01/2010");
        Filter f2 = new FiltreModifDate(0,d);

        Filter filterName = new FiltreNom(false,"[\\w[\\W]]*\\.pdf");


        Filter complexFilter = new ComplexFilter(new Filter[]{filterName});

        try {
            // The archive is written next to the source folder as "../3gi.zip", and failures are
            // logged rather than rethrown.
            zipDirectory(complexFilter,from,from+".zip");
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(CompressWithFilter.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(CompressWithFilter.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
