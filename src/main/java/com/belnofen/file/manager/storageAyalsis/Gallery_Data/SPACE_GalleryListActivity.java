/*
 * Base screen for the storage-analysis file lists. A subclass calls showList once to build the
 * toolbar, the vertical list and the share counter button. It then calls walkStorage, which scans
 * the storage off the main thread and hands the sorted files back on the main thread. The button
 * asks the subclass's selectedFiles on every click and shares a copy only when at least one file
 * is checked. Back and the toolbar's up arrow both go through onBackPressed, which runs the ad
 * step before finishing with a slide-out animation.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import base.BaseActivity;
import ui.progress.FileUtils;

/**
 * The storage analysis's file lists: a toolbar with the list's title, the list, and the counter
 * button that shares the checked files; back slides the screen out after the ad step.
 */
public abstract class SPACE_GalleryListActivity extends BaseActivity {
    public RecyclerView list;
    public CounterFab fab;
    public TextView titleView;

    /** The checked files, which the counter button shares. */
    public abstract List<File> selectedFiles();

    /**
     * Must run after onCreate's super call and before list, fab or titleView are used, since they
     * stay null until here. walkStorage also depends on this layout, because it looks up the
     * progress bar in it.
     */
    public void showList(String title) {
        overridePendingTransition(R.anim.space_activity_slide_from_right, R.anim.space_activity_slide_to_left);
        setContentView(R.layout.space_activity_gallery_images_videos);

        Toolbar toolbar = findViewById(R.id.toolbar_set_mode);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText(title);

        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because the toolbar was installed just above. The
        // built-in title is turned off because titleView shows the text instead.
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        list = findViewById(R.id.galleryImagesListview);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        fab = findViewById(R.id.fab);
        // The button starts hidden, and nothing in this class shows it again or sets its count.
        fab.hide();
        fab.setOnClickListener(view -> {
            // The copy takes a snapshot of the selection at the moment of the click, so the share
            // gets a list of its own.
            ArrayList<File> files = new ArrayList<>(selectedFiles());
            if (!files.isEmpty()) {
                FileUtils.shareFiles(files, this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdDisplayer.display();
        finish();
        overridePendingTransition(R.anim.space_activity_slide_from_left, R.anim.space_activity_slide_to_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.space_blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Walks the internal storage on a worker thread for the files accept takes, largest first, and
     * hands them over on the main thread; the progress bar shows meanwhile.
     */
    public void walkStorage(Predicate<File> accept, Consumer<List<File>> found) {
        View progressBar = findViewById(R.id.pb_load);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), accept, files);
            // Descending by length, so sizes 5, 20 and 1 come out as 20, 5, 1. The sort runs on
            // the worker thread, so each length lookup touches the disk off the main thread.
            Collections.sort(files, (lhs, rhs) -> Long.compare(rhs.length(), lhs.length()));
            // found runs on the main thread, so it may change adapters directly. The progress bar
            // is hidden only after found returns.
            runOnUiThread(() -> {
                found.accept(files);
                progressBar.setVisibility(View.GONE);
            });
        }).start();
    }

    /**
     * Depth-first recursion. Directories are never added themselves, only the files inside them
     * that pass accept. listFiles returns null for a directory that cannot be read, and that
     * branch is skipped without an error.
     */
    public static void collect(File dir, Predicate<File> accept, List<File> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, accept, result);
            } else if (accept.test(file)) {
                result.add(file);
            }
        }
    }

    /** Whether the file's path ends with one of the suffixes. */
    public static boolean endsWithAny(File file, String[] suffixes) {
        for (String suffix : suffixes) {
            // The match runs on the whole absolute path and is case-sensitive, so "PHOTO.JPG" does
            // not match ".jpg".
            if (file.getAbsolutePath().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
