package com.belnofen.file.manager.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belnofen.file.manager.Ads.LTL_AppOpenManager;
import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;

import dc.j_2;
import dc.o_2;
import dc.p_2;

import ec.l_2;
import ec.m_2;

import g8.f_2;

import app.ui.ProgressTickTask;
import app.ui.SplashAdLoader;
import app.ui.MainNavigateTask;

import ui.progress.FileUtils;

import app.ads.AdManager;

import app.share.PermissionDeniedClickListener;
import app.share.PermissionAllowClickListener;
import app.share.SplashTarget;

import callback.ResultCallback;

import lb.h_2;

import n.b;

import q.k_2;

import z9.i_2;

/**
 * Launch screen: checks storage permission, fetches remote config when online, loads an app-open
 * ad and then continues to the main screen.
 */
public class SplashActivity extends k_2 {

    /**
     * True between onResume and onPause; set early in onCreate as well.
     */
    public boolean resumed;
    public i8.a appOpenAdHolder;

    public i8.a.a_2 adCallback;
    // reruns the permission check when the launched activity returns
    public final n.c<Intent> permissionLauncher = w_3.d("activity_rq#" + v.getAndIncrement(), this, new o.c(), new b() {
        @Override
        public void a(Object result) {
            checkPermissionAndProceed();
        }
    });

    public void showNextScreen() {
        if (resumed) {
            Log.e("trace", "run: trace");
        } else {
            // The posted runnable is empty, so while paused this only delays doing nothing.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
            }, 400);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        h_2.e(this);
        // Set before any check so showNextScreen sees the screen as resumed during the first pass.
        resumed = true;

