/*
 * Decides on each call whether an interstitial is due and, if so, loads one from the Google or the
 * Facebook ad library as chosen by the "AdsConfig" preferences, then reports back through a
 * DismissListener. Both show methods raise their own counter and the shared AdToggle.requestCount.
 * When the call is not due, or when the chosen network already holds an ad object, they call the
 * listener at once. When a load starts they return early, and the listener is called later from
 * the load, error or dismiss callbacks, which also clear interstitialAd or facebookInterstitial so
 * the next due call loads again.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.password.ui.ProgressDialog;

/**
 * Holds the ad objects, request and dialog that its own inline callbacks and the
 * FullScreenCallback and FacebookListener classes read and clear, so all of them must work on the
 * one shared instance.
 */
public class AdManager2 {

    /**
     * Google interstitial currently held; it is stored only after show has been called in
     * onAdLoaded, and it is set back to null by the load-failure and full-screen callbacks, which
     * is what allows the next due call to start a new load.
     */
    public InterstitialAd interstitialAd;
    /**
     * Replaced with a new dialog on each due call; the callbacks read this field when they run, so
     * they act on whichever dialog the latest due call created.
     */
    public ProgressDialog loadingDialog;
    /**
     * Rebuilt before each Google load, and again after each load failure, dismiss or failure to
     * show.
     */
    public AdRequest adRequest;
    /**
     * Facebook interstitial in use; it is set when a load starts and stays non-null through
     * loading and display until onError or onInterstitialDismissed clears it, which they do only
     * when a listener was given.
     */
    public com.facebook.ads.InterstitialAd facebookInterstitial = null;
    /**
     * Created on the first getInstance call and kept for the life of the process; being public, it
     * can also be read or replaced directly.
     */
    public static AdManager2 instance = null;

    /**
     * Returns the shared instance, creating it on first use; there is no synchronization around
     * the null check.
     */
    public static AdManager2 getInstance()
    {
        if(instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }


    /**
     * Counts this request, then either starts an ad load or calls listener.onDismiss right away.
     * With the default Counter of 2, the 1st call is not due and calls the listener at once, the
     * 2nd starts a load, the 3rd is not due again, and so on. The listener must be non-null
     * whenever no load starts, because the final call does not check it, while the callbacks do
     * check it.
     */
    public void showInterstitial(Activity activity, AdCounters.DismissListener listener) {

        // requestCount is also raised by showNativeInterstitial and picks the network when AdsType
        // is 3, so calls to either method move the alternation.
        AdToggle.requestCount++;
        AdCounters.interstitialCount++;

        // The editors taken in this method are never used to write, so these preference calls only
        // read values.
        SharedPreferences sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Counter is the number of calls per ad and must not be 0, since the modulo would throw; a
        // value of 1 makes every call due, 3 makes every third call due.
        int clicks = sharedPref.getInt("Counter", 2);
        if (AdCounters.interstitialCount % clicks == 0) {

            // A fresh dialog for this due call; the callbacks reach it through the field, not
            // through a local.
            loadingDialog = new ProgressDialog(activity);

            sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
            editor = sharedPref.edit();

            // AdsType 1 uses only the Google interstitial, 2 only the Facebook one, 3 alternates
            // between them; any other value returns without calling the listener.
            int adType = sharedPref.getInt("AdsType", 2);

            if (adType == 1) {
                // A new load starts only when no Google ad is held; the load and dismiss callbacks
                // clear the field so the next due call loads again.
                if (interstitialAd == null) {
                    // New request for this load; the callback builds another one if the load
                    // fails.
                    this.adRequest = new AdRequest.Builder().build();

                    sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                    editor = sharedPref.edit();

                    // Google ad unit id read from preferences, with "000" used when the key is
                    // absent.
                    String adid = sharedPref.getString("GOOGLE_I", "000");


                    // Runs after this method has returned and keeps activity and listener from
                    // this call.
                    InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                        // Called when the ad has loaded.
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {

                            // Closes the dialog before the ad takes over the screen.
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            // The ad is shown first and stored afterward; FullScreenCallbackD then
                            // clears interstitialAd and calls the listener once the ad closes or
                            // fails to show.
                            ad.show(activity);
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(new FullScreenCallbackD(AdManager2.this, listener));
                        }

                        // Called when the ad failed to load.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the field lets the next due call try again, and the
                            // listener call below lets the caller go on without an ad.
                            interstitialAd = null;
                            adRequest = new AdRequest.Builder().build();
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    };

                    // Asynchronous load; returning here leaves the listener to the callbacks, so
                    // it is called once and not also by the final call below.
                    InterstitialAd.load(activity, adid, adRequest, callback);
                    return;
                }

                // Reached while a Google ad is still held, for example while one is on screen;
                // nothing new is shown and the listener is called at once below.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else if (sharedPref.getInt("AdsType", 2) == 2) {

                // Only one Facebook ad is handled at a time; while one exists, loading or on
                // screen, a due call shows nothing.
                if (facebookInterstitial == null) {

                    sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                    editor = sharedPref.edit();
                    String adid = sharedPref.getString("FB_INTER", "000");
                    // Stored before loading, so calls that arrive during the load see an ad in
                    // progress and skip.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adid);
                    // Only load, error and dismiss act; the other events are left empty.
                    InterstitialAdListener adListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // Shows the ad through the field, which holds this ad while it is
                            // loading.
                            facebookInterstitial.show();
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError error) {
                            Log.e("@@@", "onError: " + error.getErrorMessage());
                            if (listener != null) {
                                // The field is cleared only together with the listener call, so a
                                // null listener leaves facebookInterstitial set.
                                facebookInterstitial = null;
                                listener.onDismiss();
                            }
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            if (listener != null) {
                                facebookInterstitial = null;
                                listener.onDismiss();
                            }
                        }

                    };
                    // Starts the asynchronous load with the listener attached to this ad.
                    facebookInterstitial.loadAd(
                            facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());
                    // Return so that the Facebook callbacks alone call the listener.
                    return;
                }

                // A Facebook ad is still held, so control falls through to the immediate listener
                // call.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else if (sharedPref.getInt("AdsType", 2) == 3) {

                // requestCount even picks Google, odd picks Facebook; e.g. the 4th counted request
                // loads Google, the 5th loads Facebook.
                if (AdToggle.requestCount % 2 == 0) {

                    // Same Google path as AdsType 1, except that the full-screen callback attached
                    // is FullScreenCallbackF.
                    if (interstitialAd == null) {
                        this.adRequest = new AdRequest.Builder().build();

                        sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();

                        String adid = sharedPref.getString("GOOGLE_I", "000");


                        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                            // Called when the ad has loaded.
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                                ad.show(activity);
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new FullScreenCallbackF(AdManager2.this, listener));
                            }

                            // Called when the ad failed to load.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                                adRequest = new AdRequest.Builder().build();
                                Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        };

