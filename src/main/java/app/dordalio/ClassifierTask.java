/*
 * Runnable that, when run, reports completion to its callback with a false flag.
 */
package app.dordalio;

public final class ClassifierTask implements Runnable {
    public final ClassifierCallback callback;

    @Override
    public final void run() {
        callback.complete(false);
    }

    public ClassifierTask(ClassifierCallback callback) {
        this.callback = callback;
    }
}
