/*
 * Writes a record as a chain of chunks that each hold at most 8224 payload bytes. Fixed-size
 * values pass through reserve, so each value stays whole in one chunk. Byte ranges and strings are
 * split across chunks. totalSize adds up the closed chunks, each as its payload plus 4 header
 * bytes.
 */
package records;

import sinks.ByteSinkBase;
import sinks.DataSink;

import util.ErrorTable;

public final class RecordWriter implements DataSink {
    public final DataSink sink;
    /**
     * Replaced on every flush: the first chunk uses the constructor's id, each later chunk uses
     * 60.
     */
    public ChunkWriter chunk;
    public int totalSize = 0;

    public RecordWriter(DataSink sink, int sid) {
        this.sink = sink;
        this.chunk = new ChunkWriter(sink, sid);
    }

    @Override public void writeByte(int v) { reserve(1); chunk.writeByte(v); }
    @Override public void writeShort(int v) { reserve(2); chunk.writeShort(v); }
    @Override public void writeInt(int v) { reserve(4); chunk.writeInt(v); }
    @Override public void writeDouble(double v) { reserve(8); chunk.writeDouble(v); }

    @Override
    public void writeBytesRange(byte[] b, int off, int len) {
        int written = 0;
        while (true) {
            // Fills what the current chunk has left, flushes and repeats. With 8224 bytes free and
            // len 10000, 8224 bytes go out first and 1776 go into the next chunk; a len of 0
            // writes nothing.
            int n = Math.min(len - written, chunk.remaining() / 1);
            while (n > 0) {
                chunk.writeByte(b[written + off]);
                n--;
                written++;
            }
            if (written >= len) break;
            flushChunk();
        }
    }

    @Override
    public void writeBytes(byte[] b) {
        // The whole array must fit in one chunk, since reserve only starts a new chunk and never
        // splits the array.
        reserve(b.length);
        chunk.writeBytes(b);
    }

    public void writeStringWithHeader(String s) {
        // Reserving the option byte plus one character, 3 bytes when wide and 2 when narrow, keeps
        // the option byte in the same chunk as the text after it.
        boolean wide = ErrorTable.hasMultibyte(s);
        int hdrSize = wide ? 3 : 2;
        reserve(hdrSize);
        writeByte(wide ? 1 : 0);
        writeString(s, wide);
    }

    // Every continuation chunk starts again with the option byte
    public final void writeString(String s, boolean wide) {
        // Characters go straight to the chunk without reserve; a wide string facing 5 free bytes
        // writes 2 characters and leaves 1 byte unused before the flush.
        int n = s.length();
        int i = 0;

        if (wide) {
            while (true) {
                int batch = Math.min(n - i, chunk.remaining() / 2);
                while (batch-- > 0) chunk.writeShort(s.charAt(i++));
                if (i >= n) break;
                flushChunk();
                writeByte(1);
            }
        } else {
            while (true) {
                int batch = Math.min(n - i, chunk.remaining() / 1);
                while (batch-- > 0) chunk.writeByte(s.charAt(i++));
                if (i >= n) break;
                flushChunk();
                writeByte(0);
            }
        }
    }

    public void reserve(int n) {
        // Flushes only when fewer than n bytes remain; n is never checked against the full
        // capacity.
        if (chunk.remaining() < n) flushChunk();
    }

    public void flushChunk() {
        chunk.flushChunk();
        // Adds 4 for the id and length shorts, so a 100-byte chunk adds 104.
        totalSize += 4 + chunk.bytesWritten;
        chunk = new ChunkWriter(sink, 60);
    }

    /**
     * Discards every write, lengths included, so a writer can run just to count bytes; being a
     * ByteSinkBase, it makes ChunkWriter use the unbuffered path.
     */
    public static final DataSink NULL_SINK = new ByteSinkBase() {
        @Override public void writeByte(int v) {}
        @Override public void writeShort(int v) {}
        @Override public void writeInt(int v) {}
        @Override public void writeDouble(double v) {}
        @Override public void writeBytes(byte[] b) {}
        @Override public void writeBytesRange(byte[] b, int o, int l) {}
        @Override public DataSink delayedOutput(int limit){ return this; }
    };
}
