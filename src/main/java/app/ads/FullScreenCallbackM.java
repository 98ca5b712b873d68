package app.ads;

import android.util.Log;

/**
 * Full-screen callback reaching the manager and listener through the LoadCallbackM that created
 * it.
 */
public class FullScreenCallbackM extends g8.l_2 {

    public final LoadCallbackM callback;


    public FullScreenCallbackM(LoadCallbackM callback) {
        this.callback = callback;
    }

    // Called when ad is dismissed.
    @Override
    public void a() {
        callback.manager.interstitialAd = null;
        // The listener from LoadCallbackM is called with no null check, so it must be non-null by
        // now.
        callback.listener.onDismiss();
        callback.manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    // Called when ad fails to show.
    @Override
    public void b(g8.a adError) {
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.b);
        callback.manager.interstitialAd = null;
        callback.listener.onDismiss();
        callback.manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    @Override
    public void c() {

    }
}
