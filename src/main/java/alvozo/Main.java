/*
 * Entry point of alvozo; main does nothing when run.
 */
package alvozo;

public class Main {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    }
}
