/*
 * Facebook interstitial listener that works on an AdManager2's shared fields. On load it closes
 * the manager's loading dialog and shows manager.facebookInterstitial; on error or dismiss it
 * clears that field and calls the listener. Unlike the inline listeners in AdManager2, onError
 * also closes the dialog. The manager's loadingDialog and facebookInterstitial must be set before
 * any callback runs.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookListenerB implements InterstitialAdListener {

    public final AdManager2 manager;
    public final AdCounters.DismissListener listener;

    public FacebookListenerB(AdManager2 manager, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // There is no null check, so loadingDialog must already be set.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        // Shows the ad through the manager's field, so that field must still hold the ad being
        // loaded.
        manager.facebookInterstitial.show();
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError error) {
        Log.e("@@@", "onError: " + error.getErrorMessage());
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        if (listener != null) {
            // Cleared only when a listener is given; with a null listener the field stays set, and
            // AdManager2 then starts no new Facebook load.
            manager.facebookInterstitial = null;
            listener.onDismiss();
        }
    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
        if (listener != null) {
            manager.facebookInterstitial = null;
            listener.onDismiss();
        }
    }
}
