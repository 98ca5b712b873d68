/*
 * Registered for a native ad's video, holding its manager.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video lifecycle callbacks of a Google native ad that carries a video; it reacts to no event.
 */
public class NativeVideoCallback extends VideoController.VideoLifecycleCallbacks {

    /**
     * Stored, but nothing in this class reads it.
     */
    public final NativeAdManager manager;

    public NativeVideoCallback(NativeAdManager manager) {
        this.manager = manager;
    }
}
