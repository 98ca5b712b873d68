/*
 * Facebook interstitial listener bound to an AdManager2 and a DismissListener; its behavior
 * matches FacebookListenerB line for line. When the ad loads, it closes the manager's loading
 * dialog and calls show on manager.facebookInterstitial. An error also closes the dialog. On error
 * or dismiss, it clears the manager's field and calls the listener, but only when one was given.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookListenerN implements InterstitialAdListener {

    public final AdManager2 manager;
    public final AdCounters.DismissListener listener;

    public FacebookListenerN(AdManager2 manager, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {
        // loadingDialog is used without a null check, so a show call must have set it first.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        manager.facebookInterstitial.show();
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, AdError error) {
        Log.e("@@@", "onError: " + error.getErrorMessage());
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        if (listener != null) {
            // With a null listener the field is not cleared, so the manager keeps treating a
            // Facebook ad as held.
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
