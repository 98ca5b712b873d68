/*
 * onCreate sets up the status text and the list, reads the port and starts a background thread
 * running receiveLoop. receiveLoop accepts one connection at a time and hands it to receiveFrom.
 * FileTransfer.receive calls its listener back on that same thread, and the listener adds a row
 * for each file, updates its progress and marks it done. Every change to items or the adapter is
 * posted through runOnUiThread. onDestroy closes the server socket, which ends the loop.
 */
package com.fennezo.sharingfileapps.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import fileshare.FileListAdapter;
import fileshare.ShareItemAdapter;
import share.ShareFragment;
import share.ShareItem;
import transfer.FileTransfer;

/**
 * Waits for senders on the "share_port" setting's port and receives their files into
 * <external storage>/OneSharing/Offline, one progress row per file.
 */
public class ReceiverActivity2 extends BaseActivity {

    public final ArrayList<ShareItem> items = new ArrayList<>();
    public ShareItemAdapter adapter;
    public TextView statusText;
    public ServerSocket serverSocket;
    public File offlineDir;
    public int port;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity_receiver);

        statusText = findViewById(R.id.receive_status);
        adapter = new ShareItemAdapter(this, items, getString(R.string.offline_tag), getString(R.string.receiver_tag));
        ((ListView) findViewById(R.id.receive_list)).setAdapter(adapter);

        offlineDir = new File(Environment.getExternalStorageDirectory() + "/OneSharing/Offline");
        // The setting is stored as a string and parsed here; when it is unset the default gives
        // port 8988.
        port = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("share_port", "8988"));
        statusText.setText(getString(R.string.share_waiting, ShareFragment.wifiAddress(this) + ":" + port));

        new Thread(new Runnable() {
            @Override
            public void run() {
                receiveLoop();
            }
        }).start();
    }

    /** Takes one sender after another until the activity is destroyed. */
    public void receiveLoop() {
        // try-with-resources closes the server when the loop ends. Copying it to the field lets
        // onDestroy close it from the main thread.
        try (ServerSocket server = new ServerSocket(port)) {
            serverSocket = server;
            while (!isDestroyed()) {
                // Senders are served one at a time, so the next one waits until the current
                // transfer finishes.
                try (Socket socket = server.accept()) {
                    receiveFrom(socket);
                }
            }
        } catch (IOException e) {
            // Closing the socket in onDestroy makes accept throw. The isDestroyed check keeps that
            // expected exception from showing as a failure.
            if (!isDestroyed()) {
                showStatus(getString(R.string.share_failed, String.valueOf(e.getMessage())));
            }
        }
    }

    public void receiveFrom(Socket socket) {
        showStatus(getString(R.string.share_receiving));
        // Used only for its file-type icons.
        final FileListAdapter icons = new FileListAdapter(new ArrayList<File>(), this, "open_file");
        final Drawable doneIcon = getResources().getDrawable(R.drawable.share_done);
        // One-element arrays let the anonymous listener change these values, since captured locals
        // must be effectively final. current holds the row of the file being received; onProgress
        // and onFileDone use it and ignore index.
        final ShareItem[] current = new ShareItem[1];
        final int[] count = new int[1];
        try {
            FileTransfer.receive(socket, offlineDir, new FileTransfer.Listener() {
                @Override
                public void onFileStart(int index, File file, long size) {
                    // The row is built on the worker thread, but it is added to items only on the
                    // main thread.
                    final ShareItem item = new ShareItem(file.getName(), icons.getIconForPath(file.getPath()), file.getAbsolutePath(), size);
                    current[0] = item;
                    runOnUiThread(() -> {
                        items.add(item);
                        adapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onProgress(int index, final int percent) {
                    // Read before posting, so the lambda keeps this file's row even if the next
                    // file has already started.
                    final ShareItem item = current[0];
                    runOnUiThread(() -> {
                        item.progress = percent;
                        adapter.notifyDataSetChanged();
                    });
                }

                @Override
                public void onFileDone(int index, File file) {
                    final ShareItem item = current[0];
                    // Increments and the final read both happen on the worker thread, after
                    // receive returns.
                    count[0]++;
                    runOnUiThread(() -> {
                        item.doneIcon = doneIcon;
                        adapter.notifyDataSetChanged();
                    });
                }
            });
            // For example, three completed files put 3 into the message.
            showStatus(getString(R.string.share_received, count[0]));
        } catch (IOException e) {
            showStatus(getString(R.string.share_failed, String.valueOf(e.getMessage())));
        }
    }

    public void showStatus(final String text) {
        // Safe to call from any thread, because the text is set on the main thread.
        runOnUiThread(() -> statusText.setText(text));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the socket ends a waiting accept().
        try {
            if (serverSocket != null) serverSocket.close();
        } catch (IOException ignored) {
        }
    }
}
