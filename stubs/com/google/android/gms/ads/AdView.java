// Stand-in for Google Mobile Ads (not served by any registry): a banner view whose loads never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Never fetches an ad: a set listener always gets onAdFailedToLoad, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(
                new LoadAdError("No fill: there is no ad network in this build.")));
    }
}
