/*
 * Startup screen that only lets the app go on once storage permission is granted, and prepares the
 * ad configuration first. Without permission it shows a dialog that cannot be cancelled, and its
 * buttons act through SplashPermissionListener. Results return through permissionLauncher or
 * onRequestPermissionsResult into checkPermissionAndProceed. With permission and network,
 * fetchRemoteConfig copies remote values into the AdsConfig and rural preferences, creates the
 * app-open manager on success, then calls loadAdsAndNavigate, which requests a splash app-open ad
 * handled by SplashAdLoader. showLoadingThenProceed shows a progress bar driven by
 * ProgressTickTask.
 */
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.ProgressTickTask;
import app.ui.SplashAdLoader;
import app.ui.MainNavigateTask;

import ui.progress.FileUtils;

import app.ads.AdManager;

import app.share.PermissionDeniedClickListener;
import app.share.PermissionAllowClickListener;
import app.share.SplashTarget;

import callback.ResultCallback;

public class SplashActivity extends AppCompatActivity {

    /**
     * true from onCreate and onResume until onPause; showNextScreen reads it to tell whether the
     * activity is in front.
     */
    public boolean resumed;
    public AppOpenAd appOpenAdHolder;

    /**
     * Holds the callback for the splash ad request; SplashAdLoader is given this activity to act
     * on the load result.
     */
    public AppOpenAd.AppOpenAdLoadCallback adCallback;
    // reruns the permission check when the launched activity returns
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            // The result code is ignored and the permission state is read again, so the outcome
            // depends only on whether access is now granted.
            checkPermissionAndProceed();
        }
    });

    /**
     * Branches only on resumed: in front it logs, otherwise it posts to the main looper with a 400
     * ms delay.
     */
    public void showNextScreen() {
        if (resumed) {
            Log.e("trace", "run: trace");
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
            }, 400);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Firebase is initialised here, before fetchRemoteConfig can call
        // FirebaseRemoteConfig.getInstance.
        FirebaseApp.initializeApp(this);
        resumed = true;

        // Permission comes first; the config and ad steps below run only once storage access is
        // granted.
        if (!FileUtils.hasStoragePermission(this)) {
            Log.e("22222", "onCreate: ASASASA");
            requestPermissions();
        } else {
            if (AdManager.isNetworkAvailable(this)) {
                fetchRemoteConfig();
                showLoadingThenProceed();
            } else {
                // Offline there is no remote config to wait for, so the ad load starts at once
                // with whatever GOOGLE_AO value is already stored.
                showLoadingThenProceed();
                Log.e("ASssa", "run: next to main1");
                loadAdsAndNavigate();
            }
        }
    }

    public final void fetchRemoteConfig() {
        FirebaseRemoteConfig configSettings = FirebaseRemoteConfig.getInstance();
        // With a 3600 s minimum interval, a fetch within an hour of the last successful one is
        // served from cached values instead of the server.
        configSettings.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build());
        configSettings.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // A failed fetch overwrites nothing, so the preferences keep the values from the
                // last successful fetch, or their defaults.
                if (task.isSuccessful()) {
                    SharedPreferences preferences = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Remote longs are narrowed to int, and a value outside int range wraps; for
                    // example 4294967297 becomes 1.
                    editor.putInt("AdsType", (int) configSettings.getLong("ADS_TYPE"));
                    // commit writes synchronously, so each value is stored before
                    // loadAdsAndNavigate reads GOOGLE_AO below.
                    editor.commit();
                    SharedPreferences preferencesCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorCounter = preferencesCounter.edit();
                    editorCounter.putInt("Counter", (int) configSettings.getLong("COUNTER"));
                    editorCounter.commit();
                    SharedPreferences preferencesFbBanner = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbBanner = preferencesFbBanner.edit();
                    editorFbBanner.putString("FB_BANNER", configSettings.getString("FACEBOOK_B"));
                    editorFbBanner.commit();
                    SharedPreferences preferencesFbInterstial = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbInterstial = preferencesFbInterstial.edit();
                    editorFbInterstial.putString("FB_INTER", configSettings.getString("FACEBOOK_I"));
                    editorFbInterstial.commit();
                    SharedPreferences preferencesFbNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbNative = preferencesFbNative.edit();
                    editorFbNative.putString("FB_NATIVE", configSettings.getString("FACEBOOK_N"));
                    editorFbNative.commit();
                    SharedPreferences preferencesFbSmallNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorFbSmallNative = preferencesFbSmallNative.edit();
                    editorFbSmallNative.putString("FB_SMBANNER", configSettings.getString("FACEBOOK_NB"));
                    editorFbSmallNative.commit();
                    SharedPreferences preferencesGoogleAO = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleAO = preferencesGoogleAO.edit();
                    editorGoogleAO.putString("GOOGLE_AO", configSettings.getString("GOOGLE_AO"));
                    editorGoogleAO.commit();
                    SharedPreferences preferencesGoogleBanner = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleBanner = preferencesGoogleBanner.edit();
                    editorGoogleBanner.putString("GOOGLE_B", configSettings.getString("GOOGLE_B"));
                    editorGoogleBanner.commit();
                    SharedPreferences preferencesGoogleInterstial = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleInterstial = preferencesGoogleInterstial.edit();
                    editorGoogleInterstial.putString("GOOGLE_I", configSettings.getString("GOOGLE_I"));
                    editorGoogleInterstial.commit();
                    SharedPreferences preferencesGoogleNative = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorGoogleNative = preferencesGoogleNative.edit();
                    editorGoogleNative.putString("GOOGLE_N", configSettings.getString("GOOGLE_N"));
                    editorGoogleNative.commit();
                    SharedPreferences preferencesNativeCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorNativeCounter = preferencesNativeCounter.edit();
                    editorNativeCounter.putInt("NativeCounter", (int) configSettings.getLong("NATIVE_COUNTER"));
                    editorNativeCounter.commit();
                    SharedPreferences preferencesPrivacyPolicy = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorPrivacyPolicy = preferencesPrivacyPolicy.edit();
                    editorPrivacyPolicy.putString("PrivacyPolicy", configSettings.getString("PRIVACY_POLICY"));
                    editorPrivacyPolicy.commit();
                    SharedPreferences preferencesCorotineCounter = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorCorotineCounter = preferencesCorotineCounter.edit();
                    editorCorotineCounter.putInt("corotineTime", (int) configSettings.getLong("COROTINE_TIME"));
                    editorCorotineCounter.commit();
                    SharedPreferences preferencesProVersion = SplashActivity.this.getSharedPreferences("AdsConfig", MODE_PRIVATE);
                    SharedPreferences.Editor editorProVersion = preferencesProVersion.edit();
                    boolean proVersion = configSettings.getBoolean("PRO_VERSION");
                    // PRO_VERSION is stored as a boolean in AdsConfig next to the ad ids.
                    editorProVersion.putBoolean("PRO_VERSION", proVersion).commit();
                    SharedPreferences preferencesVersion = SplashActivity.this.getSharedPreferences("rural", MODE_PRIVATE);
                    SharedPreferences.Editor editorVersion = preferencesVersion.edit();
                    // The version value goes to the rural store, the same file that holds
                    // THEMEMODE.
                    editorVersion.putInt("UPDATECODE", (int) configSettings.getLong("VERSION")).commit();

                    // The constructor registers the manager with the Application and the process
                    // lifecycle, so no reference is kept; it is only created after a successful
                    // fetch.
                    new LTL_AppOpenManager((App) getApplication());

                    Log.e("ASssa", "run: next to main2 = " + configSettings.getLong("ADS_TYPE") + configSettings.getString("GOOGLE_AO"));
                } else {
                    Log.e("ASssa", "run: next to main3");
                }
                // Runs after success and failure alike, so the splash always goes on to the ad
                // load.
                loadAdsAndNavigate();
            }
        });

    }

    /**
     * Reads the stored app-open id and requests a portrait ad; what happens once it loads or fails
     * is up to SplashAdLoader.
     */
    public void loadAdsAndNavigate() {
        Log.e("devlog", "intent: intent to this");
        adCallback = new SplashAdLoader(SplashActivity.this);

        SharedPreferences preferencesGoogleAO = getSharedPreferences("AdsConfig", MODE_PRIVATE);
        SharedPreferences.Editor editorGoogleAO = preferencesGoogleAO.edit();
        String googleAppOpenAdId = preferencesGoogleAO.getString("GOOGLE_AO", "000");

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(SplashActivity.this, googleAppOpenAdId,
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adCallback);
    }

    /**
     * Puts the work in a ResultCallback and runs it straight away; the argument passed in is not
     * read.
     */
    public final void showLoadingThenProceed() {
        ResultCallback onReady = new ResultCallback() {

            @Override
            public void onResult(Object isDisposed) {
                Handler handler = new Handler();
                final Runnable sendUpdatesToUI = SplashActivity.this::showNextScreen;
                // The delayed post is removed on the next line, so showNextScreen runs only
                // through the direct call below, and only while the activity is not destroyed.
                handler.postDelayed(sendUpdatesToUI, 1000);
                handler.removeCallbacks(sendUpdatesToUI);
                if (!isDestroyed()) {
                    showNextScreen();
                }
                findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                final ProgressBar mProgressBar = findViewById(R.id.pb_loading);
                Handler handler1 = new Handler();
                // The first progress tick runs after 10 ms; the task gets the bar and the same
                // handler.
                handler1.postDelayed(new ProgressTickTask(SplashActivity.this, mProgressBar, handler1), 10);
            }

        };
        onReady.onResult(Boolean.FALSE);
    }

    /**
     * Entry point after any permission prompt. It repeats onCreate's branching, except that
     * offline it posts MainNavigateTask after 2000 ms instead of loading an ad.
     */
    public void checkPermissionAndProceed() {
        if (FileUtils.hasStoragePermission(this)) {
            if (AdManager.isNetworkAvailable(this)) {
                fetchRemoteConfig();
                showLoadingThenProceed();
            } else {
                showLoadingThenProceed();
                new Handler()
                        .postDelayed(new MainNavigateTask(SplashActivity.this), 2000);
            }
        } else {
            Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
            // Without storage access the splash closes instead of going on into the app.
            finish();
        }
    }

    private void requestPermissions() {
        // Target passed to both dialog button listeners; it gives them this activity.
        SplashTarget target = new SplashPermissionListener(this);
        // Checked again so the dialog is skipped if access has been granted meanwhile.
        if (!FileUtils.hasStoragePermission(this)) {

            Dialog dialog = new Dialog(this, R.style.Dialog80);
            // Back and outside taps cannot dismiss the dialog, so one of the two buttons must be
            // used.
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

        // This handler only acts on request code 13. An empty result array, which the platform
        // gives when the request is interrupted, leaves the splash as it is.
        if (requestCode == 13) {
            if (grantResults.length > 0) {
                boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean audioAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted && audioAccepted) {
                    checkPermissionAndProceed();
                } else {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    /**
     * Target of the permission dialog's buttons: the splash activity they act on.
     */
    public static class SplashPermissionListener implements SplashTarget {
        public final SplashActivity activity;

        public SplashPermissionListener(SplashActivity activity) {
            this.activity = activity;
        }
    }

}
