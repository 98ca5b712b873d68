/*
 * Wraps the Wi-Fi checks and settings screens for an activity. isReady reads the WifiManager
 * state, while requestSetup and promptEnableWifi either open system screens or switch Wi-Fi on.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Wi-Fi checks of the receive flow: the receiver must be reachable over Wi-Fi.
 */
public class WifiSetupHelper {
    public final Activity activity;

    public WifiSetupHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing WifiManager counts as Wi-Fi off, so callers get false instead of an exception.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /** Opens the Wi-Fi settings. */
    public void requestSetup() {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** Turns Wi-Fi on; from Android 10 apps may not, so the Wi-Fi panel is shown instead. */
    public void promptEnableWifi() {
        // Nothing here waits for the user's choice in the panel, so callers must check isReady
        // again afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.startActivity(new Intent(Settings.Panel.ACTION_WIFI));
        } else {
            ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        }
    }
}
