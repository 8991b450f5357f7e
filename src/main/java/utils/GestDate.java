/*
 * Date helpers: formatting a date with its time, parsing a day/month/year string, and cutting a
 * Date to local midnight, which FiltreModifDate uses for day comparisons.
 */
package utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GestDate {

    public GestDate() {
    }

    public static String getDate(Date date) {
        // h is the 1 to 12 hour with no AM/PM marker, and m and s are unpadded, so 13:05:07 prints
        // as "1:5:7".
        SimpleDateFormat sDF = new SimpleDateFormat("d'/'MM'/'yyyy:h:m:s");
        return sDF.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not parse, so callers must check for
     * null.
     */
    public static Date getDate(String date) {
        try {
            SimpleDateFormat sDF = new SimpleDateFormat("d'/'MM'/'yyyy");
            return sDF.parse(date);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date removeTime(Date date) {
        // Rebuilds the date from its local year, month and day, which drops hours, minutes,
        // seconds and milliseconds.
        return new Date(date.getYear(), date.getMonth(), date.getDate());
    }

    public static void main(String[] args) {
        Date d = new Date();
        Date d1 = removeTime(d);
        System.out.println("Origine : " + getDate(d));
        System.out.println("Modifié : " + getDate(d1));
    }
}
