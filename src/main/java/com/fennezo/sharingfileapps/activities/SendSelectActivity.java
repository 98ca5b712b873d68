/*
 * The tabs swap one fragment at a time into send_tab_container. Each fragment gets the same four
 * parallel lists, the bag adapter and the bag layout, so picks from any tab land in one bag. The
 * send button opens a dialog listing the one address from the settings, and picking it calls send.
 * send hides the picker, shows the progress panel and sends the bag's files by path to that
 * address on a worker thread. The file list is built in the bag's order, so the listener's index
 * points straight into items.
 */
package com.fennezo.sharingfileapps.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.sharing.AudioFilesFragment;
import app.sharing.FileExplorerFragment;
import app.sharing.ImageGridFragment;
import app.sharing.VideoGridFragment;
import fileshare.ShareBagAdapter;
import fileshare.ShareDeviceAdapter;
import fileshare.ShareItemAdapter;
import share.ShareItem;
import transfer.FileInfo;
import transfer.FileTransfer;

/**
 * Picks files into the share bag from four tabs (images, videos, audio, files), then sends them to
 * the receiver at the address the "receiver_host" / "share_port" settings give.
 */
public class SendSelectActivity extends BaseActivity {

    // The share bag: four parallel lists, changed together by the tabs and the bag's delete button.
    public final ArrayList<ShareItem> items = new ArrayList<>();
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<FileInfo> infos = new ArrayList<>();
    public final ArrayList<Uri> uris = new ArrayList<>();

    public ShareBagAdapter bagAdapter;
    public RelativeLayout bagLayout;
    public TextView statusText;
    public ShareItemAdapter progressAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments take the bag in their constructors, so they are made anew rather than
        // restored.
        super.onCreate(null);
        setContentView(R.layout.share_activity_send_select);

        bagLayout = findViewById(R.id.bag_layout);
        bagAdapter = new ShareBagAdapter(items, names, infos, uris, this, bagLayout, getString(R.string.sender_tag));
        RecyclerView bagList = findViewById(R.id.bag_list);
        bagList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bagList.setAdapter(bagAdapter);

        TabLayout tabs = findViewById(R.id.send_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.share_tab_images));
        tabs.addTab(tabs.newTab().setText(R.string.share_tab_videos));
        tabs.addTab(tabs.newTab().setText(R.string.share_tab_audio));
        tabs.addTab(tabs.newTab().setText(R.string.share_tab_files));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first addTab already selected the images tab before the listener was attached, so
        // that tab is shown by hand.
        showTab(0);

        findViewById(R.id.send_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDevice();
            }
        });
    }

    public void showTab(int position) {
        String tag = getString(R.string.sender_tag);
        Fragment fragment;
        // A new fragment is made on every switch. Picks survive because they live in the shared
        // lists, not in the fragment.
        if (position == 0) {
            fragment = new ImageGridFragment(items, bagAdapter, names, infos, uris, bagLayout);
        } else if (position == 1) {
            fragment = new VideoGridFragment(items, bagAdapter, names, infos, uris, bagLayout);
        } else if (position == 2) {
            // Only the audio and file tabs get the activity and the sender tag; the image and
            // video grids get the bag alone.
            fragment = new AudioFilesFragment(this, items, bagAdapter, names, infos, uris, bagLayout, tag);
        } else {
            fragment = new FileExplorerFragment(this, items, bagAdapter, names, infos, uris, bagLayout, tag);
        }
        // replace removes the previous tab's fragment from the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.send_tab_container, fragment).commit();
    }

    /**
     * Lists the receiver to send to. Finding devices over Wi-Fi is left to the device; the one
     * receiver listed is the address the settings give.
     */
    public void chooseDevice() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // When unset, the address falls back to the loopback host and port 8988.
        final String host = prefs.getString("receiver_host", "127.0.0.1");
        final int port = Integer.parseInt(prefs.getString("share_port", "8988"));
        new AlertDialog.Builder(this)
                .setTitle(R.string.share_choose_device)
                .setAdapter(new ShareDeviceAdapter(this, new String[]{host + ":" + port}), (dialog, which) -> send(host, port))
                .show();
    }

    /** Sends the bag on a worker thread, with one progress row per file. */
    public void send(final String host, final int port) {
        findViewById(R.id.send_tabs).setVisibility(View.GONE);
        findViewById(R.id.send_tab_container).setVisibility(View.GONE);
        bagLayout.setVisibility(View.GONE);
        findViewById(R.id.send_panel).setVisibility(View.VISIBLE);
        statusText = findViewById(R.id.send_status);
        statusText.setText(getString(R.string.share_sending_to, host + ":" + port));

        // The progress list runs over the same items as the bag, so its rows are the bag's entries
        // in the same order.
        progressAdapter = new ShareItemAdapter(this, items, getString(R.string.offline_tag), getString(R.string.sender_tag));
        ((ListView) findViewById(R.id.send_progress_list)).setAdapter(progressAdapter);

        // Paths are gathered on the main thread before the worker starts. The bag is hidden above,
        // so it cannot change during the send.
        final ArrayList<File> files = new ArrayList<>();
        for (ShareItem item : items) {
            files.add(new File(item.path));
        }
        // Loaded once and shared by every finished row.
        final Drawable doneIcon = getResources().getDrawable(R.drawable.share_done);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileTransfer.send(host, port, files, new FileTransfer.Listener() {
                        @Override
                        public void onFileStart(int index, File file, long size) {
                        }

                        @Override
                        public void onProgress(final int index, final int percent) {
                            runOnUiThread(() -> {
                                // index is the file's position in files, which matches its
                                // position in items.
                                items.get(index).progress = percent;
                                progressAdapter.notifyDataSetChanged();
                            });
                        }

                        @Override
                        public void onFileDone(final int index, File file) {
                            runOnUiThread(() -> {
                                items.get(index).doneIcon = doneIcon;
                                progressAdapter.notifyDataSetChanged();
                            });
                        }
                    });
                    // Reached only when send returns without an exception; the count is the number
                    // of files handed over.
                    runOnUiThread(() -> statusText.setText(getString(R.string.share_sent, files.size())));
                } catch (final IOException e) {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    runOnUiThread(() -> statusText.setText(getString(R.string.share_failed, String.valueOf(e.getMessage()))));
                }
            }
        }).start();
    }
}
