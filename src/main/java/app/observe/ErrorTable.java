/*
 * Returns table entries as signed ints, so a stored 0xFF reads as -1.
 */
package app.observe;

public class ErrorTable {
    /** The byte at index of table. */
    public static int readByte(byte[] table, int index) {
        return table[index];
    }
}
