/*
 * Turns an int into its plain decimal text, so -42 becomes "-42".
 */
package app.util;

public class IntFormatter {
    public static String format(int value) {
        return Integer.toString(value);
    }
}
