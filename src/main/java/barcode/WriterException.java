/*
 * Abstract base for writer failures that never captures a stack trace. IS_TEST is true only when
 * the surefire.test.class.path system property is set at class load.
 */
package barcode;

public abstract class WriterException extends Exception {
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
    public static final boolean IS_TEST;

    static {
        IS_TEST = System.getProperty("surefire.test.class.path") != null;
    }

    // Skips capturing a stack trace
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }
}
