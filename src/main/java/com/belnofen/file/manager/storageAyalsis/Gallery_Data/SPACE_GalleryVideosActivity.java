/*
 * Shows the file paths of all videos in MediaStore's external video collection, ordered largest
 * file first. loadVideos must run before showVideos. It clears and refills the static videoPaths
 * list, which showVideos then sorts in place by on-disk length and hands to a new VideoAdapter.
 * Because videoPaths and videoList are static, every instance of this activity shares them, and
 * the most recent onCreate overwrites both.
 */
package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andremion.counterfab.CounterFab;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import storage.lists.VideoAdapter;

import helpers.FabClickListener;

import androidx.appcompat.app.ActionBar;
import base.BaseActivity;

public class SPACE_GalleryVideosActivity extends BaseActivity {

    public static RecyclerView videoList;

    public CounterFab fab;

    public VideoAdapter adapter;
    /**
     * Shared across all instances and emptied at the start of each loadVideos call, so paths never
     * pile up across loads.
     */
    public static List<Object> videoPaths = new ArrayList<>();

    public TextView titleView;

    @Override
    public void onBackPressed() {
        AdDisplayer.display();
        finish();
        overridePendingTransition(R.anim.space_activity_slide_from_left, R.anim.space_activity_slide_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.space_activity_slide_from_right, R.anim.space_activity_slide_to_left);
        setContentView(R.layout.space_activity_gallery_images_videos);


        // Installs a VmPolicy with no checks enabled, replacing the process-wide VM policy for the
        // whole app.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Toolbar toolbar = findViewById(R.id.toolbar_set_mode);
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.toolbar_title);
        titleView.setText("All Video Files");


        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // Repeats the home-as-up setting from above and also makes the home button clickable; its
        // clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        videoList = findViewById(R.id.galleryImagesListview);

        videoList.setHasFixedSize(true);
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        fab = findViewById(R.id.fab);
        // Starts hidden; only the click listener is attached here.
        fab.hide();
        fab.setOnClickListener(new FabClickListener(SPACE_GalleryVideosActivity.this));

        loadVideos();
        showVideos();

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


    @Override
    public void onResume() {
        super.onResume();
    }


    @SuppressLint("Range")
    public void loadVideos() {
        // The Images.Media DATA and _ID constants name the shared media columns, so they also fit
        // the video URI. The "title DESC" order is discarded later by the size sort.
        @SuppressLint("Recycle") Cursor cursor = getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID},
                        null,
                        null, "title DESC");


        videoPaths.clear();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // Each DATA value is an absolute file path string, which showVideos casts back from
            // Object.
            videoPaths.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

        }
    }


    public void showVideos() {

        // largest files first
        Collections.sort(videoPaths, new Comparator<Object>() {
            public int compare(Object lhs, Object rhs) {
                // Comparing rhs before lhs reverses the order. With lhs at 2 MB and rhs at 10 MB
                // the result is positive, so the 10 MB file comes first. A missing file has length
                // 0 and sinks to the end.
                return Long.compare(new File((String) rhs).length(), new File((String) lhs).length());
            }
        });

        adapter = new VideoAdapter(SPACE_GalleryVideosActivity.this, videoPaths);
        videoList.setAdapter(adapter);

    }
}
