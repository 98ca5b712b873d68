// Stand-in for Google Mobile Ads (not served by any registry): the banner size asked for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
