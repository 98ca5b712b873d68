/*
 * Callback that receives four counts at once, each as a long.
 */
package stats;

/**
 * Receives the counts of user apps, system apps, processes and APK files.
 */
public interface AppCountListener {
    void onCountsLoaded(long user, long system, long process, long apk);
}
