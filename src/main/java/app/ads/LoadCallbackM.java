package app.ads;

import android.app.Activity;
import android.util.Log;

/**
 * Load callback that stores the r8.a ad on the manager and attaches a FullScreenCallbackM.
 */
public class LoadCallbackM extends r8.b {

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
    public void b(Object o) {
        r8.a ad = (r8.a) o;

        // Needs manager.loadingDialog already created by a show call.
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }

        ad.d(activity);
        manager.interstitialAd = ad;
        ad.b(new FullScreenCallbackM(this));
    }

    // Called when the ad failed to load.
    @Override
    public void a(g8.m_2 loadAdError) {
        // Unlike the other load callbacks, a failed load here leaves the loading dialog open.
        manager.interstitialAd = null;
        manager.adRequest = new g8.f_2(new g8.f_2.a());
        Log.e("@@@", "onAdFailedToLoad: " + loadAdError.b);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
