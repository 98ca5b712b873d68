/*
 * Checks the Wi-Fi scan screen against ShadowWifiManager results, which the test swaps out between
 * steps. The initial open, the refresh button, the location permission result and the scan-results
 * broadcast each bring in the results current at that moment. Each step is then verified by the
 * SSID column alone.
 */
package app.wifi;

import static com.belnofen.file.manager.tools.Tools.column;
import static com.belnofen.file.manager.tools.Tools.tap;
import static com.belnofen.file.manager.tools.Tools.top;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.tools.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WifiScanTest {
    private final ShadowWifiManager wifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));

    /**
     * Fills only the four public fields the list shows.
     */
    private static ScanResult network(String ssid, String bssid, int level, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        return result;
    }

    @Test
    public void theNetworksOfTheScanAreListed() {
        // An empty SSID is shown as "(hidden network)". Level and frequency are combined into one
        // cell, e.g. -40 and 2412 become "-40 dBm · 2412 MHz".
        wifi.setScanResults(Arrays.asList(network("Home", "aa:bb:cc:dd:ee:01", -40, 2412), network("", "aa:bb:cc:dd:ee:02", -70, 5180)));
        MainActivity main = Tools.open(R.id.bt_wifi_scan);
        View screen = top(main).getView();
        RecyclerView list = screen.findViewById(R.id.rcv_wifi);
        assertEquals(Arrays.asList("Home", "(hidden network)"), column(list, R.id.tv_ssid));
        assertEquals(Arrays.asList("aa:bb:cc:dd:ee:01", "aa:bb:cc:dd:ee:02"), column(list, R.id.tv_bssid));
        assertEquals("-40 dBm · 2412 MHz", column(list, R.id.tv_level).get(0));

        wifi.setScanResults(Collections.singletonList(network("Cafe", "aa:bb:cc:dd:ee:03", -60, 2437)));
        tap(screen.findViewById(R.id.bt_refresh));
        assertEquals(Collections.singletonList("Cafe"), column(list, R.id.tv_ssid));

        // The location permission the screen asked for: the user allows it and a scan starts.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        wifi.setScanResults(Collections.singletonList(network("Office", "aa:bb:cc:dd:ee:04", -50, 2462)));
        // The grant is recorded in the shadow and then onRequestPermissionsResult is called
        // directly, because Robolectric shows no dialog and delivers no result of its own. Grant
        // results are given for two permissions.
        shadowOf(main).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Tools.settle(500);
        assertEquals(Collections.singletonList("Office"), column(list, R.id.tv_ssid));

        wifi.setScanResults(Collections.singletonList(network("Park", "aa:bb:cc:dd:ee:05", -80, 2412)));
        // With no tap at all, the broadcast alone is expected to reload the list, here with Park.
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Tools.settle(500);
        assertEquals(Collections.singletonList("Park"), column(list, R.id.tv_ssid));
    }
}
