/*
 * Writes one chunk of a record: the id as a short, then a short length, then the payload. Payload
 * bytes are counted in bytesWritten against a capacity of 8224. flushChunk writes the length and
 * closes the chunk, and RecordWriter then opens a new one.
 */
package records;

import sinks.BufferSink;
import sinks.ByteSinkBase;
import sinks.DataSink;

/**
 * Writes straight to the output when it is a
 * {@link ByteSinkBase sink base}; otherwise the
 * chunk is buffered until it is flushed.
 */
public final class ChunkWriter implements DataSink
{
	public final DataSink output;

	public final DataSink nestedSink;

	/**
	 * Set only in buffered mode, where the payload waits here because in the output the length
	 * comes before it.
	 */
	public final byte[] buffer;

	public DataSink currentSink;

	/**
	 * Counts payload bytes only; the id written by the constructor is not included.
	 */
	public int bytesWritten;

	public ChunkWriter(DataSink arg, int sid)
	{
		output = arg;

		output.writeShort(sid);

		if  (output instanceof ByteSinkBase)
		{
			// The length short goes to the sink that delayedOutput(2) returns, while the payload
			// goes straight to output.
			nestedSink = ((ByteSinkBase) output).delayedOutput(2);

			buffer = null;

			currentSink = output;

			return;
		}

		nestedSink = output;

		// In buffered mode the length is written to output right after the id, and the buffer
		// follows it at flush.
		buffer = new byte[8224];

		currentSink = new BufferSink(buffer, 0, 8224);
	}

	@Override
	public void writeByte(int b)
	{
		currentSink.writeByte(b);

		++bytesWritten;
	}

	@Override
	public void writeShort(int s)
	{
		currentSink.writeShort(s);

		bytesWritten += 2;
	}

	@Override
	public void writeInt(int i)
	{
		currentSink.writeInt(i);

		bytesWritten += 4;
	}

	@Override
	public void writeDouble(double d)
	{
		currentSink.writeDouble(d);

		bytesWritten += 8;
	}

	@Override
	public void writeBytes(byte[] buff)
	{
		currentSink.writeBytes(buff);

		bytesWritten += buff.length;
	}

	@Override
	public void writeBytesRange(byte[] buff, int off, int len)
	{
		currentSink.writeBytesRange(buff, off, len);

		bytesWritten += len;
	}

	public int remaining()
	{
		if  (currentSink == null)
		{
			throw new IllegalStateException("Record already terminated");
		}

		// Payload space left, so after 8220 bytes this returns 4; the write methods never check it
		// themselves.
		return 8224 - bytesWritten;
	}

	public void flushChunk()
	{
		if (currentSink == null)
		{
			throw new IllegalStateException("Record already terminated");
		}

		// For a 10-byte payload this writes 10; in buffered mode exactly those 10 bytes are then
		// copied after it.
		nestedSink.writeShort(bytesWritten);

		if (buffer != null)
		{
			output.writeBytesRange(buffer, 0, bytesWritten);

			currentSink = null;

			return;
		}

		// A null currentSink marks the chunk as closed, so a later remaining or flushChunk call
		// throws.
		currentSink = null;
	}
}
