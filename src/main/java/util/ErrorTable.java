/*
 * Maps spreadsheet error codes to their display texts and computes the stored byte size of a
 * string. encodedSize relies on hasMultibyte to choose one or two bytes per character for the
 * whole string.
 */
package util;

/**
 * Texts of the spreadsheet error codes, and sizes of strings as records store them.
 */
public class ErrorTable {

    /**
     * Accepts exactly the seven codes getText has a text for, so checking here first keeps getText
     * from throwing.
     */
    public static boolean isValidCode(int code) {
        switch (code) {
            case 0:
            case 7:
            case 15:
            case 23:
            case 29:
            case 36:
            case 42:
                return true;
            default:
                return false;
        }
    }

    /**
     * Any other code throws, with the code in the message: 8 gives Bad error code (8).
     */
    public static String getText(int code) {
        switch (code) {
            case 0:
                return "#NULL!";
            case 7:
                return "#DIV/0!";
            case 15:
                return "#VALUE!";
            case 23:
                return "#REF!";
            case 29:
                return "#NAME?";
            case 36:
                return "#NUM!";
            case 42:
                return "#N/A";
            default:
                throw new IllegalArgumentException("Bad error code (" + code + ")");
        }
    }

    /**
     * True when a character does not fit in one byte, so the string must be stored 2 bytes per
     * character.
     */
    public static boolean hasMultibyte(String s) {
        for (int i = 0; i < s.length(); i++) {
            // A char of 0xFF itself still counts as one byte. An empty string returns false.
            if (s.charAt(i) > 0xFF) {
                return true;
            }
        }
        return false;
    }

    /**
     * A 2-byte length and an option byte, then 1 or 2 bytes per character.
     */
    public static int encodedSize(String s) {
        // "abc" gives 3 + 3 = 6. "aĀ" (Ā is 0x100) gives 3 + 2*2 = 7, because one wide char makes
        // every char take two bytes.
        return 3 + s.length() * (hasMultibyte(s) ? 2 : 1);
    }
}
