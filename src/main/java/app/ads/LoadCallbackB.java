package app.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Standalone load callback for an r8.a ad that stores it on the manager and attaches a full-screen
 * callback.
 */
public class LoadCallbackB extends r8.b {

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
    public void b(Object o) {
        r8.a ad = (r8.a) o;

        // Requires manager.loadingDialog to have been set by a prior show call, else this throws.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }

        ad.d(activity);
        manager.interstitialAd = ad;
        // The full-screen callback gets this object and so reaches the manager and listener
        // through it.
        ad.b(new LoadCallbackBFullScreenCallback(this));
    }

    // Called when the ad failed to load.
    @Override
    public void a(g8.m_2 loadAdError) {
        // Clearing the ad lets the next due request load again.
        manager.interstitialAd = null;
        manager.adRequest = new g8.f_2(new g8.f_2.a());
        Log.e("@@@", "onAdFailedToLoad: " + loadAdError.b);
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
