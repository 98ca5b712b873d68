package com.belnofen.file.manager.storageAyalsis.Gallery_Data;

import android.os.Bundle;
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

import base.BaseActivity;
import storage.lists.DocumentListAdapter;
import ui.progress.FileUtils;

/**
 * Document files of the internal storage (the suffixes the storage home counts as documents),
 * largest first; the counter button shares the checked ones.
 */
public class SPACE_GalleryDocActivity extends BaseActivity {
    public static final String[] DOC_SUFFIXES = {".zip", ".doc", ".pdf", ".rtf", ".tex", ".txt", ".wks", ".wpd", ".jar", ".ppt", ".pptx", ".xls", ".rar"};

    public RecyclerView docList;

    public CounterFab fab;

    public DocumentListAdapter documentAdapter;
    public List<Object> docPaths = new ArrayList<>();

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

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_set_mode);
        setSupportActionBar(toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        titleView.setText("All Documents");

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        docList = (RecyclerView) findViewById(R.id.galleryImagesListview);
        docList.setHasFixedSize(true);
        docList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        fab = (CounterFab) findViewById(R.id.fab);
        fab.hide();
        fab.setOnClickListener(view -> shareSelected());

        documentAdapter = new DocumentListAdapter(this, docPaths);
        docList.setAdapter(documentAdapter);
        loadDocuments();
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
    public void loadDocuments() {
        View progressBar = findViewById(R.id.pb_load);
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<Object> found = new ArrayList<>();
            collectDocuments(Environment.getExternalStorageDirectory(), found);
            // largest files first
            Collections.sort(found, (lhs, rhs) -> Long.compare(new File((String) rhs).length(), new File((String) lhs).length()));
            runOnUiThread(() -> {
                docPaths.clear();
                docPaths.addAll(found);
                documentAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            });
        }).start();
    }

    public static boolean isDocument(File file) {
        for (String suffix : DOC_SUFFIXES) {
            if (file.getAbsolutePath().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static void collectDocuments(File dir, List<Object> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectDocuments(file, result);
            } else if (isDocument(file)) {
                result.add(file.getPath());
            }
        }
    }

    public void shareSelected() {
        ArrayList<File> files = new ArrayList<>();
        for (Object path : documentAdapter.getSelectedItems()) {
            files.add(new File((String) path));
        }
        if (!files.isEmpty()) {
            FileUtils.shareFiles(files, this);
        }
    }
}