                        // Asynchronous load; the return leaves the listener to the callbacks.
                        InterstitialAd.load(activity, adid, adRequest, callback);
                        return;
                    }

                    // A Google ad is still held on its turn, so no ad is shown and the listener is
                    // called at once.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } else {

                    // Facebook turn of the alternation, built the same way as the AdsType 2 path.
                    if (facebookInterstitial == null) {

                        sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();
                        String adid = sharedPref.getString("FB_INTER", "000");
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adid);
                        InterstitialAdListener adListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {
                                // Shows the ad without touching loadingDialog, unlike the AdsType
                                // 2 path.
                                facebookInterstitial.show();
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError error) {
                                Log.e("@@@", "onError: " + error.getErrorMessage());
                                if (listener != null) {
                                    facebookInterstitial = null;
                                    listener.onDismiss();
                                }
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                if (listener != null) {
                                    facebookInterstitial = null;
                                    listener.onDismiss();
                                }
                            }

                        };
                        // Starts the asynchronous Facebook load; the listener is then called from
                        // onError or onInterstitialDismissed.
                        facebookInterstitial.loadAd(
                                facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());
                        return;
                    }

                    // A Facebook ad is still held on its turn, so control falls through to the
                    // immediate listener call.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                }

            } else {
                return;
            }
        }


        // Reached when the call was not due or the chosen network already held an ad; the listener
        // runs before this method returns.
        listener.onDismiss();



    }

    /**
     * Same flow as showInterstitial, but counted by nativeCount against the NativeCounter
     * preference, and Google ads get FullScreenCallbackB on both the AdsType 1 and AdsType 3
     * paths. Because requestCount is raised here too, mixing both methods shifts the alternation:
     * if this call brings requestCount to 4, AdsType 3 picks Google, and a following
     * showInterstitial call at 5 picks Facebook.
     */
    public void showNativeInterstitial(Activity activity, AdCounters.DismissListener listener) {

        // nativeCount is kept apart from interstitialCount, so the two due cycles do not affect
        // each other, while requestCount is shared.
        AdCounters.nativeCount++;
        AdToggle.requestCount++;


        SharedPreferences sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // NativeCounter must not be 0; with the default of 2, every second call of this method is
        // due.
        int clicks = sharedPref.getInt("NativeCounter", 2);
        if (AdCounters.nativeCount % clicks == 0) {

            // Replaces any dialog left in the field from an earlier call.
            loadingDialog = new ProgressDialog(activity);

            sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
            editor = sharedPref.edit();

            // Any value outside 1 to 3 reaches the final else and returns without calling the
            // listener.
            int adType = sharedPref.getInt("AdsType", 2);

            if (adType == 1) {
                // Starts a Google load only when no Google ad is held.
                if (interstitialAd == null) {
                    this.adRequest = new AdRequest.Builder().build();

                    sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                    editor = sharedPref.edit();

                    String adid = sharedPref.getString("GOOGLE_I", "000");


                    // Runs after this method has returned and keeps activity and listener from
                    // this call.
                    InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                        // Called when the ad has loaded.
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {

                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }

                            ad.show(activity);
                            interstitialAd = ad;
                            // FullScreenCallbackB clears interstitialAd, calls the listener and
                            // rebuilds adRequest, as FullScreenCallbackD does.
                            interstitialAd.setFullScreenContentCallback(new FullScreenCallbackB(AdManager2.this, listener));
                        }

                        // Called when the ad failed to load.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clearing the field lets the next due call try again, and the
                            // listener call lets the caller go on without an ad.
                            interstitialAd = null;
                            adRequest = new AdRequest.Builder().build();
                            Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    };

                    // Asynchronous load; the return leaves the listener to the callbacks.
                    InterstitialAd.load(activity, adid, adRequest, callback);
                    return;
                }

                // A Google ad is still held, so the listener is called at once below.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else if (sharedPref.getInt("AdsType", 2) == 2) {

                // A due call shows nothing while a Facebook ad is loading or on screen.
                if (facebookInterstitial == null) {

                    sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                    editor = sharedPref.edit();
                    String adid = sharedPref.getString("FB_INTER", "000");
                    // Stored before loading, so calls that arrive during the load skip.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adid);
                    InterstitialAdListener adListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            facebookInterstitial.show();
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError error) {
                            Log.e("@@@", "onError: " + error.getErrorMessage());
                            if (listener != null) {
                                // Cleared only when a listener is given, so a null listener leaves
                                // the field set.
                                facebookInterstitial = null;
                                listener.onDismiss();
                            }
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            if (listener != null) {
                                facebookInterstitial = null;
                                listener.onDismiss();
                            }
                        }

                    };
                    // Starts the asynchronous load with the listener attached to this ad.
                    facebookInterstitial.loadAd(
                            facebookInterstitial.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build());
                    return;
                }

                // A Facebook ad is still held, so control falls through to the immediate listener
                // call.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            } else if (sharedPref.getInt("AdsType", 2) == 3) {

                // Even shared requestCount loads Google, odd loads Facebook, counting calls from
                // both show methods.
                if (AdToggle.requestCount % 2 == 0) {

                    // Same Google path as AdsType 1 in this method, again with
                    // FullScreenCallbackB.
                    if (interstitialAd == null) {
                        this.adRequest = new AdRequest.Builder().build();

                        sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();

                        String adid = sharedPref.getString("GOOGLE_I", "000");


                        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                            // Called when the ad has loaded.
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                                ad.show(activity);
                                interstitialAd = ad;
                                interstitialAd.setFullScreenContentCallback(new FullScreenCallbackB(AdManager2.this, listener));
                            }

                            // Called when the ad failed to load.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                                adRequest = new AdRequest.Builder().build();
                                Log.e("@@@", "onAdFailedToLoad: " + loadAdError.getMessage());
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                if (listener != null) {
                                    listener.onDismiss();
                                }
                            }
                        };

                        // Asynchronous load; the return leaves the listener to the callbacks.
                        InterstitialAd.load(activity, adid, adRequest, callback);
                        return;
                    }

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                } else {

                    // Facebook turn of the alternation; here onAdLoaded closes the dialog, as on
                    // the AdsType 2 path.
                    if (facebookInterstitial == null) {

                        sharedPref = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
                        editor = sharedPref.edit();
                        String adid = sharedPref.getString("FB_INTER", "000");
                        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, adid);
                        InterstitialAdListener adListener = new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // Shows the ad held in the field, which is this ad while it is
                                // loading.
                                facebookInterstitial.show();
                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, AdError error) {
                                Log.e("@@@", "onError: " + error.getErrorMessage());
                                if (listener != null) {
                                    facebookInterstitial = null;
                                    listener.onDismiss();
                                }
                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                if (listener != null) {
                                    facebookInterstitial = null;
                                    listener.onDismiss();
                                }
                            }

                        };
                        // Starts the asynchronous Facebook load; the listener is called from
                        // onError or onInterstitialDismissed.
                        facebookInterstitial.loadAd(
                                facebookInterstitial.buildLoadAdConfig()
                                        .withAdListener(adListener)
                                        .build());
                        return;
                    }

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                }

            } else {
                // No callback was set up, so for an AdsType outside 1 to 3 the listener is never
                // called.
                return;
            }
        }

        // Reached when the call was not due or the chosen network already held an ad; the listener
        // is called synchronously.
        listener.onDismiss();
    }






}
