package com.belnofen.file.manager.Ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.belnofen.file.manager.App;

import g8.f_2;
import g8.m_2;

import app.ads.AppOpenContentCallback;

import i8.a;

import s1.l_2;
import s1.o_2;
import s1.x_2;
import s1.y_2;

/**
 * Shows an app-open ad each time the process comes to the foreground and tracks the current
 * activity to show it in.
 */
public class LTL_AppOpenManager implements o_2, Application.ActivityLifecycleCallbacks {

    public final App app;
    public a appOpenAd = null;
    public a.a_2 loadCallback;
    public Activity currentActivity;
    public static boolean showingAd;

    public LTL_AppOpenManager(App app) {
        this.app = app;
        // Activity callbacks keep currentActivity current, and the second registration delivers
        // the ON_START event handled by onStart.
        app.registerActivityLifecycleCallbacks(this);
        y_2.w.t.a(this);
    }

    public void loadAd() {
        // Only one ad is held at a time; a second load is skipped until the held ad is shown.
        if (appOpenAd != null) {
            return;
        }
        loadCallback = new a.a_2() {

            @Override
            public void b(a ad) {
                appOpenAd = ad;
            }

            @Override
            public void a(m_2 loadAdError) {
            }
        };
        f_2 request = new f_2(new f_2.a());

        SharedPreferences preferencesAd = app.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorAd = preferencesAd.edit();
        // Falls back to "000" when the remote config has not yet stored an ad unit id.
        String idGoogle = preferencesAd.getString("GOOGLE_AO", "000");

        a.a(app, idGoogle,
                request, 1, loadCallback);
    }

    @x_2(l_2.a.ON_START)
    public void onStart() {

        // An ad is shown only when one is loaded and none is on screen; every other path starts a
        // new load.
        if (!showingAd && appOpenAd != null) {
            Log.d("AppOpenManager", "Will show ad.");
            try {

                AppOpenContentCallback fullScreenContentCallback =
                        new AppOpenContentCallback(this);
                appOpenAd.b(fullScreenContentCallback);
                // currentActivity is null after the last destroyed activity; any exception from
                // the show is caught and followed by a reload.
                appOpenAd.c(currentActivity);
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
        // Cleared so the manager does not keep a destroyed activity alive.
        currentActivity = null;
    }
}
