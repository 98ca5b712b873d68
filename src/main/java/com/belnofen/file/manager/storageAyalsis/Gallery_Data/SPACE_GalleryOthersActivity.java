package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.BaseActivity;
import ui.progress.FileUtils;

/**
 * Files of the internal storage that are none of the other categories (image, video, audio,
 * document, APK), largest first; a tap opens one.
 */
public class SPACE_GalleryOthersActivity extends BaseActivity {
    public static final String[] MEDIA_SUFFIXES = {".jpg", ".png", ".jpeg", ".mp4", ".3gp", ".mkv", ".avi", ".webm", ".mp3", ".ogg", ".wav", ".m4a", ".mid", ".aac", ".flac", ".apk"};

    public RecyclerView otherList;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public List<File> otherFiles = new ArrayList<>();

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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_set_mode);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText("Other Files");

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        findViewById(R.id.fab).setVisibility(View.GONE);

        otherList = (RecyclerView) findViewById(R.id.galleryImagesListview);
        otherList.setHasFixedSize(true);
        otherList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.space_list_row_doc, parent, false);
                row.findViewById(R.id.selectCheckBox).setVisibility(View.GONE);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                File file = otherFiles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt)).setText(file.getName());
                ((TextView) holder.itemView.findViewById(R.id.txt_path)).setText(file.getPath());
                ((TextView) holder.itemView.findViewById(R.id.txt_size)).setText(FileUtils.formatSize(file.length()));
                holder.itemView.findViewById(R.id.r1).setOnClickListener(view -> FileUtils.openWith(SPACE_GalleryOthersActivity.this, file));
            }

            @Override
            public int getItemCount() {
                return otherFiles.size();
            }
        };
        otherList.setAdapter(adapter);
        loadOthers();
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

    // The walk runs on a worker thread; the list is handed over on the main thread.
    public void loadOthers() {
        View progressBar = findViewById(R.id.pb_load);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<File> found = new ArrayList<>();
            collectOthers(Environment.getExternalStorageDirectory(), found);
            // largest files first
            Collections.sort(found, (lhs, rhs) -> Long.compare(rhs.length(), lhs.length()));
            runOnUiThread(() -> {
                otherFiles.clear();
                otherFiles.addAll(found);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            });
        }).start();
    }

    public static boolean isOther(File file) {
        for (String suffix : MEDIA_SUFFIXES) {
            if (file.getAbsolutePath().endsWith(suffix)) {
                return false;
            }
        }
        return !SPACE_GalleryDocActivity.isDocument(file);
    }

    public static void collectOthers(File dir, List<File> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectOthers(file, result);
            } else if (isOther(file)) {
                result.add(file);
            }
        }
    }
}
