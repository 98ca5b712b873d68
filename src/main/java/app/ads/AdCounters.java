/*
 * Static holders only: two counters that live as long as the process, and the callback that ends
 * an ad flow.
 */
package app.ads;

/**
 * Call counters that AdManager2 compares with "Counter" / "NativeCounter" to space out its ads,
 * and the listener it calls once an ad flow ends.
 */
public class AdCounters {
    public static int interstitialCount;
    public static int nativeCount;

    /** Called when the ad flow ends: the ad closed, failed, or none was due. */
    public interface DismissListener {
        /**
         * Runs once per flow, whatever the outcome.
         */
        void onDismiss();
    }
}
