/*
 * Packs a directory tree into a numbered series of zip archives, starting a new archive whenever
 * the next file's estimated compressed size would push the current one past a byte limit. Each
 * zipDirectory2 and zipDirectoryDeplacSrc variant walks the tree depth-first with a stack of
 * MonFich pairs. It sizes each file through getTailleCompressFich, which zips that file alone into
 * a scratch archive under pathTemp, then streams the file into the current output. The Filter
 * overloads only consider files the filter accepts, and the DeplacSrc variants also pass each
 * archived file to Deplacer.copierFichier. Each variant returns the archive count, which
 * decompress takes to unpack the series in order.
 */
package compress;

import deplacer.Deplacer;

import filtre.Filter;
import filtre.FiltreNom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import utils.Utils;

public class CompressSplit {

    /**
     * Directory where getTailleCompressFich writes its scratch temp.zip; the no-argument
     * constructor keeps this default.
     */
    String pathTemp = "C:/Documents and Settings/user/Bureau/test_filtres/temp";
    public CompressSplit() {}

    /**
     * The chosen scratch directory must exist and be writable, since otherwise every size estimate
     * fails and returns -1, and those files are then left out of the archives.
     */
    public CompressSplit(String pathTemp) {
        this.pathTemp = pathTemp;
    }
    

    //compresse repertoire ds un ficher zip
    //(le fichier zip sera decoupe si depasserai taille)
    //retourne int les N zip
    public int zipDirectory2(String dir, String zipfile,long tailleMax) throws IOException, IllegalArgumentException {
        // nbSplit is the index of the archive being written, nbFichier counts the files in it and
        // taille sums their estimated sizes; output names are zipfile plus the index plus ".zip",
        // e.g. "backup0.zip", "backup1.zip".
        int nbSplit=0,nbFichier=0;
        long taille=0;
        // The first archive file is created before the walk starts, even when dir is not a
        // directory or holds no files.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile+nbSplit+".zip"));
        try {
            File fichier = new File(dir);
            // Each MonFich pairs a directory with its path relative to dir; the root gets "" so
            // its children come out as "/name". Popping from the stack makes the walk depth-first,
            // with the most recently pushed subdirectory listed next.
            Stack<MonFich> pile = new Stack<MonFich>();
            if (fichier.isDirectory()) {
                pile.push(new MonFich(fichier, ""));
            }

            while (!pile.empty()) {
                MonFich mF = pile.pop();

                File[] fs = mF.getFile().listFiles();
                // A directory that cannot be listed (null) is skipped like an empty one.
                for (int i = 0; fs != null && i < fs.length; i++) {

                    if (fs[i].isDirectory()) {
                        pile.push(new MonFich(fs[i], mF.getPath() + "/" + fs[i].getName()));

                    } else {
                        if (fs[i].isFile()) {
                            // The input stream is opened before the size test; a file left out by
                            // it has its stream closed in the else below.
                            FileInputStream in = new FileInputStream(fs[i]);
                            // Paths start with "/" because the root path is empty; entry names drop
                            // it, e.g. "a/b.pdf".
                            ZipEntry entry = new ZipEntry((mF.getPath() + "/" + fs[i].getName()).substring(1));
                            System.out.println("My path : " + mF.getPath() + "/" + fs[i].getName());
                            // The estimate reads the whole file into a scratch zip and the copy
                            // below reads it again, so each file is read twice; -1 means the
                            // estimate failed and the file is skipped.
                            long tailleFich = getTailleCompressFich(fs[i], entry,pathTemp);
                            if (tailleFich != -1) {
                                // Splitting needs at least one file in the current archive, so a
                                // file whose estimate alone exceeds tailleMax still goes in and
                                // ends up alone. Example with tailleMax 50000 and estimates 30000,
                                // 25000 and 10000: the first gives taille 30000; the second would
                                // reach 55000, so archive 1 opens with taille 25000; the third
                                // brings it to 35000, and the method returns 2.
                                if (tailleFich + taille > tailleMax && nbFichier>0) {
                                    // The current archive is closed before the next one is opened,
                                    // which writes its central directory; the file that triggered
                                    // the split counts as the first member of the new archive.
                                    out.close();
                                    nbFichier=1;
                                    nbSplit++;
                                    out = new ZipOutputStream(new FileOutputStream(zipfile + nbSplit + ".zip"));
                                    taille = tailleFich;
                                } else {
                                    nbFichier++;
                                    // taille sums standalone archive sizes, each including its own
                                    // zip framing, so the total is an estimate rather than the
                                    // exact size of the output.
                                    taille = taille + tailleFich;
                                }

                                out.putNextEntry(entry);
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                // Copies in 4096-byte chunks until read returns -1 at end of file;
                                // the entry is finished by the next putNextEntry or by close.
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                in.close();
                            } else {
                                in.close();
                            }
                        }
                    }
                }
            }
        } finally {
            // Closes whichever archive is current, so the last one is finalized even when an
            // exception ends the walk; earlier archives were closed at each split.
            out.close();
        }
        // nbSplit is the last index used, so the count is one more; pass it unchanged to
        // decompress.
        return nbSplit+1;
    }

