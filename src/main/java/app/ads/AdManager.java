package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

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

    /**
     * Puts a banner into the container. No banner ad network is part of this build, so nothing is
     * ever shown there: the container is hidden, as it is when ads are off (PRO version or offline).
     */
    public void loadBanner(Activity activity, FrameLayout container) {
        container.setVisibility(View.GONE);
    }

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Ads are shown only to users without the PRO version, and only when online. */
    public static boolean canShowAds(Activity activity) {
        boolean proVersion = activity.getSharedPreferences("AdsConfig", Context.MODE_PRIVATE)
                .getBoolean("PRO_VERSION", false);
        return !proVersion && isNetworkAvailable(activity);
    }

    /** Called when an ad-gated step may go on: the ad closed, failed, or none was due. */
    public interface AdCloseListener extends AdCounters.DismissListener {
        void onAdClosed();

        @Override
        default void onDismiss() {
            onAdClosed();
        }
    }
}
