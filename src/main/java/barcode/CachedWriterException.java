/*
 * Single shared WriterException instance whose stack trace is set to the empty array. The same
 * object can be thrown many times without building a new exception each time.
 */
package barcode;

public final class CachedWriterException extends WriterException {
    public static final CachedWriterException INSTANCE;

    static {
        CachedWriterException cachedWriterException = new CachedWriterException();
        INSTANCE = cachedWriterException;
        cachedWriterException.setStackTrace(WriterException.EMPTY_STACK_TRACE);
    }
}
