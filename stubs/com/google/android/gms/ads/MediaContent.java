// Stand-in for Google Mobile Ads (not served by any registry).
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
