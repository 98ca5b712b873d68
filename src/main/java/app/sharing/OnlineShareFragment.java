/*
 * Gates the two sharing flows behind a series of checks. Each button tap first asks for all-files
 * storage access on Android 11 and later. After that, openReceiver or openSender acts on the first
 * missing requirement and returns. Before each permission request, the flow stores its tag string
 * in the host HomeActivity's pendingTag. Only the receiver flow also needs WifiSetupHelper to
 * report ready and Wi-Fi to be enabled.
 */
package app.sharing;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.belnofen.file.manager.R;
import com.fennezo.sharingfileapps.activities.HomeActivity;
import com.fennezo.sharingfileapps.activities.ReceiverActivity2;
import com.fennezo.sharingfileapps.activities.SendSelectActivity;

import base.BaseActivity;
import common.ActivityNavigator;
import helpers.PermissionHelper;
import helpers.WifiSetupHelper;

/**
 * Entry screen for sharing, with one button for receiving and one for sending. It requires a
 * BaseActivity, and the flows below also cast it to HomeActivity.
 */
public class OnlineShareFragment extends Fragment {

  public LinearLayout sendButton, receiveButton;
  /**
   * Built from the host in onCreateView and used to open the receiver or sender screen.
   */
  public ActivityNavigator navigator;
  public Activity activity;
  /**
   * Only openReceiver uses the Wi-Fi readiness check and setup request.
   */
  public WifiSetupHelper wifiHelper;
  public PermissionHelper permissionHelper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Set here, so the click handlers and both open methods work only after onCreateView has run.
    activity = (BaseActivity) getActivity();
    navigator = new ActivityNavigator((BaseActivity) activity);

    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.share_fragment_online, container, false);


    receiveButton = view.findViewById(R.id.receive);
    sendButton = view.findViewById(R.id.send);

    permissionHelper = new PermissionHelper(activity);
    wifiHelper = new WifiSetupHelper(getActivity());

    receiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Build.VERSION_CODES.R is Android 11. Below it, isExternalStorageManager is not consulted
        // and the tap goes straight to openReceiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !Environment.isExternalStorageManager()) {
          permissionHelper.requestManageStoragePermission();
        } else {
          openReceiver();
        }
      }
    });

    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same storage gate as the receive button, leading to openSender instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            !Environment.isExternalStorageManager()) {
          permissionHelper.requestManageStoragePermission();
        } else {
          openSender();
        }
      }
    });

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Checks run in a fixed order and act on the first failure only: Wi-Fi helper readiness, read
   * storage, write storage, fine location, then whether Wi-Fi is on. For example, with read
   * granted and write missing, it sets pendingTag and requests write, and location is not checked
   * on this call.
   */
  public final void openReceiver() {
    if (!wifiHelper.isReady()) {
      wifiHelper.requestSetup();
    } else if (!permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.receiver_tag);
      permissionHelper.requestReadStoragePermission();
    } else if (!permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.receiver_tag);
      permissionHelper.requestWriteStoragePermission();
    } else if (!permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.receiver_tag);
      permissionHelper.requestLocationPermission();
    } else {
      // Reached only when the helper is ready and all three permissions are granted.
      WifiManager wifiManager = (WifiManager) activity.getApplicationContext().
          getSystemService(Context.WIFI_SERVICE);
      if (!wifiManager.isWifiEnabled()) {
        wifiHelper.promptEnableWifi();
      } else {
        navigator.open(ReceiverActivity2.class, false);
        ((HomeActivity) activity).pendingTag = getString(R.string.receiver_tag);
        permissionHelper.requestLocationPermission();
      }
    }
  }

  /**
   * Uses the same order as openReceiver but without the Wi-Fi checks: read storage, write storage,
   * fine location, then SendSelectActivity. Each missing permission sets pendingTag to the sender
   * tag before its request.
   */
  public final void openSender() {
    if (!permissionHelper.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.sender_tag);
      permissionHelper.requestReadStoragePermission();
    } else if (!permissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.sender_tag);
      permissionHelper.requestWriteStoragePermission();
    } else if (!permissionHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
      ((HomeActivity) activity).pendingTag = getString(R.string.sender_tag);
      permissionHelper.requestLocationPermission();
    } else {
      navigator.open(SendSelectActivity.class, false);
    }
  }

}
