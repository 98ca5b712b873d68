/*
 * onCreate wires the views and a JunkAdapter over junkGroups, then loadJunk runs scanJunk on a
 * worker thread and swaps the groups in on the main thread. The checked flags on each JunkItem and
 * the selectedSize total are changed outside this file, through the adapter and its listener;
 * updateSelectedSize only shows the total. clean gathers the checked items on the main thread and
 * deletes them on a worker thread. It then reports the sum of their scanned sizes and scans again.
 */
package com.clener;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belnofen.file.manager.R;
import com.clener.view.AnimatedExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junk.adapter.JunkAdapter;
import ui.progress.FileUtils;
import v4.JunkActivityListener;
import y4.JunkGroup;
import y4.JunkItem;

/**
 * Junk cleaner: lists this app's cache, APKs left in Download and log/temp files in groups, and
 * deletes the checked ones.
 */
public class JunkFileActivity extends AppCompatActivity {
    public List<JunkGroup> junkGroups = new ArrayList<>();
    public long selectedSize;
    public JunkAdapter adapter;
    public AnimatedExpandableListView listView;
    public TextView selectedSizeText;
    public View progressBar, emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
        findViewById(R.id.bt_back).setOnClickListener(v -> finish());
        selectedSizeText = findViewById(R.id.tv_selected_size);
        progressBar = findViewById(R.id.pb_load);
        emptyView = findViewById(R.id.no_file);
        listView = findViewById(R.id.lv_junk);
        // The adapter holds this same list object, so loadJunk changes it in place and never
        // replaces it.
        adapter = new JunkAdapter(this, junkGroups, new JunkActivityListener(this));
        listView.setAdapter(adapter);
        findViewById(R.id.bt_clean).setOnClickListener(v -> clean());
        loadJunk();
    }

    public void updateSelectedSize() {
        selectedSizeText.setText(FileUtils.formatSize(selectedSize));
    }

    public void loadJunk() {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            List<JunkGroup> groups = scanJunk();
            runOnUiThread(() -> {
                junkGroups.clear();
                junkGroups.addAll(groups);
                // The selection total restarts at zero with every scan.
                selectedSize = 0;
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // The empty view shows only when all three groups found nothing.
                emptyView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                updateSelectedSize();
            });
        }).start();
    }

    // Runs off the main thread; groups without items are left out.
    public List<JunkGroup> scanJunk() {
        List<JunkGroup> groups = new ArrayList<>();

        JunkGroup cache = new JunkGroup("App cache");
        // getExternalCacheDir can return null when external storage is unavailable; that case
        // gives size 0 and is skipped.
        for (File dir : new File[]{getCacheDir(), getExternalCacheDir()}) {
            long size = dir == null ? 0 : FileUtils.getFolderSize(dir);
            if (size > 0) {
                // Each cache folder is one item that carries its whole size. A folder with size 0
                // is left out.
                addItem(cache, new JunkItem(dir.getPath(), size, 0, null, dir));
            }
        }

        JunkGroup apks = new JunkGroup("Downloaded APK files");
        ArrayList<File> files = new ArrayList<>();
        // The Download folder is searched recursively. The name is lowercased before matching, so
        // "App.APK" also counts.
        collectFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), files, ".apk");
        for (File file : files) {
            addItem(apks, new JunkItem(file.getName(), file.length(), 2, null, file));
        }

        JunkGroup logs = new JunkGroup("Log and temp files");
        files = new ArrayList<>();
        // This walks the whole storage, Download included, so a .log file there also lands in this
        // group.
        collectFiles(Environment.getExternalStorageDirectory(), files, ".log", ".tmp");
        for (File file : files) {
            addItem(logs, new JunkItem(file.getName(), file.length(), 3, null, file));
        }

        for (JunkGroup group : new JunkGroup[]{cache, apks, logs}) {
            if (!group.items.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Keeps group.size equal to the sum of its items' sizes; an item added any other way would
     * leave the total behind.
     */
    public static void addItem(JunkGroup group, JunkItem item) {
        group.items.add(item);
        group.size += item.size;
    }

    /**
     * Extensions must be given in lowercase, because only the file name is lowercased. The break
     * stops a file being added twice when more than one extension matches.
     */
    public static void collectFiles(File dir, ArrayList<File> result, String... extensions) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File file : list) {
            if (file.isDirectory()) {
                collectFiles(file, result, extensions);
            } else {
                for (String extension : extensions) {
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        result.add(file);
                        break;
                    }
                }
            }
        }
    }

    // Deletes the checked items (a cache folder is emptied, not removed), then scans again.
    public void clean() {
        ArrayList<JunkItem> checked = new ArrayList<>();
        for (JunkGroup group : junkGroups) {
            for (JunkItem item : group.items) {
                if (item.checked) {
                    checked.add(item);
                }
            }
        }
        // Returns before any thread starts, so the progress bar never shows for an empty
        // selection.
        if (checked.isEmpty()) {
            Toast.makeText(this, "Nothing selected", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            long freed = 0;
            for (JunkItem item : checked) {
                // A directory item has its children deleted and the folder itself remains; a file
                // item deletes the file. When listFiles returns null, nothing is deleted for that
                // item.
                File[] children = item.file.isDirectory() ? item.file.listFiles() : new File[]{item.file};
                if (children != null) {
                    for (File child : children) {
                        // commons-io deleteQuietly removes directories recursively and swallows
                        // any failure.
                        org.apache.commons.io.FileUtils.deleteQuietly(child);
                    }
                }
                // Adds the size recorded at scan time whether or not the deletion worked, so the
                // toast reports the selection's size, not measured freed space.
                freed += item.size;
            }
            // Copied into a final local so the lambda can capture it.
            final long cleaned = freed;
            runOnUiThread(() -> {
                Toast.makeText(this, "Cleaned " + FileUtils.formatSize(cleaned), Toast.LENGTH_SHORT).show();
                // The rescan shows what is left and resets the selection total.
                loadJunk();
            });
        }).start();
    }
}
