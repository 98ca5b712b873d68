/*
 * Shows the device's Wi-Fi scan results in a RecyclerView whose adapter reads the shared results
 * list. loadResults copies the manager's latest results into that list, notifies the adapter and
 * shows or hides the empty view. It runs when the view is created, straight after each scan
 * request, after the permission prompt returns and on every results broadcast. The receiver is
 * registered only between onResume and onPause. onViewCreated must set wifiManager, adapter and
 * emptyView before loadResults can run.
 */
package app.wifi;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;
import java.util.List;

import ui.explorer.BaseFragment;

/**
 * Lists the Wi-Fi networks of the last scan (SSID, BSSID, level, frequency); Refresh starts a new
 * scan and the list reloads when its results arrive.
 */
public class WifiScanFragment extends BaseFragment {
    /**
     * The list is only cleared and refilled in place, never replaced, so the adapter's reference
     * stays valid.
     */
    public final List<ScanResult> results = new ArrayList<>();
    public WifiManager wifiManager;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public View emptyView;

    /**
     * Ignores the intent's extras, so every results broadcast simply reloads whatever the manager
     * now holds.
     */
    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadResults();
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_wifi_scan;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The manager comes from the application context, so it does not hold the activity.
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        emptyView = v.findViewById(R.id.no_file);
        RecyclerView recyclerView = v.findViewById(R.id.rcv_wifi);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wifi_scan, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ScanResult result = results.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_ssid)).setText(result.SSID == null || result.SSID.isEmpty() ? "(hidden network)" : result.SSID);
                ((TextView) holder.itemView.findViewById(R.id.tv_bssid)).setText(result.BSSID);
                ((TextView) holder.itemView.findViewById(R.id.tv_level)).setText(result.level + " dBm · " + result.frequency + " MHz");
            }

            @Override
            public int getItemCount() {
                return results.size();
            }
        };
        recyclerView.setAdapter(adapter);
        v.findViewById(R.id.bt_refresh).setOnClickListener(view -> startScan());
        // Scan results are only given to an app holding the location permission.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is never checked afterwards.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        loadResults();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts a scan whether the permission was granted or denied, and for any request code.
        startScan();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Results that arrive while the screen is paused are missed until the next reload.
        activity.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws.
        activity.unregisterReceiver(scanReceiver);
    }

    public void startScan() {
        wifiManager.startScan();
        // Reloads at once, so the previous results show until the broadcast brings the new ones.
        loadResults();
    }

    public void loadResults() {
        results.clear();
        results.addAll(wifiManager.getScanResults());
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
