/*
 * Static helpers that build integers from bytes, low byte first, with no bounds checks.
 */
package reader;

/**
 * Little-endian reads from a byte buffer (docs.ole.DirectoryEntry): readShort reads two bytes,
 * readInt four.
 */
public final class LittleEndianReader {
    private LittleEndianReader() {
    }

    public static short readShort(byte[] data, int offset) {
        // Masking each byte with 0xFF stops sign extension: bytes 0x34, 0x12 give 0x1234, and
        // bytes 0xFF, 0xFF give -1 after the short cast.
        return (short) ((data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8));
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8)
                | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24);
    }
}
