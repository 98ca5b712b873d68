/*
 * Decides whether a banner fills a container and which network supplies it, gating every ad on a
 * PRO flag and on connectivity. loadBanner reads the "AdsConfig" preferences on every call, so a
 * changed setting takes effect with the next banner. A lazily created singleton holds the banner
 * counter, so mode 3 keeps alternating across screens. AdCloseListener lets an ad-gated action be
 * passed wherever a DismissListener is expected.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Banner slot of the screens, and the checks that decide whether ads are shown at all.
 */
public class AdManager {

    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Counts banner requests; its parity picks the network when "AdsType" is 3. */
    private int bannerCount;

    /**
     * Puts a banner into the container from the network that "AdsType" in "AdsConfig" picks (1
     * Google, 2 or unset Facebook, 3 alternating, the first call Facebook, as the native ads do).
     * The container is hidden when ads are off (PRO version or offline), for any other AdsType, and
     * when the load fails.
     */
    public void loadBanner(Activity activity, FrameLayout container) {
        // Incremented before the parity test and even when ads are off. In mode 3 the first call
        // sees 1 (odd) and takes the Facebook branch, and the second sees 2 and uses Google.
        bannerCount++;
        SharedPreferences prefs = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE);
        // A missing key defaults to 2, the Facebook banner.
        int adType = prefs.getInt("AdsType", 2);
        // GONE keeps the container in the layout but gives it no space.
        if (!canShowAds(activity) || adType < 1 || adType > 3) {
            container.setVisibility(View.GONE);
        } else if (adType == 1 || (adType == 3 && bannerCount % 2 == 0)) {
            AdView adView = new AdView(activity);
            adView.setAdUnitId(prefs.getString("GOOGLE_B", "000"));
            adView.setAdSize(AdSize.BANNER);
            // Only failure is handled; on success the container keeps the visibility it already
            // had.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    container.setVisibility(View.GONE);
                }
            });
            // The ad view joins the container before its load starts.
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, prefs.getString("FB_BANNER", "000"),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            container.addView(adView);
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    container.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        }
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        return info != null && info.isConnected();
    }

    /** Ads are shown only to users without the PRO version, and only when online. */
    public static boolean canShowAds(Activity activity) {
        boolean proVersion = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE)
                .getBoolean("PRO_VERSION", false);
        // The preference is checked first, so with && the network is queried only when PRO is off.
        return !proVersion && isNetworkAvailable(activity);
    }

    /** Called when an ad-gated step may go on: the ad closed, failed, or none was due. */
    public interface AdCloseListener extends AdCounters.DismissListener {
        void onAdClosed();

        /**
         * Routes the generic dismiss signal into onAdClosed, so implementers only write
         * onAdClosed.
         */
        @Override
        default void onDismiss() {
            onAdClosed();
        }
    }
}
