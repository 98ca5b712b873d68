/*
 * Holds one static per-thread string slot shared across the program.
 */
package app.threads;

public final class ThreadLocalHolder {

    public static final ThreadLocal<String> threadLocal = new ThreadLocal<>();
}
