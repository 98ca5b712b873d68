/*
 * Shows a storage usage breakdown built from partition totals, per-category sizes gathered by a
 * background scan, and a linear graph of each category's share. onViewCreated binds the views,
 * stores prefs, the package manager and the external root in static fields, and reads the data
 * partition totals. onResume redraws from the percentages saved earlier and starts a
 * StorageScanTask when none is pending or running. The task resets the byte totals, sums
 * MediaStore videos, images and audio, walks external storage for documents and other files, and
 * adds up package APK sizes. It then posts message 1 to uiHandler, which saves the percentages to
 * SharedPreferences and calls refreshSizeViews to show them.
 */
package app.storage;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.broooapps.lineargraphview2.DataModel;
import com.broooapps.lineargraphview2.LinearGraphView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryInstallAppsActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryOthersActivity;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GallerySystemAppsActivity;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.ads.NativeAdManager;
import app.browse.VideoFragment;
import app.gallery.ImageTabsFragment;
import app.audio.AudioFragment;
import documents.DocumentFragment;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

/**
 * A BaseFragment subclass: activity, view and add come from BaseFragment, and the code below
 * relies on activity and view being set before onViewCreated's body runs.
 */
@SuppressLint("all")
public class StorageHomeFragment extends BaseFragment {
    /**
     * Static, so the scan task, the handler and every instance of this fragment share one set of
     * values; onViewCreated assigns prefs, packageManager and externalRoot, which both the scan
     * and the refresh read.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    public static PackageManager packageManager;
    public static File externalRoot;
    /**
     * All totals here are plain byte counts; usedBytes and totalBytes come from GET_All_Size, and
     * the category totals come from StorageScanTask.
     */
    public static long usedBytes;
    public static long totalBytes;
    public static long installedAppBytes;
    public static long systemAppBytes;
    public static long otherBytes;
    public static long videoBytes;
    public static int videoCount;
    public static long imageBytes;
    public static int imageCount;
    public static long audioBytes;
    public static int audioCount;
    public static long docBytes;
    public static int docCount;
    public static int otherCount;
    public String systemAppsKey = "system_apps";
    public String installedAppsKey = "installed_apps";
    public String videosKey = "all_videos";
    public String imagesKey = "all_images";
    public String docsKey = "all_docs";
    public String otherFilesKey = "all_other_files";
    public String audiosKey = "all_audios";
    /**
     * Decides whether GET_All_Size also builds a StatFs for the SD card path.
     */
    public boolean hasExternalPath;
    public TextView installSizeText;
    public TextView systemAppTitleText;
    public TextView videoTitleText;
    public TextView imageTitleText;
    public TextView docTitleText;
    public TextView musicTitleText;
    public TextView otherTitleText;
    public TextView installTitleText;
    public TextView systemAppSizeText;
    public TextView videoSizeText;
    public TextView imageSizeText;
    public TextView musicSizeText;
    public TextView docSizeText;
    public TextView otherSizeText;
    public TextView usedMemoryText;
    public LinearGraphView graphView;
    /**
     * Bound to the main looper, so its view and preference updates run on the UI thread; only
     * message code 1 is acted on.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            if (message.what == 1) {
                // The used memory line shows the raw byte count after the label, with no unit
                // conversion.
                TextView textView = usedMemoryText;
                StringBuilder builder = new StringBuilder("Used Memory :");
                builder.append(usedBytes);
                textView.setText(builder.toString());
                float totalMb;
                // The long division truncates to whole MiB before the float conversion, e.g.
                // 64,000,000,000 bytes gives 61035, not 61035.16.
                long totalMbLong = totalBytes / 1048576L;
                totalMb = totalMbLong;

                // Each share is stored as a percentage of the total internal storage
                String audioPercent = String.valueOf(audioBytes / 1048576L * 100L / totalMb);
                // Each byte total is also cut to whole MiB before the multiply, so a 700 KiB
                // category yields 0; 2 GiB of video on a 65536 MiB total gives 2048 * 100 / 65536
                // = 3.125.
                String videoPercent = String.valueOf(videoBytes / 1048576L * 100L / totalMb);
                String imagePercent = String.valueOf(imageBytes / 1048576L * 100L / totalMb);
                // Yields 0.0 for any positive total, because no APK byte total exists to divide.
                String apkPercent = String.valueOf(0L / totalMb);
                String docPercent = String.valueOf(docBytes / 1048576L * 100L / totalMb);
                String systemPercent = String.valueOf((systemAppBytes / 1048576L * 100L) / totalMb);
                String installedPercent = String.valueOf((installedAppBytes / 1048576L * 100L) / totalMb);
                // Replaces the total classifyFiles accumulated with the used space the listed
                // categories do not cover; systemAppBytes is not subtracted, and the result goes
                // negative when the listed categories add up to more than usedBytes.
                otherBytes = usedBytes - (audioBytes + videoBytes + imageBytes + docBytes + installedAppBytes);
                String otherPercent = String.valueOf((otherBytes / 1048576L * 100L) / totalMb);
                systemAppTitleText.setText("System App");
                installTitleText.setText("Installed App");
                videoTitleText.setText("Video");
                imageTitleText.setText("Images");
                musicTitleText.setText("Music");
                docTitleText.setText("Document");
                otherTitleText.setText("Others");
                // The percentages are stored as String.valueOf floats, so refreshSizeViews can
                // parse them back with Float.parseFloat.
                prefsEditor = prefs.edit();
                prefsEditor.putString("AUDIO_SIZE", audioPercent);
                prefsEditor.putString("VIDEO_SIZE", videoPercent);
                prefsEditor.putString("PIC_SIZE", imagePercent);
                prefsEditor.putString("APK_SIZE", apkPercent);
                prefsEditor.putString("DOC_SIZE", docPercent);
                prefsEditor.putString("OTHER_SIZE", otherPercent);
                prefsEditor.putString("APP_SYSTEM_SIZE", systemPercent);
                prefsEditor.putString("APP_INSTALLED_SIZE", installedPercent);
                // commit writes synchronously, so the refresh on the next line reads these new
                // values rather than the previous run's.
                prefsEditor.commit();
                StorageHomeFragment.this.refreshSizeViews();
            }
        }
    };

    // Walks the tree and adds up document files and all other non-media files
    public static void classifyFiles(File file) {
        File[] listFiles = file.listFiles();
        // listFiles returns null for a non-directory or an unreadable directory, in which case
        // nothing is added.
        if (listFiles != null) {
            for (File absolutePath : listFiles) {
                if (absolutePath != null) {
                    if (absolutePath.isDirectory()) {
                        // Recursion depth follows the directory depth.
                        classifyFiles(absolutePath);
                    } else if (!absolutePath.getAbsolutePath().endsWith(".jpg") && !absolutePath.getAbsolutePath().endsWith(".png") && !absolutePath.getAbsolutePath().endsWith(".jpeg") && !absolutePath.getAbsolutePath().endsWith(".mp4") && !absolutePath.getAbsolutePath().endsWith(".3gp") && !absolutePath.getAbsolutePath().endsWith(".mkv") && !absolutePath.getAbsolutePath().endsWith(".avi") && !absolutePath.getAbsolutePath().endsWith(".webm") && !absolutePath.getAbsolutePath().endsWith(".mp3") && !absolutePath.getAbsolutePath().endsWith(".ogg") && !absolutePath.getAbsolutePath().endsWith(".wav") && !absolutePath.getAbsolutePath().endsWith(".m4a") && !absolutePath.getAbsolutePath().endsWith(".mid") && !absolutePath.getAbsolutePath().endsWith(".aac") && !absolutePath.getAbsolutePath().endsWith(".flac")) {
                        // Image, video and audio suffixes are left to the MediaStore totals. The
                        // tests are case-sensitive on the full path, so PHOTO.JPG gets past the
                        // media filter and, matching no document suffix, is counted as other.
                        if (absolutePath.getAbsolutePath().endsWith(".zip") || absolutePath.getAbsolutePath().endsWith(".doc") || absolutePath.getAbsolutePath().endsWith(".pdf") || absolutePath.getAbsolutePath().endsWith(".rtf") || absolutePath.getAbsolutePath().endsWith(".tex") || absolutePath.getAbsolutePath().endsWith(".txt") || absolutePath.getAbsolutePath().endsWith(".wks") || absolutePath.getAbsolutePath().endsWith(".wpd") || absolutePath.getAbsolutePath().endsWith(".jar") || absolutePath.getAbsolutePath().endsWith(".ppt") || absolutePath.getAbsolutePath().endsWith(".pptx") || absolutePath.getAbsolutePath().endsWith(".xls") || absolutePath.getAbsolutePath().endsWith(".rar") || absolutePath.getAbsolutePath().endsWith(".rtf")) {
                            // Archives such as .zip, .rar and .jar count as documents here, and
                            // only the file's own length is added.
                            docBytes += absolutePath.length();
                            docCount++;
                        } else {
                            // directorySize on a plain file returns its length, so this adds the
                            // same amount as length() would.
                            otherBytes += directorySize(absolutePath);
                            otherCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums the lengths of every file below a directory by recursing into subdirectories; a plain
     * file returns its own length, and a path that is neither a file nor a directory, such as a
     * missing one, returns 0.
     */
    public static long directorySize(File file) {
        long j = 0;
        if (file.isDirectory()) {
            for (File file2 : file.listFiles()) {
                j += file2.isFile() ? file2.length() : directorySize(file2);
            }
        } else if (file.isFile()) {
            j += file.length();
        }
        return j;
    }

