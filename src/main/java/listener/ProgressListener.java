/*
 * Callback for long operations; onFinished reports whether the operation succeeded.
 */
package listener;

/**
 * Progress of a long operation (archive extraction): start, percent done, end.
 */
public interface ProgressListener {
    void onStart();

    void onProgress(int percent);

    void onFinished(boolean success);
}
