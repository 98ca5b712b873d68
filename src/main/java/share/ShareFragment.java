/*
 * Toggles the FTP service and mirrors its state on screen. While the view exists, statusReceiver
 * listens for service broadcasts. refreshState redraws the button label, a running, failed or
 * stopped message, and the connect address built from the Wi-Fi IP and the configured port. The
 * failed flag carries a start failure from the receiver to refreshState until the next button
 * press.
 */
package share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.ftp.FsService;

import java.util.Locale;

import app.settings.FsSettings;
import ui.explorer.BaseFragment;

/**
 * FTP share screen: starts and stops the app's FTP server and shows the address to connect to.
 */
public class ShareFragment extends BaseFragment {

    public TextView stateText;
    public TextView addressText;
    public Button toggleButton;
    public boolean failed;

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast other than the failure action clears the flag, so a later success
            // replaces the failed message.
            failed = FsService.ACTION_FAILEDTOSTART.equals(intent.getAction());
            refreshState();
        }
    };

    public static ShareFragment newInstance() {

        Bundle args = new Bundle();

        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.share_fragment_ftp;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateText = view.findViewById(R.id.tv_ftp_state);
        addressText = view.findViewById(R.id.tv_ftp_address);
        toggleButton = view.findViewById(R.id.bt_ftp_toggle);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that an earlier failure doesn't show again while this start or
                // stop is pending.
                failed = false;
                if (FsService.isRunning()) {
                    FsService.stop(activity);
                } else {
                    FsService.start(activity);
                    // Only the start branch shows an interim message; the next refreshState call,
                    // from the receiver or a new view, replaces it.
                    stateText.setText(R.string.ftp_starting);
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so each view creation is paired with
        // exactly one removal.
        FsService.registerReceiver(activity, statusReceiver);
        refreshState();
    }

    @Override
    public void onDestroyView() {
        activity.unregisterReceiver(statusReceiver);
        super.onDestroyView();
    }

    public void refreshState() {
        boolean running = FsService.isRunning();
        toggleButton.setText(running ? R.string.ftp_stop : R.string.ftp_start);
        // Running takes precedence over failed, and failed takes precedence over stopped.
        stateText.setText(running ? R.string.ftp_running : failed ? R.string.ftp_failed : R.string.ftp_stopped);
        addressText.setText("ftp://" + wifiAddress(activity) + ":" + FsSettings.getPortNum());
    }

    /** This device's Wi-Fi IPv4 address, or 127.0.0.1 when there is none. */
    public static String wifiAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The IPv4 address comes packed in an int, and 0 means there is none; 0 is also used when
        // WifiManager is unavailable.
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) return "127.0.0.1";
        // Bytes are taken low first, so 0x0100A8C0 prints as 192.168.0.1.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }
}