    /**
     * Sets totalBytes and usedBytes from the data partition.
     */
    public final void GET_All_Size(boolean isDual) {
        // StatFs on the data directory measures the internal partition that holds app data.
        StatFs dataStat = new StatFs(Environment.getDataDirectory().getPath());
        StatFs externalStat = null;
        if (isDual) {
            externalStat = new StatFs(new File(FileUtils.getSdCardPath(getContext())).getPath());
        }
        long blockCount = dataStat.getBlockCountLong();
        long blockSize = dataStat.getBlockSizeLong();
        // Total size is block count times block size, e.g. 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000 bytes.
        long blockCount2 = blockCount * blockSize;
        long availableBlocks = dataStat.getAvailableBlocksLong();
        long blockSize2 = dataStat.getBlockSizeLong();
        totalBytes = blockCount2;
        // Available blocks are those open to apps, so reserved blocks count as used; with 250,000
        // of the 1,000,000 blocks available, used is 4,096,000,000 - 1,024,000,000 =
        // 3,072,000,000.
        usedBytes = blockCount2 - (availableBlocks * blockSize2);

        // Used share in percent from whole MiB values: 3,072,000,000 bytes is 2929 MiB and
        // 4,096,000,000 is 3906 MiB, so 292900 / 3906 gives about 74.99.
        float f1 = (float) ((usedBytes / 1048576L) * 100L) / (totalBytes / 1048576L);
        String formatSizeFour = String.valueOf(f1);
        if (formatSizeFour != null && formatSizeFour.length() > 0) {
            // The value is rounded through its two-decimal text, e.g. 74.987 becomes "74.99" and
            // then 75.
            int round = Math.round(Float.parseFloat(new DecimalFormat(
                    "##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(formatSizeFour))));
            ArrayList<DataModel> arrayList = new ArrayList<>();
            arrayList.add(new DataModel("One", "#64b5f6", round));
        }

    }

    /**
     * Fills the seven size texts with the raw byte totals and redraws the graph from the
     * percentage strings uiHandler saved; it needs onViewCreated to have bound the views and
     * assigned prefs first.
     */
    public final void refreshSizeViews() {

        // One Animation instance is loaded and attached to all seven size views.
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_visible);


        // Each size text gets the plain long value, e.g. 1536000 is shown as "1536000", with no
        // unit.
        TextView textView = systemAppSizeText;
        StringBuilder builder = new StringBuilder("");
        builder.append(systemAppBytes);
        textView.setText(builder.toString());

        TextView textView2 = installSizeText;
        StringBuilder builder2 = new StringBuilder("");
        builder2.append(installedAppBytes);
        textView2.setText(builder2.toString());

        TextView textView3 = videoSizeText;
        StringBuilder builder3 = new StringBuilder("");
        builder3.append(videoBytes);
        textView3.setText(builder3.toString());

        TextView textView4 = imageSizeText;
        StringBuilder builder4 = new StringBuilder("");
        builder4.append(imageBytes);
        textView4.setText(builder4.toString());


        TextView textView5 = musicSizeText;
        StringBuilder builder5 = new StringBuilder("");
        builder5.append(audioBytes);
        textView5.setText(builder5.toString());

        TextView textView6 = docSizeText;
        StringBuilder builder6 = new StringBuilder("");
        builder6.append(docBytes);
        textView6.setText(builder6.toString());

        TextView textView7 = otherSizeText;
        StringBuilder builder7 = new StringBuilder("");
        builder7.append(otherBytes);
        textView7.setText(builder7.toString());

        systemAppSizeText.setAnimation(loadAnimation);
        installSizeText.setAnimation(loadAnimation);
        videoSizeText.setAnimation(loadAnimation);
        imageSizeText.setAnimation(loadAnimation);
        musicSizeText.setAnimation(loadAnimation);
        docSizeText.setAnimation(loadAnimation);
        otherSizeText.setAnimation(loadAnimation);


        String audio, video, pic, apk, doc, other, systems, installs;
        float total_size = totalBytes / 1048576L;
        // "2" is used when a key was never written, so before any scan has finished each of the
        // seven graph segments gets 2 and the graph total is 14.
        audio = prefs.getString("AUDIO_SIZE", "2");
        video = prefs.getString("VIDEO_SIZE", "2");
        pic = prefs.getString("PIC_SIZE", "2");
        apk = prefs.getString("APK_SIZE", "2");
        doc = prefs.getString("DOC_SIZE", "2");
        other = prefs.getString("OTHER_SIZE", "2");
        systems = prefs.getString("APP_SYSTEM_SIZE", "2");
        installs = prefs.getString("APP_INSTALLED_SIZE", "2");
        // The "##.##" pattern uses US symbols, so Float.parseFloat on the result below always
        // sees a dot as the decimal separator.
        DecimalFormat twoDecimals = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat's default half-even rounding applies here, e.g. "3.125" formats to "3.12".
        String formatselectsize = twoDecimals.format(Float.parseFloat(systems));
        String formatSizeSecond = twoDecimals.format(Float.parseFloat(installs));
        String formatSizeThird = twoDecimals.format(Float.parseFloat(audio));
        String formatSizeFour = twoDecimals.format(Float.parseFloat(video));
        String DEF_SIZE = twoDecimals.format(Float.parseFloat(pic));
        String formatSizeSix = twoDecimals.format(Float.parseFloat(doc));
        String formatSizeSeven = twoDecimals.format(Float.parseFloat(other));
        ArrayList<DataModel> arrayList = new ArrayList<>();
        // Rounds the two-decimal text to a whole percentage: "3.12" gives 3 and "12.5" gives 13,
        // since Math.round rounds halves up.
        int round = Math.round(Float.parseFloat(formatselectsize));
        int round2 = Math.round(Float.parseFloat(formatSizeSecond));
        int round3 = Math.round(Float.parseFloat(formatSizeThird));
        int round4 = Math.round(Float.parseFloat(formatSizeFour));
        int round5 = Math.round(Float.parseFloat(DEF_SIZE));
        int round6 = Math.round(Float.parseFloat(formatSizeSix));
        int round7 = Math.round(Float.parseFloat(formatSizeSeven));
        // Segments are added as system, installed, video, image, audio, document, other; the label
        // strings do not follow that order.
        arrayList.add(new DataModel("One", "#007AFF", round));
        arrayList.add(new DataModel("Two", "#AF52DE", round2));
        arrayList.add(new DataModel("Four", "#F5D556", round4));
        arrayList.add(new DataModel("Five", "#FE2C55", round5));
        arrayList.add(new DataModel("Three", "#35C759", round3));
        arrayList.add(new DataModel("Six", "#F5A73B", round6));
        arrayList.add(new DataModel("Seven", "#66FFCC", round7));

        StringBuilder sb = new StringBuilder();
        sb.append("handleMessage: ");
        sb.append(round);
        sb.append("\n");
        sb.append(round2);
        sb.append("\n");
        sb.append(round3);
        sb.append("\n");
        sb.append(round4);
        sb.append("\n");
        sb.append(round5);
        sb.append("\n");
        sb.append(round6);
        sb.append("\n");
        sb.append(round7);
        // Logs the seven rounded values at error level under a fixed tag.
        Log.e("Rowan", sb.toString());

        // The second argument is the sum of the seven rounded values rather than 100, e.g. 3 + 5 +
        // 10 + 8 + 2 + 1 + 20 = 49.
        graphView.setData(arrayList, round + round2 + round3 + round4 + round5 + round6 + round7);
    }

    private StorageScanTask scanTask;

    @Override
    public int getLayout() {
        return R.layout.space_activity_gallery_home;
    }

    @Override
    public void onResume() {
        // The result is discarded. The work here is the refresh and the rescan.
        AdManager2.getInstance();
        try {
            super.onResume();
            // Draws the percentages saved by an earlier scan right away, before the scan started
            // below has finished.
            refreshSizeViews();
            // The whole body is wrapped so a failure in either the refresh or the scan launch is
            // swallowed. This is the only scan launch, so the first showing scans once.
            if (scanTask == null || scanTask.getStatus() == AsyncTask.Status.FINISHED) {
                // A task that is still PENDING or RUNNING is left alone, so this fragment never
                // has two scans of its own at once; a finished task is replaced, because an
                // AsyncTask runs only once.
                scanTask = new StorageScanTask();
                scanTask.execute("");
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = this.view.findViewById(R.id.diamond_bee_toolbar);
        // The fragment's toolbar becomes the activity's action bar, with the title hidden and the
        // up arrow shown.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation arrow pops the activity's back stack through BackClickListener.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        CollapsingToolbarLayout collapsingToolbarLayout = this.view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBarMargine);
        // prefs must be set here before onResume's refreshSizeViews and before the handler reads
        // or writes it.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Kept static so the background scan can list packages without touching the fragment.
        packageManager = getActivity().getPackageManager();
        NativeAdManager.getInstance().loadNativeAd(activity, (FrameLayout) view.findViewById(R.id.al_native));
        systemAppSizeText = this.view.findViewById(R.id.int_st_size);
        installSizeText = this.view.findViewById(R.id.install_size);
        videoSizeText = this.view.findViewById(R.id.video_size);
        imageSizeText = this.view.findViewById(R.id.pic_size);
        musicSizeText = this.view.findViewById(R.id.music_size);
        docSizeText = this.view.findViewById(R.id.doc_size);
        otherSizeText = this.view.findViewById(R.id.other_size);
        systemAppTitleText = view.findViewById(R.id.int_st_title_txt);
        installTitleText = view.findViewById(R.id.install_title_txt);
        videoTitleText = view.findViewById(R.id.video_title_txt);
        imageTitleText = view.findViewById(R.id.pic_title_txt);
        musicTitleText = view.findViewById(R.id.music_title_txt);
        docTitleText = view.findViewById(R.id.doc_title_txt);
        otherTitleText = view.findViewById(R.id.other_title_txt);
        usedMemoryText = view.findViewById(R.id.int_app_used_memory_txt);
        graphView = view.findViewById(R.id.linear_graph_view_data_used);
        ((CardView) view.findViewById(R.id.card_view_sys_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Navigation runs only inside onAdClosed, so the new screen opens only when
                // showInterstitial invokes that callback.
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // System apps, installed apps and other files open separate activities,
                        // while video, images, documents and music are shown as fragments through
                        // add.
                        Intent intent = new Intent(StorageHomeFragment.this.getActivity(), SPACE_GallerySystemAppsActivity.class);
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.systemAppsKey;
                        Objects.requireNonNull(fragment);
                        StorageHomeFragment.this.startActivity(intent);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_ins_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(StorageHomeFragment.this.getActivity(), SPACE_GalleryInstallAppsActivity.class);
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.installedAppsKey;
                        Objects.requireNonNull(fragment);
                        StorageHomeFragment.this.startActivity(intent);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_video_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.videosKey;
                        Objects.requireNonNull(fragment);
                        MainActivity mainActivity = StorageHomeFragment.this.activity;
                        Bundle bundle = new Bundle();
                        // The fragment gets an empty argument Bundle and is handed to the
                        // inherited add together with the host activity.
                        VideoFragment videoFragment = new VideoFragment();
                        videoFragment.setArguments(bundle);
                        add(mainActivity, videoFragment);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_pic_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.imagesKey;
                        Objects.requireNonNull(fragment);
                        MainActivity mainActivity = StorageHomeFragment.this.activity;
                        Bundle bundle = new Bundle();
                        ImageTabsFragment imageTabsFragment = new ImageTabsFragment();
                        imageTabsFragment.setArguments(bundle);
                        add(mainActivity, imageTabsFragment);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_doc_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.docsKey;
                        Objects.requireNonNull(fragment);
                        MainActivity mainActivity = StorageHomeFragment.this.activity;
                        Bundle bundle = new Bundle();
                        DocumentFragment documentFragment = new DocumentFragment();
                        documentFragment.setArguments(bundle);
                        add(mainActivity, documentFragment);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_other_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(StorageHomeFragment.this.getActivity(), SPACE_GalleryOthersActivity.class);
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.otherFilesKey;
                        Objects.requireNonNull(fragment);
                        StorageHomeFragment.this.startActivity(intent);
                    }
                });
            }
        });
        ((CardView) view.findViewById(R.id.card_view_music_apps)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AdManager2.getInstance().showInterstitial(StorageHomeFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        StorageHomeFragment fragment = StorageHomeFragment.this;
                        String str = fragment.audiosKey;
                        Objects.requireNonNull(fragment);
                        MainActivity mainActivity = StorageHomeFragment.this.activity;
                        Bundle bundle = new Bundle();
                        Fragment musicBrowserFragment = new AudioFragment();
                        musicBrowserFragment.setArguments(bundle);
                        add(mainActivity, musicBrowserFragment);
                    }
                });
            }
        });
        String externalPath = FileUtils.getSdCardPath(getContext());
        // The text "null" is treated the same as a missing or empty path.
        if (externalPath == null || externalPath.isEmpty() || externalPath.equals("null")) {
            this.hasExternalPath = false;
        } else {
            this.hasExternalPath = true;
        }
        // Primary shared storage is the root that classifyFiles walks during the scan, so it must
        // be set before onResume starts the task.
        externalRoot = Environment.getExternalStorageDirectory();
        try {
            // The size read can throw on a bad StatFs path. Failure is only logged, and the scan
            // in onResume still runs with the previous totals.
            GET_All_Size(this.hasExternalPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Its private constructor is reachable only from inside this class, where onResume creates and
     * starts it.
     */
    public class StorageScanTask extends AsyncTask<String, Void, String> {
        private StorageScanTask() {
        }

        /**
         * Each media category has its own try, so a failed query, including a null cursor raising
         * NullPointerException, leaves only that total unchanged and the later steps still run.
         */
        public String doInBackground(String... strArr) {
            StorageHomeFragment fragment = StorageHomeFragment.this;
            Objects.requireNonNull(fragment);
            String[] videoColumns = {"_data", "_id"};
            try {
                Cursor query = fragment.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, "title DESC");
                for (int i = 0; i < query.getCount(); i++) {
                    query.moveToPosition(i);
                    // The size is read from the file at the _data path, so an entry whose file no
                    // longer exists adds a length of 0 but still counts.
                    videoBytes += new File(query.getString(query.getColumnIndex("_data"))).length();
                    videoCount++;
                }
            } catch (Exception e) {
                Log.e("error", "fetchGalleryVideos: " + e.getMessage());
            }
            StorageHomeFragment fragment2 = StorageHomeFragment.this;
            Objects.requireNonNull(fragment2);
            String[] imageColumns = {"_data", "_id"};
            try {
                Cursor query2 = fragment2.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, "datetaken DESC");
                for (int i2 = 0; i2 < query2.getCount(); i2++) {
                    query2.moveToPosition(i2);
                    imageBytes += new File(query2.getString(query2.getColumnIndex("_data"))).length();
                    imageCount++;
                }
            } catch (Exception e2) {
                Log.e("error", "fetchGalleryImages: " + e2.getMessage());
            }
            StorageHomeFragment fragment3 = StorageHomeFragment.this;
            Objects.requireNonNull(fragment3);
            String[] audioColumns = {"_data", "_id", "title", "duration", "_size"};
            try {
                // Audio goes through the host activity's content resolver, while video and images
                // use getContext().
                Cursor query3 = fragment3.activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioColumns, null, null, "title DESC");
                for (int i3 = 0; i3 < query3.getCount(); i3++) {
                    query3.moveToPosition(i3);
                    audioBytes += new File(query3.getString(query3.getColumnIndex("_data"))).length();
                    audioCount++;
                }
            } catch (Exception e3) {
                Log.e("error", "fetchGalleryVideos: " + e3.getMessage());
            }
            // The directory walk runs on this background thread and, unlike the queries, sits
            // outside any try.
            classifyFiles(externalRoot);
            Iterator it = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS).iterator();
            while (true) {
                if (!it.hasNext()) {
                    // The result is always null, and onPostExecute does not use it.
                    return null;
                }
                PackageInfo packageInfo = (PackageInfo) it.next();
                // Flag 1 marks a system application
                if ((packageInfo.applicationInfo.flags & 1) != 0) {
                    try {
                        ApplicationInfo applicationInfo = null;
                        try {
                            applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName.toString(), 0);
                        } catch (PackageManager.NameNotFoundException e4) {
                            e4.printStackTrace();
                        }
                        // Only the length of the package's public source APK is added. If
                        // getApplicationInfo failed, applicationInfo is null, and the resulting
                        // exception is caught so that app adds nothing.
                        systemAppBytes += new File(applicationInfo.publicSourceDir).length();
                    } catch (Exception unused) {
                    }
                } else {
                    ApplicationInfo applicationInfo2 = null;
                    try {
                        applicationInfo2 = packageManager.getApplicationInfo(packageInfo.packageName.toString(), 0);
                    } catch (PackageManager.NameNotFoundException e5) {
                        e5.printStackTrace();
                    }
                    // This branch has no outer catch, so a failed lookup is skipped here and
                    // that app adds nothing.
                    if (applicationInfo2 != null) {
                        installedAppBytes += new File(applicationInfo2.publicSourceDir).length();
                    }
                }
            }
        }

        public void onPostExecute(String str) {
            // onPostExecute already runs on the main thread; the handler queues the update as
            // message 1, which runs after this callback returns.
            StorageHomeFragment.this.uiHandler.sendEmptyMessage(1);
        }

        public void onPreExecute() {
            // Runs on the main thread before doInBackground, so each scan's byte totals start from
            // zero instead of adding onto the previous scan.
            imageBytes = 0;
            videoBytes = 0;
            docBytes = 0;
            audioBytes = 0;
            otherBytes = 0;
            systemAppBytes = 0;
            installedAppBytes = 0;
        }

        public void onProgressUpdate(Void... voidArr) {
        }
    }
}
