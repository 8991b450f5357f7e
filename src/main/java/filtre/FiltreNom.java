/*
 * Tests a file's name, not its path, against a Java regular expression that must match the whole
 * name. The result is then kept or inverted according to inclusif.
 */
package filtre;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FiltreNom implements Filter {

    boolean inclusif;
    private String patern;

    public FiltreNom(boolean inclusif, String patern) {
        this.inclusif = inclusif;
        this.patern = patern;
    }

    public boolean filter(File f) throws Exception {
        boolean match = parse(f.getName(), patern);
        if (inclusif) {
            return match;
        } else {
            return !match;
        }
    }

    /**
     * matches() needs the entire text to match, so "[a-z]*\\.java" accepts "qui.java" but not
     * "qui2.java". The pattern is compiled again on each call, and an invalid one throws
     * PatternSyntaxException.
     */
    public static boolean parse(String text, String patternString) {
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static void main(String arg[]) {
        parse("a", "[a-z&&[^bc]]");
        parse("b", "[a-z&&[^bc]]");

        parse("qui.java", "[a-z]*\\.java");
        parse("qui2.java", "[a-z]*\\.java");

        parse("qui.java", "[\\w[\\W]]*\\.java");
        parse("qui2.java", "[\\w[\\W]]*\\.java");
    }
}
