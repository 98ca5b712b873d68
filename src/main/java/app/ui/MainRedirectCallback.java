/*
 * Full-screen callback for the app-open ad shown by SplashAdLoader: whether the ad is dismissed or
 * fails to show, it starts MainActivity from the splash activity and then finishes the splash
 * activity, so it does not stay on the back stack.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.belnofen.file.manager.activities.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class MainRedirectCallback extends FullScreenContentCallback {

    /**
     * The splash activity is reached through owner.activity; this callback keeps no activity
     * reference of its own.
     */
    public final SplashAdLoader owner;

    public MainRedirectCallback(SplashAdLoader owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAdDismissedFullScreenContent() {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Intent intent = new Intent(owner.activity, MainActivity.class);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    /**
     * Nothing happens when the ad appears; navigation waits until the ad is dismissed or fails to
     * show.
     */
    @Override public void onAdShowedFullScreenContent() {}
}
