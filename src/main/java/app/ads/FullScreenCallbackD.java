package app.ads;

import android.util.Log;

/**
 * Full-screen callback for AdsType 1 interstitials that clears the ad and readies a new request.
 */
public class FullScreenCallbackD extends g8.l_2 {

    public final AdManager2 manager;
    public final AdCounters.DismissListener listener;


    public FullScreenCallbackD(AdManager2 manager, AdCounters.DismissListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    // Called when ad is dismissed.
    @Override
    public void a() {
        manager.interstitialAd = null;
        // The listener runs before the new request is built and has no null check.
        listener.onDismiss();
        manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    // Called when ad fails to show.
    @Override
    public void b(g8.a adError) {
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.b);
        manager.interstitialAd = null;
        listener.onDismiss();
        manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    @Override
    public void c() {

    }
}
