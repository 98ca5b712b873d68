package records;

import records.BaseRecord;

public abstract class LengthPrefixedRecord extends BaseRecord
{
    public abstract void writeBody(RecordWriter recordWriter);

    @Override
    public final int measure()
    {
        // Measures by writing into a sink that throws the data away, so only the byte counts are
        // kept.
        RecordWriter tempWriter = new RecordWriter(RecordWriter.NULL_SINK, 0xfffffcf7);

        writeBody(tempWriter);

        tempWriter.chunk.flushChunk();

        // totalSize covers the chunks flushed so far; add the last chunk and its 4-byte header
        return 4 + tempWriter.totalSize + tempWriter.chunk.bytesWritten;
    }
}
