/*
 * Keeps one app-open ad cached and shows it whenever the whole app comes back to the foreground.
 * The constructor registers the instance for per-activity callbacks and for the process lifecycle.
 * The activity callbacks keep currentActivity pointing at the latest started or resumed screen,
 * and the process ON_START event drives onStart. onStart shows the cached ad on currentActivity
 * when one is loaded and showingAd is false; otherwise, or if showing throws, it calls loadAd so
 * an ad can be ready for a later start. The ad unit id comes from the AdsConfig preferences that
 * SplashActivity fills from remote config.
 */
package com.belnofen.file.manager.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.belnofen.file.manager.App;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AppOpenContentCallback;

public class LTL_AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final App app;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    /**
     * Static, so every instance shares it; this class only reads it.
     */
    public static boolean showingAd;

    public LTL_AppOpenManager(App app) {
        this.app = app;
        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns at once when an ad is already cached, so repeated foreground events never start a
     * second load for it.
     */
    public void loadAd() {
        if (appOpenAd != null) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            // A failed load leaves appOpenAd null, so the next ON_START takes the else branch and
            // tries loading again.
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().build();

        SharedPreferences preferencesAd = app.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAd = preferencesAd.edit();
        // Reads the id that SplashActivity.fetchRemoteConfig stored; the fallback is used when no
        // fetch has succeeded yet.
        String idGoogle = preferencesAd.getString("GOOGLE_AO", "000");

        AppOpenAd.load(app, idGoogle,
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Process-level ON_START fires when the app's first activity becomes visible after all were
     * stopped, not on each switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        if (!showingAd && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            try {

                AppOpenContentCallback fullScreenContentCallback =
                        new AppOpenContentCallback(this);
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } catch (Exception e) {
                String can_not_show_ad = "Ads showing error";
                Log.d("AppOpenManager", can_not_show_ad);
                loadAd();
            }
        } else {
            String can_not_show_ad = "Can not show ad.";
            Log.d("AppOpenManager", can_not_show_ad);
            loadAd();
        }

        Log.d("AppOpenManager", "onStart");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Dropping the reference keeps the manager from holding a destroyed activity; the next
        // onActivityStarted sets it again.
        currentActivity = null;
    }
}
