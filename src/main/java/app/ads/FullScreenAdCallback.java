package app.ads;

import android.util.Log;

/**
 * Full-screen content callback for the interstitial. Dismissal and show failure both clear the ad
 * and prepare a fresh request.
 */
public class FullScreenAdCallback extends g8.l_2 {

    public final LoadCallbackB adState;

    public FullScreenAdCallback(LoadCallbackB loadOpenState) {
        super();
        this.adState = loadOpenState;
    }

    @Override
    public void a() {
        // Clearing the reference first keeps the finished ad from being shown again.
        adState.manager.interstitialAd = null;
        adState.listener.onAdFinished();

        // A new request object is ready for the next load after dismissal.
        adState.manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    @Override
    public void b(g8.a adError) {
        // Failure to show ends the flow exactly like a dismissal, so the listener always gets
        // onAdFinished.
        Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.b);
        adState.manager.interstitialAd = null;
        adState.listener.onAdFinished();
        adState.manager.adRequest = new g8.f_2(new g8.f_2.a());
    }

    @Override
    public void c() {

    }
}
