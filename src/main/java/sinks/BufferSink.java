/*
 * Writes into a caller's byte window with a bounds check before every write; pos advances, and end
 * marks the exclusive limit.
 */
package sinks;

/**
 * Writes little-endian values into a byte array from the given offset, at most size bytes.
 */
public class BufferSink implements DataSink {

    public final byte[] buffer;

    public final int end;

    public int pos;

    public BufferSink(byte[] buffer, int offset, int size) {
        this.buffer = buffer;
        this.pos = offset;
        this.end = offset + size;
    }

    public void check(int n) {
        // With offset 10 and size 4, end is 14: at pos 12 a short still fits, but an int throws
        // before any byte changes.
        if (pos + n > end) {
            throw new ArrayIndexOutOfBoundsException("Buffer overrun");
        }
    }

    @Override
    public void writeByte(int v) {
        check(1);
        buffer[pos++] = (byte) v;
    }

    @Override
    public void writeShort(int v) {
        check(2);
        // Low byte first: writeShort(0x1234) stores 0x34 and then 0x12, and any bits above the low
        // 16 are dropped.
        buffer[pos++] = (byte) v;
        buffer[pos++] = (byte) (v >>> 8);
    }

    @Override
    public void writeInt(int v) {
        check(4);
        buffer[pos++] = (byte) v;
        buffer[pos++] = (byte) (v >>> 8);
        buffer[pos++] = (byte) (v >>> 16);
        buffer[pos++] = (byte) (v >>> 24);
    }

    @Override
    public void writeDouble(double v) {
        long bits = Double.doubleToLongBits(v);
        // The IEEE-754 bits go out as two little-endian ints, low half first, giving eight
        // little-endian bytes in total.
        writeInt((int) bits);
        writeInt((int) (bits >>> 32));
    }

    @Override
    public void writeBytes(byte[] b) {
        writeBytesRange(b, 0, b.length);
    }

    @Override
    public void writeBytesRange(byte[] b, int off, int len) {
        check(len);
        System.arraycopy(b, off, buffer, pos, len);
        pos += len;
    }
}