     //filtre et lance la compression
    public int zipDirectory2(Filter filtre, String dir, String zipfile,long tailleMax) throws IOException, IllegalArgumentException, Exception {
        // Same splitting loop as the unfiltered zipDirectory2; only the choice of files differs.
        int nbSplit=0,nbFichier=0;
        long taille=0;
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile+nbSplit+".zip"));
        try {
            File fichier = new File(dir);
            Stack<MonFich> pile = new Stack<MonFich>();
            if (fichier.isDirectory()) {
                pile.push(new MonFich(fichier, ""));
            }

            while (!pile.empty()) {
                MonFich mF = pile.pop();

                File[] fs = mF.getFile().listFiles();
                for (int i = 0; fs != null && i < fs.length; i++) {

                    if (fs[i].isDirectory()) {
                        pile.push(new MonFich(fs[i], mF.getPath() + "/" + fs[i].getName()));

                    } else {
                        // Directories are always descended whatever the filter says; the filter
                        // decides only which regular files are estimated and archived, and any
                        // exception it throws leaves the method after the finally closes the
                        // current archive.
                        if (fs[i].isFile() && filtre.filter(fs[i])) {
                            FileInputStream in = new FileInputStream(fs[i]);
                            ZipEntry entry = new ZipEntry((mF.getPath() + "/" + fs[i].getName()).substring(1));
                            System.out.println("My path : " + mF.getPath() + "/" + fs[i].getName());

                            long tailleFich = getTailleCompressFich(fs[i], entry,pathTemp);
                            if (tailleFich != -1) {
                                if (tailleFich + taille > tailleMax && nbFichier>0) {
                                    out.close();
                                    nbFichier=1;
                                    nbSplit++;
                                    out = new ZipOutputStream(new FileOutputStream(zipfile + nbSplit + ".zip"));
                                    taille = tailleFich;
                                } else {
                                    nbFichier++;
                                    taille = taille + tailleFich;
                                }

                                out.putNextEntry(entry);
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                in.close();
                            } else {
                                in.close();
                            }
                        }
                    }
                }
            }
        } finally {
            out.close();
        }
        return nbSplit+1;
    }

    //compress repertoire ...et deplace aussi le fichier compresse 
    //dans repertoire pathSortie
    public int zipDirectoryDeplacSrc(String dir, String zipfile,long tailleMax,String pathSortie) throws IOException, IllegalArgumentException {
        // Same splitting loop as zipDirectory2, with each archived file also handed on after its
        // copy.
        int nbSplit=0,nbFichier=0;
        long taille=0;
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile+nbSplit+".zip"));
        try {
            File fichier = new File(dir);
            Stack<MonFich> pile = new Stack<MonFich>();
            if (fichier.isDirectory()) {
                pile.push(new MonFich(fichier, ""));
            }

            while (!pile.empty()) {
                MonFich mF = pile.pop();

                File[] fs = mF.getFile().listFiles();
                for (int i = 0; fs != null && i < fs.length; i++) {

                    if (fs[i].isDirectory()) {
                        pile.push(new MonFich(fs[i], mF.getPath() + "/" + fs[i].getName()));

                    } else {
                        if (fs[i].isFile() ) {
                            FileInputStream in = new FileInputStream(fs[i]);
                            ZipEntry entry = new ZipEntry((mF.getPath() + "/" + fs[i].getName()).substring(1));
                            System.out.println("My path : " + mF.getPath() + "/" + fs[i].getName());
                            long tailleFich = getTailleCompressFich(fs[i], entry,pathTemp);
                            if (tailleFich != -1) {
                                if (tailleFich + taille > tailleMax && nbFichier>0) {
                                    out.close();
                                    nbFichier=1;
                                    nbSplit++;
                                    out = new ZipOutputStream(new FileOutputStream(zipfile + nbSplit + ".zip"));
                                    taille = tailleFich;
                                } else {
                                    nbFichier++;
                                    taille = taille + tailleFich;
                                }

                                out.putNextEntry(entry);
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                in.close();
                                // Runs only after the file's entry has been written and its input
                                // closed, with dir and pathSortie as base folders, the file name,
                                // and its relative folder such as "/sub/"; files whose estimate
                                // failed are never passed on.
                                Deplacer.copierFichier(dir + "/", pathSortie + "/", fs[i].getName(), mF.getPath() + "/", true);
                            } else {
                                in.close();
                            }
                        }
                    }
                }
            }
        } finally {
            out.close();
        }
        return nbSplit+1;
    }

     //filtre et lance la compression...meme fonctionnement que les precedents
    public int zipDirectoryDeplacSrc(Filter filtre, String dir, String zipfile,long tailleMax,String pathSortie) throws IOException, IllegalArgumentException, Exception {
        int nbSplit=0,nbFichier=0;
        long taille=0;
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile+nbSplit+".zip"));
        try {
            File fichier = new File(dir);
            Stack<MonFich> pile = new Stack<MonFich>();
            if (fichier.isDirectory()) {
                pile.push(new MonFich(fichier, ""));
            }

            while (!pile.empty()) {
                MonFich mF = pile.pop();

                File[] fs = mF.getFile().listFiles();
                for (int i = 0; fs != null && i < fs.length; i++) {

                    if (fs[i].isDirectory()) {
                        pile.push(new MonFich(fs[i], mF.getPath() + "/" + fs[i].getName()));

                    } else {
                        // As in the filtered zipDirectory2, subdirectories are walked regardless,
                        // and only accepted files are archived and passed to
                        // Deplacer.copierFichier.
                        if (fs[i].isFile() && filtre.filter(fs[i])) {
                            FileInputStream in = new FileInputStream(fs[i]);
                            ZipEntry entry = new ZipEntry((mF.getPath() + "/" + fs[i].getName()).substring(1));
                            System.out.println("My path : " + mF.getPath() + "/" + fs[i].getName());

                            long tailleFich = getTailleCompressFich(fs[i], entry,pathTemp);
                            if (tailleFich != -1) {
                                if (tailleFich + taille > tailleMax && nbFichier>0) {
                                    out.close();
                                    nbFichier=1;
                                    nbSplit++;
                                    out = new ZipOutputStream(new FileOutputStream(zipfile + nbSplit + ".zip"));
                                    taille = tailleFich;
                                } else {
                                    nbFichier++;
                                    taille = taille + tailleFich;
                                }

                                out.putNextEntry(entry);
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, bytesRead);
                                }
                                in.close();
                                Deplacer.copierFichier(dir + "/", pathSortie + "/", fs[i].getName(), mF.getPath() + "/", true);
                            } else {
                                in.close();
                            }
                        }
                    }
                }
            }
        } finally {
            out.close();
        }
        return nbSplit+1;
    }

    //permet d'obtenir combien de place un fichier occupera ds zip
    private long getTailleCompressFich(File f, ZipEntry entry,String pathTemp) throws IOException {

        try {   
            // Every call overwrites the same temp.zip under pathTemp.
            ZipOutputStream out2 = new ZipOutputStream(new FileOutputStream(pathTemp+"/temp.zip"));
            out2.putNextEntry(entry);
            FileInputStream in = new FileInputStream(f);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out2.write(buffer, 0, bytesRead);
            }
            in.close();
            out2.close();

            File fichTemp = new File(pathTemp+"/temp.zip");
            // The length is read after out2.close(), which writes the central directory, so it
            // covers all zip framing around this one entry; the scratch file is deleted before
            // returning.
            long taille = fichTemp.length();
            fichTemp.delete();

            return taille;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;

    }

    /**
     * Unpacks archives 0 to nbSplit-1 in order into folderName; nbSplit is the count returned by
     * the zip methods, so fileName must be the same zipfile prefix passed to them.
     */
    public static void decompress(String fileName,String folderName,int nbSplit) throws IOException{
        for (int i=0;i<nbSplit;i++)
        {  //decompresser
                Utils.decompress(new File(fileName+i+".zip"), new File(folderName),false);
        }
    }

    public static void main(String[] args) throws IOException {

        try {
            // The name filter is built from a pattern that ends in \.pdf.
            Filter filterName = new FiltreNom(true,"[\\w[\\W]]*\\.pdf");

            CompressSplit comp = new CompressSplit();
            // Splits at 50000 bytes of estimated compressed size, writing compress0.zip,
            // compress1.zip and so on under the compress folder, then prints the archive count.
            int nb = comp.zipDirectoryDeplacSrc(filterName, "D:/sauvegardes/sauvegardes_cimi02", "D:/sauvegardes/compress/compress",50000,"D:/sauvegardes/dep_cimi02");
            System.out.println(nb);
        } catch (IllegalArgumentException ex) {
            Logger.getLogger(CompressSplit.class.getName()).log(Level.SEVERE, null, ex);
        }  catch (Exception ex) {
            Logger.getLogger(CompressSplit.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

   /**
    * Pairs a File with its path relative to the zipped root; as a non-static inner class, each
    * instance is tied to a CompressSplit object.
    */
   public class MonFich {

    File file;
    /**
     * Empty for the root, otherwise "/" followed by folder names joined with "/", e.g.
     * "/sub/deeper".
     */
    String path;

    public MonFich() {
    }

    public MonFich(File file, String path) {
        this.file = file;
        this.path = path;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
}
