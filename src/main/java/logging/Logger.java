package logging;

/**
 * Log tags for the constraint trackers.
 */
public final class Logger {
    /**
     * Private, so this holder of static helpers cannot be instantiated.
     */
    private Logger() {
    }

    public static String tag(String name) {
        return name;
    }
}
