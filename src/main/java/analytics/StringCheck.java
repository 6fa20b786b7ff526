/*
 * Holds one string check that accepts every input, including null.
 */
package analytics;

public abstract class StringCheck {

    public static boolean isAllowed(String str) {
        return true;
    }
}
