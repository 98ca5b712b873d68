/*
 * One static counter shared by both show paths, so they alternate together.
 */
package app.ads;

/**
 * Counts the interstitial requests of both AdManager2 show methods; its parity picks the network
 * when "AdsType" is 3.
 */
public class AdToggle {
    public static int requestCount;
}
