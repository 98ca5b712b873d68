/*
 * Shows how internal storage is split among system apps, installed apps, video, images, audio,
 * documents and other files, as size labels and a bar of percentage shares. onCreate binds the
 * views and reads partition sizes through StatFs into totalBytes and usedBytes. onResume first
 * redraws from shares saved in the default SharedPreferences, then starts a StorageSizeTask. On a
 * background thread, that task sums MediaStore file sizes, walks the external storage tree for
 * documents and other files, and adds APK sizes per package, all into static fields. When it ends
 * it posts message 1 to uiHandler, which turns the totals into percentages, saves them and redraws
 * the labels and the graph.
 */
package com.belnofen.file.manager.storageAyalsis;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.broooapps.lineargraphview2.LinearGraphView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryAudiosActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryDocActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryImagesActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryInstallAppsActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryOthersActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GallerySystemAppsActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import base.BaseActivity;
import com.broooapps.lineargraphview2.DataModel;
import ui.progress.FileUtils;
import helpers.StringUtils;

/**
 * Views belong to one Activity instance, but the byte totals, counters, preferences and package
 * manager below are static, so a scan started by one instance writes into the same fields a later
 * instance reads.
 */
@SuppressLint({"Range"})
public class SPACE_GalleryHomeActivity extends BaseActivity {
    // Byte totals per category. The task writes them on its worker thread, and the main thread
    // reads them when message 1 arrives or when updateGraph runs.
    public static long audioBytes;
    // File counts, raised once per cursor row or matching file during a scan.
    public static int audioCount = 0;
    public static long docBytes;
    public static int docCount = 0;
    public static long imageBytes;
    public static int imageCount = 0;
    public static long installedAppBytes;
    // Editor for prefs, obtained afresh in the handler before each batch of share strings is
    // written.
    public static SharedPreferences.Editor  prefsEditor;
    public static long otherBytes;
    public static int otherCount = 0;
    // Set in onCreate before any scan starts; doInBackground reads it from the worker thread.
    public static PackageManager packageManager;
    public static SharedPreferences prefs;
    // Root of the directory walk, set in onCreate to the primary external storage directory.
    public static File storageDir;
    public static long systemAppBytes;
    // Size of the data partition in bytes, set by loadStorageStats; every share is divided by it.
    public static long totalBytes;
    // Data partition size minus its free space, also set by loadStorageStats rather than by the
    // scan.
    public static long usedBytes;
    public static long videoBytes;
    public static int videoCount = 0;
    // True when FileUtils reports an SD card path; it only decides whether loadStorageStats builds
    // a StatFs for that path.
    public boolean hasSdCard;
    public String backKey = "back";
    public TextView docSizeView;
    public TextView docTitleView;
    public String installedAppsKey = "installed_apps";
    public TextView installSizeView;
    public TextView installTitleView;
    public String systemAppsKey = "system_apps";
    public String allAudiosKey = "all_audios";
    public String allDocsKey = "all_docs";
    public String allImagesKey = "all_images";
    public String allOtherFilesKey = "all_other_files";
    public String allVideosKey = "all_videos";
    public TextView systemAppSizeView;
    public TextView systemTitleView;
    public TextView videoTitleView;
    public TextView picTitleView;
    public TextView musicTitleView;
    public TextView otherTitleView;
    public TextView musicSizeView;
    public TextView otherSizeView;
    public TextView picSizeView;
    public TextView usedMemoryView;
    public LinearGraphView graphView;
    // Static, so it outlives the Activity instance that started it. Null means no scan is in
    // progress, and onPostExecute clears it.
    private static StorageSizeTask runningScan;
    // Bound to the main looper, so this handler runs on the main thread, where the views may be
    // updated after the scan ends.
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            // Message 1, posted by onPostExecute, is the only one handled; other values do
            // nothing.
            if (i == 1) {

                TextView textView = usedMemoryView;
                StringBuilder sb = StringUtils.newBuilder("Used Memory :");
                StringUtils.setFormattedText(usedBytes, sb, textView);

                // Each share is a percentage of the total internal storage, counted in whole MB.
                float totalSize = (float) (totalBytes / 1048576);

                // With totalSize at 64000 and 3200 MB of audio, (3200 * 100) / 64000 gives 5.0, so
                // the stored string is "5.0". Dividing bytes by 1048576 as a long drops any
                // partial MB before the multiply.
                String audioSize=String.valueOf((float) ( (long)(audioBytes/1048576) * 100) / totalSize);
                String videoSize=String.valueOf((float) ( (long)(videoBytes/1048576) * 100 ) / totalSize);
                String imageSize=String.valueOf((float) ( (long)(imageBytes/1048576) * 100 ) / totalSize);
                // The APK share is built from a constant 0, so it never takes a scanned value.
                String apkSize=String.valueOf((float) ( (long)(0/1048576)  ) / totalSize);
                String docSize=String.valueOf((float) ( (long)(docBytes/1048576) * 100 ) / totalSize);
                String systemAppSize=String.valueOf((float) ( (long)(systemAppBytes/1048576)* 100) / totalSize);
                String installedAppSize=String.valueOf((float) ( (long)(installedAppBytes/1048576) * 100) / totalSize);
                // The scanned otherBytes is replaced here by used space minus audio, video,
                // images, documents and installed apps; system app bytes are not subtracted. This
                // must happen before refreshSizeLabels so the Others label shows the derived
                // value.
                otherBytes = usedBytes - ((audioBytes +videoBytes) + (imageBytes + docBytes + installedAppBytes) );
                String otherSize=String.valueOf((float) ( (long)(otherBytes/1048576) * 100 ) / totalSize);

                // Labels are refreshed only after otherBytes is recomputed above.
                refreshSizeLabels();

                systemTitleView.setText("System App");
                installTitleView.setText("Installed App");
                videoTitleView.setText("Video");
                picTitleView.setText("Images");
                musicTitleView.setText("Music");
                docTitleView.setText("Document");
                otherTitleView.setText("Others");

                // The shares are saved so that the next updateGraph, run on resume, can draw them
                // before a new scan finishes; commit writes synchronously on the main thread.
                prefsEditor=prefs.edit();
                prefsEditor.putString("AUDIO_SIZE", audioSize);
                prefsEditor.putString("VIDEO_SIZE", videoSize);
                prefsEditor.putString("PIC_SIZE", imageSize);
                prefsEditor.putString("APK_SIZE", apkSize);
                prefsEditor.putString("DOC_SIZE", docSize);
                prefsEditor.putString("OTHER_SIZE", otherSize);
                prefsEditor.putString("APP_SYSTEM_SIZE", systemAppSize);
                prefsEditor.putString("APP_INSTALLED_SIZE", installedAppSize);
                prefsEditor.commit();


                // "##.##" with US symbols keeps at most two decimals and a '.' separator, so
                // Float.parseFloat can read the result back in any locale. For example, 5.0
                // becomes "5" and 3.14159 becomes "3.14".
                DecimalFormat twoDecimals = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                String systemAppSizeString = twoDecimals.format(Float.parseFloat(systemAppSize));
                String installedAppSizeString = twoDecimals.format(Float.parseFloat(installedAppSize));
                String audioSizeString = twoDecimals.format(Float.parseFloat(audioSize));
                String videoSizeString = twoDecimals.format(Float.parseFloat(videoSize));
                String imageSizeString = twoDecimals.format(Float.parseFloat(imageSize));
                String docSizeString = twoDecimals.format(Float.parseFloat(docSize));
                String otherSizeString = twoDecimals.format(Float.parseFloat(otherSize));

                // Entries run in the order system, installed, video, images, audio, documents,
                // other. Each value is the share rounded to a whole percent: 5.0 gives 5 and 2.5
                // gives 3.
                ArrayList<DataModel> graphEntries = new ArrayList<>();
                graphEntries.add(new DataModel("One", "#007AFF", Math.round(Float.parseFloat(systemAppSizeString))));
                graphEntries.add(new DataModel("Two", "#AF52DE", Math.round(Float.parseFloat(installedAppSizeString))));
                graphEntries.add(new DataModel("Four", "#F5D556", Math.round(Float.parseFloat(videoSizeString))));
                graphEntries.add(new DataModel("Five", "#FE2C55", Math.round(Float.parseFloat(imageSizeString))));
                graphEntries.add(new DataModel("Three", "#35C759", Math.round(Float.parseFloat(audioSizeString))));
                graphEntries.add(new DataModel("Six", "#F5A73B", Math.round(Float.parseFloat(docSizeString))));
                graphEntries.add(new DataModel("Seven", "#66FFCC", Math.round(Float.parseFloat(otherSizeString))));
                // The second argument is the sum of the same seven rounded values, not a fixed
                // 100.
                graphView.setData(graphEntries, Math.round(Float.parseFloat(systemAppSizeString)) + Math.round(Float.parseFloat(installedAppSizeString)) + Math.round(Float.parseFloat(audioSizeString)) + Math.round(Float.parseFloat(videoSizeString)) + Math.round(Float.parseFloat(imageSizeString)) + Math.round(Float.parseFloat(docSizeString)) + Math.round(Float.parseFloat(otherSizeString)));
            }
        }
    };
    public TextView videoSizeView;

    // One pass over media, files and packages. Its outcome is the static totals, not the returned
    // string.
    public class StorageSizeTask extends AsyncTask<String, Void, String> {
        public StorageSizeTask() {
        }

        @Override
        public void onPreExecute() {
            // Runs on the calling thread inside execute(), so the byte totals read zero from that
            // moment until the scan refills them. The counts are not touched here.
            imageBytes = 0;
            videoBytes = 0;
            docBytes = 0;
            audioBytes = 0;
            otherBytes = 0;
            systemAppBytes = 0;
            installedAppBytes = 0;
        }

        @Override
        public void onProgressUpdate(Void... values) {
        }

        @Override
        public String doInBackground(String... params) {
            // Each row's _data path is opened as a File. A path whose file no longer exists adds 0
            // bytes but still raises the count.
            Cursor cursorvideo = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, "title DESC");
            for (int i = 0; i < cursorvideo.getCount(); i++) {
                cursorvideo.moveToPosition(i);
                videoBytes += new File(cursorvideo.getString(cursorvideo.getColumnIndex("_data"))).length();
                videoCount++;
            }
            // Images and audio below are summed the same way; the sort order has no effect on the
            // totals.
            Cursor cursorimage = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id",}, null, null, "datetaken DESC");
            for (int i2 = 0; i2 < cursorimage.getCount(); i2++) {
                cursorimage.moveToPosition(i2);
                imageBytes += new File(cursorimage.getString(cursorimage.getColumnIndex("_data"))).length();
                imageCount++;
            }
            Cursor cursoraudio = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id", "title", "duration", "_size"}, null, null, "title DESC");
            for (int i3 = 0; i3 < cursoraudio.getCount(); i3++) {
                cursoraudio.moveToPosition(i3);
                audioBytes += new File(cursoraudio.getString(cursoraudio.getColumnIndex("_data"))).length();
                audioCount++;
            }
            // Walked after the media queries. It adds only documents and other files, because
            // media suffixes are skipped there.
            scanAndCategorize(storageDir);

            // Each package is placed by bit 1 of its applicationInfo.flags
            // (ApplicationInfo.FLAG_SYSTEM). If the bit is clear, the APK size goes to
            // installedAppBytes; if it is set, the size goes to systemAppBytes.
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(4096)) {
                ApplicationInfo appInfo = null;
                if (!((packageInfo.applicationInfo.flags & 1) != 0)) {
                    try {
                        appInfo = packageManager.getApplicationInfo(packageInfo.packageName.toString(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Only the size of the file at publicSourceDir is counted, not data or cache.
                    installedAppBytes += new File(appInfo.publicSourceDir).length();
                } else {
                    try {
                        try {
                            appInfo = packageManager.getApplicationInfo(packageInfo.packageName.toString(), 0);
                        } catch (PackageManager.NameNotFoundException e2) {
                            e2.printStackTrace();
                        }
                        systemAppBytes += new File(appInfo.publicSourceDir).length();
                    } catch (Exception e) {
                        // System packages that cannot be read are skipped.
                    }
                }

            }
            // Results travel through the static fields, so null is returned.
            return null;
        }

        @Override
        public void onPostExecute(String res) {
            // Runs on the main thread. The field is cleared first so a later onResume can start a
            // new scan.
            runningScan = null;
            uiHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onBackPressed() {
        AdDisplayer.show();
        finish();
        // Called after finish so the slide animation applies to this exit.
        SPACE_GalleryHomeActivity.this.overridePendingTransition(R.anim.space_activity_slide_from_left, R.anim.space_activity_slide_to_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation slides in from the right, the reverse of the pair used on back.
        SPACE_GalleryHomeActivity.this.overridePendingTransition(R.anim.space_activity_slide_from_right, R.anim.space_activity_slide_to_left);
        setContentView(R.layout.space_activity_gallery_home);
        setSupportActionBar((Toolbar) findViewById(R.id.diamond_bee_toolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarMargine);

        // The static prefs are assigned here because onResume, which always follows onCreate,
        // reads them in updateGraph.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        packageManager = getPackageManager();
        systemAppSizeView = findViewById(R.id.int_st_size);
        installSizeView = findViewById(R.id.install_size);
        videoSizeView = findViewById(R.id.video_size);
        picSizeView = findViewById(R.id.pic_size);
        musicSizeView = findViewById(R.id.music_size);
        docSizeView = findViewById(R.id.doc_size);
        otherSizeView = findViewById(R.id.other_size);

        systemTitleView = findViewById(R.id.int_st_title_txt);
        installTitleView = findViewById(R.id.install_title_txt);
        videoTitleView = findViewById(R.id.video_title_txt);
        picTitleView = findViewById(R.id.pic_title_txt);
        musicTitleView = findViewById(R.id.music_title_txt);
        docTitleView = findViewById(R.id.doc_title_txt);
        otherTitleView = findViewById(R.id.other_title_txt);

        usedMemoryView = findViewById(R.id.int_app_used_memory_txt);
        graphView = findViewById(R.id.linear_graph_view_data_used);

        ((CardView) findViewById(R.id.card_view_sys_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GallerySystemAppsActivity.class));
            }
        });
        ((CardView) findViewById(R.id.card_view_ins_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GalleryInstallAppsActivity.class));
            }
        });
        ((CardView) findViewById(R.id.card_view_video_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video card opens no screen.
            }
        });
        ((CardView) findViewById(R.id.card_view_pic_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GalleryImagesActivity.class));
            }
        });
        ((CardView) findViewById(R.id.card_view_doc_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GalleryDocActivity.class));
            }
        });
        ((CardView) findViewById(R.id.card_view_other_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GalleryOthersActivity.class));
            }
        });
        ((CardView) findViewById(R.id.card_view_music_apps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPACE_GalleryHomeActivity.this.startActivity(new Intent(SPACE_GalleryHomeActivity.this, SPACE_GalleryAudiosActivity.class));
            }
        });
        // A null, empty or literal "null" path all count as no SD card.
        String rootpathsdcard = FileUtils.getSdCardPath(this);
        if (rootpathsdcard == null || rootpathsdcard.isEmpty() || rootpathsdcard.equals("null")) {
            this.hasSdCard = false;
        } else {
            this.hasSdCard = true;
        }
        // storageDir is read by the scan that onResume starts, so it has to be set during
        // onCreate.
        storageDir = Environment.getExternalStorageDirectory();
        // A StatFs failure is logged and leaves totalBytes and usedBytes as they were, so creation
        // still completes.
        try {
            loadStorageStats(this.hasSdCard);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Redraws the labels from the current static totals and the graph from the last saved shares.
    // On first run each missing share reads as "2", giving seven equal segments of 2.
    public final void updateGraph() {
        refreshSizeLabels();
        long totalSize = (long) (totalBytes / 1048576);
        String audioSize = prefs.getString("AUDIO_SIZE", "2");
        String videoSize = prefs.getString("VIDEO_SIZE", "2");
        String pic_size = prefs.getString("PIC_SIZE", "2");
        String appSize = prefs.getString("APK_SIZE", "2");
        String docSize = prefs.getString("DOC_SIZE", "2");
        String otherSize = prefs.getString("OTHER_SIZE", "2");
        String systemAppSize = prefs.getString("APP_SYSTEM_SIZE", "2");
        String installedAppSize = prefs.getString("APP_INSTALLED_SIZE", "2");

        DecimalFormat twoDecimals = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        String systemAppSizeString = twoDecimals.format(Float.parseFloat(systemAppSize));
        String installedAppSizeString = twoDecimals.format(Float.parseFloat(installedAppSize));
        String audioSizeString = twoDecimals.format(Float.parseFloat(audioSize));
        String videoSizeString = twoDecimals.format(Float.parseFloat(videoSize));
        String imageSizeString = twoDecimals.format(Float.parseFloat(pic_size));
        String docSizeString = twoDecimals.format(Float.parseFloat(docSize));
        String otherSizeString = twoDecimals.format(Float.parseFloat(otherSize));


        ArrayList<DataModel> graphEntries = new ArrayList<>();
        graphEntries.add(new DataModel("One", "#007AFF", Math.round(Float.parseFloat(systemAppSizeString))));
        graphEntries.add(new DataModel("Two", "#AF52DE", Math.round(Float.parseFloat(installedAppSizeString))));
        graphEntries.add(new DataModel("Four", "#F5D556", Math.round(Float.parseFloat(videoSizeString))));
        graphEntries.add(new DataModel("Five", "#FE2C55", Math.round(Float.parseFloat(imageSizeString))));
        graphEntries.add(new DataModel("Three", "#35C759", Math.round(Float.parseFloat(audioSizeString))));
        graphEntries.add(new DataModel("Six", "#F5A73B", Math.round(Float.parseFloat(docSizeString))));
        graphEntries.add(new DataModel("Seven", "#66FFCC", Math.round(Float.parseFloat(otherSizeString))));
        graphView.setData(graphEntries, Math.round(Float.parseFloat(systemAppSizeString)) + Math.round(Float.parseFloat(installedAppSizeString)) + Math.round(Float.parseFloat(audioSizeString)) + Math.round(Float.parseFloat(videoSizeString)) + Math.round(Float.parseFloat(imageSizeString)) + Math.round(Float.parseFloat(docSizeString)) + Math.round(Float.parseFloat(otherSizeString)));
        Log.e("samSize", "Update_Graph: " + pic_size);

    }

    // The graph is first drawn from the saved shares and then refreshed by a new background scan.
    // A scan starts on resume unless an earlier one is still running. Any exception thrown
    // here is discarded.
    @Override
    public void onResume() {
        try {
            super.onResume();


            updateGraph();
            // updateGraph has to run before execute. execute calls onPreExecute at once on this
            // thread, and that zeroes the totals the labels read.
            if (runningScan == null) {
                runningScan = new StorageSizeTask();
                runningScan.execute(new String[]{""});
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    // Recursive byte count: a directory sums its files and subdirectories, a file returns its
    // length, and a path that is neither, such as a missing one, returns 0. scanAndCategorize
    // calls it only on non-directories, so there it returns one file's length.
    public static long getFolderSize(File dir) {
        if (dir.isDirectory()) {

            long size = 0;
            for (File file : dir.listFiles()) {

                if (file.isFile()) {
                    size += file.length();
                } else
                    size += getFolderSize(file);
            }
            return size;
        } else if (dir.isFile()) {
            return dir.length();
        } else {
            return 0;
        }
    }

    // Depth-first walk that sorts each regular file by the suffix of its absolute path. A
    // directory whose listFiles returns null, such as an unreadable one, adds nothing. Suffix
    // tests are case-sensitive, so "photo.JPG" is not skipped as media and is added to other.
    public static void scanAndCategorize(File storageDir) {
        File[] menuFileList = storageDir.listFiles();
        if (menuFileList != null) {
            for (File file : menuFileList) {
                if (file != null) {
                    if (file.isDirectory()) {
                        scanAndCategorize(file);
                    } else {
                        // Media files are counted through MediaStore, so they are skipped here.
                        if (file.getAbsolutePath().endsWith(".jpg")) {
                        } else if (file.getAbsolutePath().endsWith(".png")) {
                        } else if (file.getAbsolutePath().endsWith(".jpeg")) {
                        } else if (file.getAbsolutePath().endsWith(".mp4")) {
                        } else if (file.getAbsolutePath().endsWith(".3gp")) {
                        } else if (file.getAbsolutePath().endsWith(".mkv")) {
                        } else if (file.getAbsolutePath().endsWith(".avi")) {
                        } else if (file.getAbsolutePath().endsWith(".webm")) {
                        } else if (file.getAbsolutePath().endsWith(".mp3")) {
                        } else if (file.getAbsolutePath().endsWith(".ogg")) {
                        } else if (file.getAbsolutePath().endsWith(".wav")) {
                        } else if (file.getAbsolutePath().endsWith(".m4a")) {
                        } else if (file.getAbsolutePath().endsWith(".mid")) {
                        } else if (file.getAbsolutePath().endsWith(".aac")) {
                        } else if (file.getAbsolutePath().endsWith(".flac")) {
                        } else if (file.getAbsolutePath().endsWith(".zip")) {
                            // Archives, text, office and .jar files are all counted as documents.
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".doc")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".pdf")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".rtf")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".tex")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".txt")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".wks")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".wpd")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".jar")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".ppt")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".pptx")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".xls")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".rar")) {
                            docBytes += file.length();
                            docCount++;
                        } else if (file.getAbsolutePath().endsWith(".rtf")) {
                            docBytes += file.length();
                            docCount++;
                        } else {
                            // Any suffix not listed lands here; getFolderSize on a file gives that
                            // file's length.
                            otherBytes += getFolderSize(file);
                            otherCount++;
                        }
                    }
                }
            }
        }
    }

    // Writes every byte total into its label through StringUtils and sets the same anim_visible
    // Animation on all seven views. It is called from updateGraph and from the handler after a
    // scan.
    public void refreshSizeLabels() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_visible);
        TextView textView = systemAppSizeView;
        StringBuilder sb = StringUtils.newBuilder("");
        StringUtils.setFormattedText(systemAppBytes, sb, textView);

        TextView textView2 = installSizeView;
        StringBuilder sb2 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(installedAppBytes, sb2, textView2);

        TextView textView3 = videoSizeView;
        StringBuilder sb3 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(videoBytes, sb3, textView3);

        TextView textView4 = picSizeView;
        StringBuilder sb4 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(imageBytes, sb4, textView4);

        TextView textView5 = musicSizeView;
        StringBuilder sb5 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(audioBytes, sb5, textView5);

        TextView textView6 = docSizeView;
        StringBuilder sb6 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(docBytes, sb6, textView6);

        TextView textView7 = otherSizeView;
        StringBuilder sb7 = StringUtils.newBuilder("");
        StringUtils.setFormattedText(otherBytes, sb7, textView7);

        systemAppSizeView.setAnimation(animation);
        installSizeView.setAnimation(animation);
        videoSizeView.setAnimation(animation);
        picSizeView.setAnimation(animation);
        musicSizeView.setAnimation(animation);
        docSizeView.setAnimation(animation);
        otherSizeView.setAnimation(animation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, android.R.id.home, takes the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    // Reads partition sizes through StatFs. totalBytes becomes block size times block count of the
    // data directory, and usedBytes becomes that total minus block size times available blocks.
    public final void loadStorageStats(boolean hasSdCard) {
        StatFs statSys = new StatFs(Environment.getRootDirectory().getPath());
        StatFs statUser = new StatFs(Environment.getDataDirectory().getPath());
        // Built only when hasSdCard is true, so it is null otherwise and is read only inside the
        // hasSdCard branch.
        StatFs statSysSd = hasSdCard ? new StatFs(new File(FileUtils.getSdCardPath(this)).getPath()) : null;
        long sysSize = 0 + (statSys.getBlockSizeLong() * statSys.getBlockCountLong());
        sysSize += statSys.getBlockSizeLong() * statSys.getAvailableBlocksLong();
        long userSize = statUser.getBlockSizeLong() * statUser.getBlockCountLong();
        long sdSize = 0;
        long userAvailable = statUser.getBlockSizeLong() * statUser.getAvailableBlocksLong();
        // With 4096-byte blocks, 16,000,000 blocks and 4,000,000 free, totalBytes is
        // 65,536,000,000 and usedBytes is 49,152,000,000.
        totalBytes = userSize;
        usedBytes = userSize - userAvailable;
        if (hasSdCard) {
            sdSize = 0 + (statSysSd.getBlockSizeLong() * statSysSd.getBlockCountLong());
            sdSize += statSysSd.getBlockSizeLong() * statSysSd.getAvailableBlocksLong();
        }
        // In the example above, this is 62500 MB and used is 46875 MB, so the used share is
        // 4687500 / 62500 = 75.0.
        long j = (long) (totalBytes / 1048576);
        String intStUnUsedVal = String.valueOf((float) ((long) (usedBytes / 1048576) * 100) / ((float) j));
        if (intStUnUsedVal != null && intStUnUsedVal.length() > 0) {

            ArrayList<DataModel> graphEntries = new ArrayList<>();
            String interalUnUsedString = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(intStUnUsedVal));
            graphEntries.add(new DataModel("One", "#64b5f6", Math.round(Float.parseFloat(interalUnUsedString))));

        }
    }


}
