/*
 * Hosts the online-share fragment and the received-files fragment, placing both fresh on every
 * create. When a permission result arrives and its first permission was granted, the activity
 * resumes the receive or send flow that pendingTag names. The requesting code has to set
 * pendingTag before asking.
 */
package com.fennezo.sharingfileapps.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.belnofen.file.manager.R;

import app.sharing.OnlineShareFragment;
import app.sharing.ShareFilesHostFragment;

/**
 * Offline share home: Send / Receive on top, the received files below.
 */
public class HomeActivity extends BaseActivity {

    public static boolean isOffline;

    /** receiver_tag or sender_tag: the flow that asked for the last permission. */
    public String pendingTag;

    public OnlineShareFragment onlineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take constructor arguments, so they are made anew rather than restored.
        super.onCreate(null);
        setContentView(R.layout.share_activity_home);

        onlineFragment = new OnlineShareFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.online_container, onlineFragment)
                .replace(R.id.files_container, new ShareFilesHostFragment(this))
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. An empty result, as from a cancelled request, or an
        // unset tag does nothing.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED || pendingTag == null) {
            return;
        }
        // A granted permission continues the flow that asked for it.
        if (pendingTag.equals(getString(R.string.receiver_tag))) {
            onlineFragment.openReceiver();
        } else if (pendingTag.equals(getString(R.string.sender_tag))) {
            onlineFragment.openSender();
        }
    }
}
