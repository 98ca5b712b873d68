package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Standalone load callback for a Google interstitial that stores it on the manager and attaches a full-screen
 * callback.
 */
public class LoadCallbackB extends InterstitialAdLoadCallback {

    public final AdManager2 manager;
    public final Activity activity;
    public final AdCounters.DismissListener listener;

    public LoadCallbackB(AdManager2 manager, Activity activity, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    // Called when the ad has loaded.
    @Override
    public void onAdLoaded(InterstitialAd ad) {

        // Requires manager.loadingDialog to have been set by a prior show call, else this throws.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }

        ad.show(activity);
        manager.interstitialAd = ad;
        // The full-screen callback gets this object and so reaches the manager and listener
        // through it.
        ad.setFullScreenContentCallback(new FullScreenAdCallback(this));
    }

    // Called when the ad failed to load.
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the ad lets the next due request load again.
        manager.interstitialAd = null;
        manager.adRequest = new AdRequest.Builder().build();
        Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
