/*
 * Handles the end of a full-screen interstitial: whether it is dismissed or fails to show, it
 * clears the manager's cached interstitial, tells the holder's listener (if any) to continue, and
 * puts a freshly built ad request on the manager for the next load.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback2 extends FullScreenContentCallback {
  public final LoadCallbackB holder;

  @Override public void onAdDismissedFullScreenContent() {
    holder.manager.interstitialAd = null;
    LoadCallbackB holder = this.holder;
    if (holder.listener != null) {
      holder.listener.onDismiss();
    }
    holder.manager.adRequest = new AdRequest.Builder().build();
  }

  @Override public void onAdShowedFullScreenContent() { }

  @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
    // A show failure is logged and then treated exactly like a dismissal, so the listener still
    // continues.
    Log.e("@@@", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
    LoadCallbackB holder = this.holder;
    holder.manager.interstitialAd = null;
    if (holder.listener != null) {
      holder.listener.onDismiss();
    }
    holder.manager.adRequest = new AdRequest.Builder().build();
  }

  public FullScreenAdCallback2(LoadCallbackB holder) { this.holder = holder; }
}
