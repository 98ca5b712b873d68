package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Load callback that stores the Google interstitial on the manager and attaches a
 * FullScreenCallbackM.
 */
public class LoadCallbackM extends InterstitialAdLoadCallback {

    public final AdManager2 manager;
    public final Activity activity;
    public final AdCounters.DismissListener listener;

    public LoadCallbackM(AdManager2 manager, Activity activity, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    // Called when the ad has loaded.
    @Override
    public void onAdLoaded(InterstitialAd ad) {

        // Needs manager.loadingDialog already created by a show call.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }

        ad.show(activity);
        manager.interstitialAd = ad;
        ad.setFullScreenContentCallback(new FullScreenCallbackM(this));
    }

    // Called when the ad failed to load.
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Close the loading dialog if a show call opened it.
        if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        manager.interstitialAd = null;
        manager.adRequest = new AdRequest.Builder().build();
        Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
