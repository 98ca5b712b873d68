/*
 * A process-wide static int with no guard against concurrent updates.
 */
package app.ads;

/**
 * Counts NativeAdManager.loadNativeAd calls; its parity picks the network when "AdsType" is 3.
 */
public class AdCounter {
    public static int count;
}
