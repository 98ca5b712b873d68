/*
 * Load callback for the splash screen's app-open ad: on success it stores the ad in
 * activity.appOpenAdHolder, attaches MainRedirectCallback and shows the ad over the splash
 * activity; on failure it clears the holder and goes straight to MainActivity. Either way
 * MainActivity is started and the splash activity finished, either here or later from
 * MainRedirectCallback.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.activities.SplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class SplashAdLoader extends AppOpenAd.AppOpenAdLoadCallback {

    public final SplashActivity activity;

    public SplashAdLoader(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Nulling the holder leaves SplashActivity with no ad reference after a failed load;
        // navigation happens before the error is logged.
        activity.appOpenAdHolder = null;
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        Log.e("loadAdError", "--) " + loadAdError.getMessage());
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onAdLoaded(AppOpenAd ad) {
        activity.appOpenAdHolder = ad;
        Log.e("app_open_ads", "load ");
        // The ad was just stored, so this check fails only if a null ad is passed in; that branch
        // also applies custom transition animations, unlike the other paths.
        if (activity.appOpenAdHolder != null) {
            // The callback is set before show so that dismissal or a show failure leads on to
            // MainActivity.
            activity.appOpenAdHolder.setFullScreenContentCallback(new MainRedirectCallback(this));
            activity.appOpenAdHolder.show(activity);
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class).addFlags(335544320));
            activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            activity.finish();
        }
    }
}
