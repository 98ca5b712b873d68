/*
 * Writer interface for little-endian bytes, shorts, ints, doubles and byte ranges; BufferSink
 * implements it.
 */
package sinks;

/**
 * Output of little-endian values.
 */
public interface DataSink {

    void writeByte(int v);

    void writeShort(int v);

    void writeInt(int v);

    void writeDouble(double v);

    void writeBytes(byte[] b);

    void writeBytesRange(byte[] b, int off, int len);
}
