/*
 * Holds the two byte-array references exactly as passed in; it makes no copies.
 */
package app.codec;

public final class BytePair {
  public final byte[] first;
  public final byte[] second;

  public BytePair(byte[] first, byte[] second) {
    this.first = first;
    this.second = second;
  }
}
