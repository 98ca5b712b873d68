package app.ads;

import android.util.Log;

/**
 * Shared by the close and show-failure paths: both clear the held ad, notify the listener once,
 * then build a fresh request for the next load.
 */
public class FullScreenAdCallback2 extends g8.l_2 {
  public final LoadHolder holder;

  @Override public void a() {
    holder.outer.interstitialAd = null;
    LoadHolder holder = this.holder;
    holder.callback.onAdClosed();
    holder.outer.adRequest = new g8.f_2(new g8.f_2.a());
  }

  @Override public void c() { }

  @Override public void b(g8.a adError) {
    Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.b);
    LoadHolder holder = this.holder;
    holder.outer.interstitialAd = null;
    holder.callback.onAdClosed();
    holder.outer.adRequest = new g8.f_2(new g8.f_2.a());
  }

  public FullScreenAdCallback2(LoadHolder holder) { this.holder = holder; }
}
