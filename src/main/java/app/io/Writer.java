/*
 * Single-method sink for short values stored under short keys.
 */
package app.io;

public interface Writer {
    /** Writes value as a short under key. */
    void writeShort(short key, int value);
}