        if (!FileUtils.hasStoragePermission(this)) {
            Log.e("22222", "onCreate: ASASASA");
            requestPermissions();
        } else {
            // Offline, ads are loaded with whatever ad ids were stored earlier instead of waiting
            // for a fetch.
            if (AdManager.isNetworkAvailable(this)) {
                fetchRemoteConfig();
                showLoadingThenProceed();
            } else {
                showLoadingThenProceed();
                Log.e("ASssa", "run: next to main1");
                loadAdsAndNavigate();
            }
        }
    }

    public final void fetchRemoteConfig() {
        h_2 firebaseRemoteConfig = h_2.b();
        firebaseRemoteConfig.a();
        j_2 configSettings = firebaseRemoteConfig.d.a(p_2.class).c();
        o_2.b settingsBuilder = new o_2.b();
        // Builds settings with a minimum fetch interval of 3600 seconds, so the server is queried
        // at most once an hour and cached values are served in between.
        settingsBuilder.a = 3600L;
        final o_2 config = new o_2(settingsBuilder, null);

        c9.k_2.c(configSettings.b, new dc.a(configSettings, config));
        l_2 fetchHandler = configSettings.f;
        // The stored interval takes precedence; the class default applies only when nothing has
        // been saved.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", l_2.i);
        fetchHandler.e.b().h(fetchHandler.c, new ec.d_2(fetchHandler, minimumFetchInterval))
                .n(dc.b.a).o(configSettings.b, new dc.c(configSettings))
                .b(this, new z9.d_2<Boolean>() {
            @Override
            public void a(i_2<Boolean> task) {
                // On success every remote value is copied into AdsConfig (and rural) with blocking
                // commits, so later readers see them even if they start right away.
                if (task.m()) {
                    SharedPreferences preferences = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Numeric remote values are read as long and cast to int; values outside the
                    // int range wrap.
                    editor.putInt("AdsType", (int) configSettings.a("ADS_TYPE"));
                    editor.commit();
                    SharedPreferences preferencesCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorCounter = preferencesCounter.edit();
                    editorCounter.putInt("Counter", (int) configSettings.a("COUNTER"));
                    editorCounter.commit();
                    SharedPreferences preferencesFbBanner = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbBanner = preferencesFbBanner.edit();
                    editorFbBanner.putString("FB_BANNER", configSettings.b("FACEBOOK_B"));
                    editorFbBanner.commit();
                    SharedPreferences preferencesFbInterstial = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbInterstial = preferencesFbInterstial.edit();
                    editorFbInterstial.putString("FB_INTER", configSettings.b("FACEBOOK_I"));
                    editorFbInterstial.commit();
                    SharedPreferences preferencesFbNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbNative = preferencesFbNative.edit();
                    editorFbNative.putString("FB_NATIVE", configSettings.b("FACEBOOK_N"));
                    editorFbNative.commit();
                    SharedPreferences preferencesFbSmallNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbSmallNative = preferencesFbSmallNative.edit();
                    editorFbSmallNative.putString("FB_SMBANNER", configSettings.b("FACEBOOK_NB"));
                    editorFbSmallNative.commit();
                    SharedPreferences preferencesGoogleAO = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleAO = preferencesGoogleAO.edit();
                    editorGoogleAO.putString("GOOGLE_AO", configSettings.b("GOOGLE_AO"));
                    editorGoogleAO.commit();
                    SharedPreferences preferencesGoogleBanner = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleBanner = preferencesGoogleBanner.edit();
                    editorGoogleBanner.putString("GOOGLE_B", configSettings.b("GOOGLE_B"));
                    editorGoogleBanner.commit();
                    SharedPreferences preferencesGoogleInterstial = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleInterstial = preferencesGoogleInterstial.edit();
                    editorGoogleInterstial.putString("GOOGLE_I", configSettings.b("GOOGLE_I"));
                    editorGoogleInterstial.commit();
                    SharedPreferences preferencesGoogleNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleNative = preferencesGoogleNative.edit();
                    editorGoogleNative.putString("GOOGLE_N", configSettings.b("GOOGLE_N"));
                    editorGoogleNative.commit();
                    SharedPreferences preferencesNativeCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorNativeCounter = preferencesNativeCounter.edit();
                    editorNativeCounter.putInt("NativeCounter", (int) configSettings.a("NATIVE_COUNTER"));
                    editorNativeCounter.commit();
                    SharedPreferences preferencesPrivacyPolicy = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorPrivacyPolicy = preferencesPrivacyPolicy.edit();
                    editorPrivacyPolicy.putString("PrivacyPolicy", configSettings.b("PRIVACY_POLICY"));
                    editorPrivacyPolicy.commit();
                    SharedPreferences preferencesCorotineCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorCorotineCounter = preferencesCorotineCounter.edit();
                    editorCorotineCounter.putInt("corotineTime", (int) configSettings.a("COROTINE_TIME"));
                    editorCorotineCounter.commit();
                    SharedPreferences preferencesProVersion = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorProVersion = preferencesProVersion.edit();
                    // boolean lookup: active config first, then the defaults
                    m_2 getHandler = configSettings.g;
                    // Tries the active values first, then the defaults; the first text matching
                    // either pattern decides the flag.
                    String activeValue = m_2.d(getHandler.c, "PRO_VERSION");
                    boolean proVersion = true;
                    lookup:
                    {
                        if (activeValue != null) {
                            if (m_2.e.matcher(activeValue).matches()) {
                                // A match on the first pattern keeps proVersion true.
                                getHandler.a("PRO_VERSION", m_2.b(getHandler.c));
                                break lookup;
                            }
                            if (m_2.f.matcher(activeValue).matches()) {
                                getHandler.a("PRO_VERSION", m_2.b(getHandler.c));
                                proVersion = false;
                                break lookup;
                            }
                        }
                        String defaultValue = m_2.d(getHandler.d, "PRO_VERSION");
                        if (defaultValue != null) {
                            // A default that matches neither pattern is logged as not a Boolean
                            // and treated as false.
                            if (!m_2.e.matcher(defaultValue).matches()) {
                                if (!m_2.f.matcher(defaultValue).matches()) {
                                    m_2.e("PRO_VERSION", "Boolean");
                                }
                                proVersion = false;
                            }
                        } else {
                            // With no value in either source the flag is false.
                            m_2.e("PRO_VERSION", "Boolean");
                            proVersion = false;
                        }
                    }
                    editorProVersion.putBoolean("PRO_VERSION", proVersion).commit();
                    SharedPreferences preferencesVersion = SplashActivity.this.getSharedPreferences("rural", MODE_PRIVATE);
                    SharedPreferences.Editor editorVersion = preferencesVersion.edit();
                    editorVersion.putInt("UPDATECODE", (int) configSettings.a("VERSION")).commit();

                    // Created only after a successful fetch, so without network or on failure no
                    // app-open ad appears on later foregrounding.
                    new LTL_AppOpenManager((App) getApplication());

                    Log.e("ASssa", "run: next to main2 = " + configSettings.a("ADS_TYPE") + configSettings.b("GOOGLE_AO"));
                } else {
                    Log.e("ASssa", "run: next to main3");
                }
                // Runs on success and failure alike, so navigation never waits on the fetch
                // result.
                loadAdsAndNavigate();
            }
        });

    }

    public void loadAdsAndNavigate() {
        Log.e("devlog", "intent: intent to this");
        adCallback = new SplashAdLoader(SplashActivity.this);

        SharedPreferences preferencesGoogleAO = getSharedPreferences("AdsConfig", MODE_PRIVATE);
        SharedPreferences.Editor editorGoogleAO = preferencesGoogleAO.edit();
        // Same "000" fallback as LTL_AppOpenManager when no ad id has been stored yet.
        String googleAppOpenAdId = preferencesGoogleAO.getString("GOOGLE_AO", "000");

        f_2 request = new f_2(
                new f_2.a());
        // The SplashAdLoader callback receives the load result.
        i8.a.a(SplashActivity.this, googleAppOpenAdId,
                request, 1, adCallback);
    }

    public final void showLoadingThenProceed() {
        ResultCallback onReady = new ResultCallback() {

            @Override
            public void onResult(Object isDisposed) {
                Handler handler = new Handler();
                final Runnable sendUpdatesToUI = SplashActivity.this::showNextScreen;
                // The runnable is removed right after posting, so the delayed call never runs;
                // only the direct call below does.
                handler.postDelayed(sendUpdatesToUI, 1000);
                handler.removeCallbacks(sendUpdatesToUI);
                // Skipped once the activity is destroyed.
                if (!isDestroyed()) {
                    showNextScreen();
                }
                findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                final ProgressBar mProgressBar = findViewById(R.id.pb_loading);
                Handler handler1 = new Handler();
                // Starts progress-bar ticks after 10 ms; ProgressTickTask gets the handler so it
                // can post its next tick.
                handler1.postDelayed(new ProgressTickTask(SplashActivity.this, mProgressBar, handler1), 10);
            }

        };
        // Runs the callback at once; the argument is not read.
        onReady.onResult(Boolean.FALSE);
    }

    public void checkPermissionAndProceed() {
        if (FileUtils.hasStoragePermission(this)) {
            if (AdManager.isNetworkAvailable(this)) {
                fetchRemoteConfig();
                showLoadingThenProceed();
            } else {
                showLoadingThenProceed();
                // Offline, navigation to the main screen happens after a fixed 2000 ms instead of
                // after an ad load.
                new Handler()
                        .postDelayed(new MainNavigateTask(SplashActivity.this), 2000);
            }
        } else {
            Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            // Without storage permission the splash closes and the app does not go on.
            finish();
        }
    }

    private void requestPermissions() {
        // Empty target passed to both dialog button listeners.
        SplashTarget target = new SplashTarget() {
        };
        if (!FileUtils.hasStoragePermission(this)) {

            Dialog dialog = new Dialog(this, R.style.Dialog80);
            // Not cancelable, so the user must press one of the two buttons.
            dialog.setCancelable(false);

            dialog.setContentView(R.layout.dialog_request_permission);

            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new PermissionDeniedClickListener(target, dialog));
            dialog.findViewById(R.id.bt_allow).setOnClickListener(new PermissionAllowClickListener(target, dialog));

            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 13 is the only one handled; other codes only reach super.
        if (requestCode == 13) {
            // Only length > 0 is checked before index 1 is read, so a result with exactly one
            // entry throws ArrayIndexOutOfBoundsException.
            if (grantResults.length > 0) {
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean audioAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                // Both results must be granted; otherwise a toast is shown and the activity
                // finishes.
                if (cameraAccepted && audioAccepted) {
                    showLoadingThenProceed();
                } else {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

}
