/*
 * Holds a mutable int whose bits callers set and test directly.
 */
package app.util;

/** A set of bits. */
public class Flags {
    public int value;
}
