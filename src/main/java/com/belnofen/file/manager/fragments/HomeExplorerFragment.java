/*
 * Builds the file manager's home screen: a four-column grid of file categories, a list of storage
 * volumes, a circular gauge of primary storage use, and buttons that open other screens, most of
 * them only after an interstitial ad closes. onViewCreated wires the views in a fixed order,
 * because updateSize and GET_All_Size write into adapters and widgets created or found earlier.
 * Category sizes are worked out off the main thread, by a plain thread in updateCategorySizes and
 * by two AsyncTasks for archives and documents. Each total goes to the category adapter through
 * CategorySizeUpdater on the UI thread. showPopUp and handleMenuItem give a per-file action menu,
 * and its delete and rename paths measure everything again.
 */
package com.belnofen.file.manager.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.belnofen.file.manager.App;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import com.fennezo.sharingfileapps.activities.HomeActivity;

import models.CategoryInfo;
import model.FileItem;
import model.FileItemHolder;

import ui.explorer.BaseFragment;
import ui.explorer.OpenJunkCleanerAction;

import app.ads.AdManager;
import app.ads.AdManager2;

import callback.ResultCallback;

import attachments.Attachment;
import app.storage.StorageHomeFragment;
import app.explorer.SearchFragment;
import app.packages.AppInfoLoader;
import applock.AppLockPrefs;
import secret.SecretFragment;
import app.settings2.SettingsFragment;
import app.deviceinfo.DeviceInfoFragment;
import app.trash.TrashFragment;

import adapters.CategoryAdapter;
import adapters.CategorySizeUpdater;
import adapters.StorageListAdapter;

import clipboard.ClipboardState;
import actions.ClipboardMode;
import share.ShareFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;
import com.broooapps.lineargraphview2.DataModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every view lookup uses the view and activity fields inherited from BaseFragment, and all of them
 * start from onViewCreated after super.onViewCreated has run.
 */
public class HomeExplorerFragment extends BaseFragment {

    /**
     * Byte counts written by GET_All_Size; being static, they keep the last measured values across
     * fragment instances, and the Sdcard ones are written only when a card path was found.
     */
    public static long TotalInternalMemory, TotalOsMemory, FreeInternalMemory, TotalSdcardMemory, FreeSdcardMemory;
    public static long UsedInternalMemory, UsedSdcardMemory, FreeOsMemory, UsedOsMemory;
    public CircularProgressBar circularProgressBar;
    /**
     * True when FileUtils reports an SD card path that is non-empty and not the literal text
     * "null"; decides whether GET_All_Size queries the card.
     */
    public boolean sdcard_Aval;
    public TextView storageInfo;
    public TextView totalStorage;
    private CategoryAdapter storageCategoryAdapter;
    private StorageListAdapter storageAdapter;
    public File dir;
    /**
     * Accumulators filled by getfile; nothing clears them, so repeated calls append to the earlier
     * results.
     */
    public ArrayList<File> fileList;
    public ArrayList<Attachment> mAttachmentList;
    /**
     * Running byte total used by both ZipSizeTask and DocumentSizeTask. DocumentSizeTask resets it
     * again before adding, so the Document size holds no archive bytes.
     */
    public long zipFileSize = 0;
    /**
     * Hint dialog built in onResume, kept so that a resume while it is still showing does not
     * build a second one.
     */
    public Dialog dialog;

    public HomeExplorerFragment() {
        fileList = new ArrayList<>();
        mAttachmentList = new ArrayList<>();
        // Fixed at construction; only getfile-based scans use it, while the tasks and GET_All_Size
        // read the storage root again themselves.
        dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * Creates the eight category cells with zero sizes; each label here is the same string later
     * sent with its measured size to CategorySizeUpdater, so keep the two in step.
     */
    private void initCategory() {
        RecyclerView rcv_home_category = view.findViewById(R.id.rcv_home_category);
        // Four spans, so the eight categories fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        rcv_home_category.setLayoutManager(gridLayoutManager);
        rcv_home_category.setSelected(false);
        // Nested scrolling is off so the grid moves with the enclosing scroll view instead of
        // scrolling on its own.
        rcv_home_category.setNestedScrollingEnabled(false);

        ArrayList<CategoryInfo> categories = new ArrayList<>();
        categories.add(new CategoryInfo(R.drawable.category_download, Color.parseColor("#4F4DFF"), "Download", 0L));
        categories.add(new CategoryInfo(R.drawable.ic_tool_duplicate_photo, Color.parseColor("#FF873F"), "Image", 0L));
        categories.add(new CategoryInfo(R.drawable.category_video, Color.parseColor("#FF2828"), "Video", 0L));
        categories.add(new CategoryInfo(R.drawable.category_audio, Color.parseColor("#00FF85"), "Audio", 0L));
        categories.add(new CategoryInfo(R.drawable.ic_tool_cleanbigfile, Color.parseColor("#00AA59"), "Document", 0L));
        categories.add(new CategoryInfo(R.drawable.category_zip, Color.parseColor("#FFBF23"), "Zip", 0L));
        categories.add(new CategoryInfo(R.drawable.category_apk, Color.parseColor("#94D52F"), "APK", 0L));
        categories.add(new CategoryInfo(R.drawable.category_favorite, Color.parseColor("#CB53F4"), "Favorite", 0L));
        // Every later size update targets this adapter instance through storageCategoryAdapter.
        storageCategoryAdapter = new HomeCategoryAdapter(this, activity, categories);
        rcv_home_category.setAdapter(storageCategoryAdapter);
    }

    /**
     * Returns the shared empty extras instead of the extras the base Fragment would supply, so
     * view models created through this fragment get no default arguments or application from
     * extras.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Walks dir depth-first, appending each subdirectory to fileList before descending into it,
     * and returns the shared fileList itself rather than a new list.
     */
    public ArrayList<File> getfile(File dir, ArrayList<String> typeList) {
        // listFiles gives null for an unreadable path or a non-directory, which ends this branch
        // without adding anything.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i]);
                    getfile(listFile[i], typeList);
                } else {
                    String mime = "";
                    String fileName = listFile[i].getName();
                    // keeps only the part after the last dot
                    if (!org.apache.commons.lang3.StringUtils.isEmpty(fileName)) {
                        if (!org.apache.commons.lang3.StringUtils.isEmpty(".")) {
                            int position = fileName.lastIndexOf(".");
                            if (position != -1 && position != fileName.length() - 1) {
                                mime = fileName.substring(position + 1);
                            } else {
                                mime = "";
                            }
                        }
                    }
                    if (typeList.contains(listFile[i].getName().endsWith(mime))) {
                        fileList.add(listFile[i]);
                        mAttachmentList.add(new Attachment(listFile[i].getName()));
                    }
                }
            }
        }
        return fileList;
    }

    private long getAllDocumentSize() {
        long totalSize = 0;
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add(".pdf");
        typeList.add(".xls");
        typeList.add(".doc");
        typeList.add(".word");
        typeList.add(".excle");
        typeList.add(".powerpoint");
        typeList.add(".txt");
        typeList.add(".epub");
        typeList.add(".all");

        ArrayList<File> mFileArray = getfile(dir, typeList);
        for (File file : mFileArray) {
            totalSize += file.length();
        }
        return totalSize;
    }

    /**
     * Starts the storage list empty; updateSize later swaps in the real storages and notifies the
     * adapter, so this must run before updateSize.
     */
    private void initListStorage() {
        RecyclerView recyclerListStorage = view.findViewById(R.id.rcv_list_storage);
        recyclerListStorage.setSelected(false);
        recyclerListStorage.setNestedScrollingEnabled(false);
        recyclerListStorage.setLayoutManager(new LinearLayoutManager(activity));
        storageAdapter = new HomeStorageAdapter(this, activity, new ArrayList());
        recyclerListStorage.setAdapter(storageAdapter);
    }

    /**
     * Attaches an empty arguments bundle; no argument is put into it.
     */
    public static HomeExplorerFragment newInstance() {
        Bundle args = new Bundle();
        HomeExplorerFragment fragment = new HomeExplorerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_explorer;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initCategory();

        AdManager.getInstance().loadBanner(activity, view.findViewById(R.id.ad_banner));
        // These three widgets must be found before GET_All_Size runs, since it writes the usage
        // gauge and both labels.
        circularProgressBar = view.findViewById(R.id.circularProgressBar);
        storageInfo = view.findViewById(R.id.storage_info);
        totalStorage = view.findViewById(R.id.total_storage);
        view.findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFadeIn(activity, SearchFragment.newInstance());
            }
        });
        view.findViewById(R.id.exploerStorage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ad-gated actions open their screen only inside onAdClosed, so navigation waits
                // until the interstitial is dismissed.
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new StorageHomeFragment();
                        fragment.setArguments(bundle);
                        add(activity, fragment);
                    }
                });


            }
        });
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        // Long-pressing the toolbar opens SecretFragment after the ad; returning false leaves the
        // long press unconsumed.
        collapsingToolbarLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Bundle bundle = new Bundle();
                        Fragment fragment = new SecretFragment();
                        fragment.setArguments(bundle);
                        add(activity, fragment);
                    }
                });

                return false;
            }
        });

        NestedScrollView nestedScollView = view.findViewById(R.id.nestedscollView);
        CardView shareButton = view.findViewById(R.id.flotingActionButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(activity, ShareFragment.newInstance());
            }
        });
        // Order matters: updateSize writes into the storage adapter created just above, and its
        // worker posts into the category adapter from initCategory.
        initListStorage();
        updateSize();

        String storage = FileUtils.getSdCardPath(getContext());
        // A null, empty or literal "null" path all mean no card; any other string is taken as a
        // mount point for StatFs.
        if (storage == null || storage.isEmpty() || storage.equals("null")) {
            sdcard_Aval = false;
        } else {
            sdcard_Aval = true;
        }
        // StatFs throws IllegalArgumentException for a path it cannot stat; the exception is only
        // printed, and the gauge and labels keep their layout values.
        try {
            GET_All_Size(sdcard_Aval);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(getContext(), v.findViewById(R.id.menu));
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.pop_up, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Settings opens at once; About phone waits for the interstitial to close.
                        if (item.getItemId() == R.id.menu_setting) {
                            add(activity, SettingsFragment.newInstance());
                        } else if (item.getItemId() == R.id.menu_about_phone) {
                            AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                                @Override
                                public void onAdClosed() {
                                    add(activity, DeviceInfoFragment.newInstance());
                                }
                            });
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });


        // Opens the same ShareFragment as the floating share card.
        view.findViewById(R.id.shareFtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(activity, ShareFragment.newInstance());
            }
        });

        view.findViewById(R.id.shareOffline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {

                        // Starts a separate activity instead of adding a fragment on top of this
                        // one.
                        startActivity(new Intent(activity, HomeActivity.class));
                    }
                });

            }
        });
        // The bin row, labelled "Bin" below, opens TrashFragment after the ad.
        view.findViewById(R.id.item_click).setOnClickListener(v -> {
            AdManager2.getInstance().showInterstitial(getActivity(), new AdManager.AdCloseListener() {
                @Override
                public void onAdClosed() {
                    Bundle bundle = new Bundle();
                    Fragment fragment = new TrashFragment();
                    fragment.setArguments(bundle);
                    add(activity, fragment);
                }
            });

        });
        view.findViewById(R.id.clean_up).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for usage-stats access first; when the callback fires its result value is
                // not checked, and the interstitial runs with OpenJunkCleanerAction as its close
                // listener.
                AppLockPrefs.requestUsageStatsPermission(getActivity(), new ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        AdManager2.getInstance().showInterstitial(getActivity(), new OpenJunkCleanerAction(HomeExplorerFragment.this));
                    }
                });

            }
        });

        // The trash size shown here is refreshed again at the end of updateCategorySizes.
        TextView tv_space1 = view.findViewById(R.id.tv_space1);
        tv_space1.setText(String.valueOf(FileUtils.formatSize(FileUtils.getTrashSize())));

        TextView tv_text_name_category = view.findViewById(R.id.tv_name);
        tv_text_name_category.setText("Bin");

        // Both tasks start through AsyncTask.execute, which runs tasks one after another on the
        // shared serial executor, so the document scan begins only after the archive scan
        // finishes.
        ZipSizeTask zipTask = new ZipSizeTask();
        zipTask.execute();

        DocumentSizeTask documentSizeTask = new DocumentSizeTask();
        documentSizeTask.execute();
    }

    /**
     * Scans all of primary external storage for archives in the background, then totals their
     * lengths on the main thread and posts the size of the Zip cell.
     */
    public class ZipSizeTask extends AsyncTask<Void, Void, List<File>> {
        public List<File> zipFiles;

        @Override
        protected List<File> doInBackground(Void... voids) {
            // Starts from the storage root, so every archive anywhere on primary storage is
            // counted.
            File download = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<File> zipFiles = getListFiles(download);
            // Kept on the task as well as returned, so the list stays readable after the task has
            // ended.
            this.zipFiles = zipFiles;
            return zipFiles;
        }

        @Override
        protected void onPostExecute(List<File> zipFiles) {
            super.onPostExecute(zipFiles);
            // Example: archives of 2,000,000 and 500,000 bytes give zipFileSize 2,500,000.
            for (int i = 0; i < zipFiles.size(); i++) {
                zipFileSize += zipFiles.get(i).length();
            }

            // onPostExecute already runs on the main thread, so runOnUiThread runs the updater at
            // once instead of queueing it.
            activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Zip", zipFileSize));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before the scan starts, so each run counts from zero.
            zipFileSize = 0;
        }
    }

    /**
     * Same pattern as ZipSizeTask, using getListDocument and posting its total under the Document
     * label.
     */
    public class DocumentSizeTask extends AsyncTask<Void, Void, List<File>> {
        public List<File> documents;

        @Override
        protected List<File> doInBackground(Void... voids) {
            File download = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            List<File> documents = getListDocument(download);
            this.documents = documents;
            return documents;
        }

        @Override
        protected void onPostExecute(List<File> documents) {
            super.onPostExecute(documents);
            zipFileSize = 0;
            // Example: a 300,000-byte .pdf and a 20,000-byte .txt give 320,000 bytes for Document.
            for (int i = 0; i < documents.size(); i++) {
                zipFileSize += documents.get(i).length();
            }
            activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Document", zipFileSize));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            zipFileSize = 0;
        }
    }

    /**
     * Builds a new list on each call and merges every subdirectory's results into it, so matches
     * from the whole tree are collected; a directory for which listFiles gives null adds nothing.
     */
    private List<File> getListFiles(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File string = parentDir;
        File[] lstr = string.listFiles();
        if (lstr != null) {
            for (File file : lstr) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListFiles(file));
                } else if (file.getName().endsWith(".zip") || file.getName().endsWith(".rar") || file.getName().endsWith(".7z")) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    /**
     * Same recursive walk as getListFiles, matching document suffixes instead of archive ones.
     */
    private List<File> getListDocument(File parentDir) {
        ArrayList<File> inFiles = new ArrayList<>();
        File string = parentDir;
        File[] lstr = string.listFiles();
        if (lstr != null) {
            for (File file : lstr) {
                if (file.isDirectory()) {
                    inFiles.addAll(getListDocument(file));
                } else if (file.getName().endsWith(".docx") || file.getName().endsWith(".doc") || file.getName().endsWith(".ppt")
                        || file.getName().endsWith(".pdf") || file.getName().endsWith(".txt") || file.getName().endsWith(".xls")) {
                    inFiles.add(file);
                }
            }
        }
        return inFiles;
    }

    /**
     * Each item's id equals its group and order, and handleMenuItem dispatches on those ids 1 to
     * 7, so any new item needs a matching branch there.
     */
    public void showPopUp(FileItem fileItem, View view) {
        PopupMenu popup = new PopupMenu(activity, view);
        popup.getMenu().add(1, 1, 1, "Open with");
        popup.getMenu().add(2, 2, 2, "Copy");
        popup.getMenu().add(3, 3, 3, "Move");
        popup.getMenu().add(4, 4, 4, "Delete");
        popup.getMenu().add(5, 5, 5, "Rename");
        popup.getMenu().add(6, 6, 6, "Share");
        popup.getMenu().add(7, 7, 7, "Properties");
        popup.show();
        popup.setOnMenuItemClickListener(item -> handleMenuItem(fileItem, item));
    }

    /**
     * Acts on the single file in fileItem. Copy and move load it into the activity's clipboard
     * helper in COPY or CUT mode and start it, while delete and rename call updateSize from their
     * callbacks, so the storage list and category sizes are measured again.
     */
    public boolean handleMenuItem(FileItem fileItem, @NonNull MenuItem item) {
        if (item.getItemId() == 1) {
            FileUtils.openWith(activity, fileItem.file);
        } else if (item.getItemId() == 2) {
            // A one-element list, since the clipboard and the FileUtils calls all take lists of
            // files.
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(fileItem.file);
            ClipboardState clipboard = activity.helper;
            clipboard.files = arrayList;
            clipboard.mode = ClipboardMode.COPY;
            clipboard.start(activity);
        }
        // Separate if blocks follow the else-if chain, but the ids are distinct, so only one
        // branch runs per click.
        if (item.getItemId() == 3) {
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(fileItem.file);
            ClipboardState clipboard = activity.helper;
            clipboard.files = arrayList;
            clipboard.mode = ClipboardMode.CUT;
            clipboard.start(activity);
        }
        if (item.getItemId() == 4) {
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(fileItem.file);

            FileUtils.deleteFiles(activity, arrayList, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    updateSize();
                }
            });

        }
        if (item.getItemId() == 5) {
            FileUtils.showRenameDialog(activity, fileItem.file, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    updateSize();
                }
            });
            return false;
        }
        if (item.getItemId() == 6) {
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(fileItem.file);
            FileUtils.shareFiles(arrayList, activity);
            return false;
        }
        if (item.getItemId() == 7) {
            ArrayList<File> arrayList = new ArrayList<>();
            arrayList.add(fileItem.file);
            FileUtils.showProperties(activity, arrayList);
            return false;
        }
        return false;
    }

    /**
     * Refreshes the storage list on the calling thread, then starts a fresh thread for
     * updateCategorySizes; every call starts its own thread, so quick repeated calls can measure
     * at the same time.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateSize() {
        StorageListAdapter storageAdapter = this.storageAdapter;
        ArrayList storages = FileUtils.getStorages();
        // The log line reads element 0 and casts it to FileItemHolder, so getStorages is expected
        // to return a non-empty list of FileItemHolder entries.
        Log.e("Robin", "setStorages: " + storages.size() + "  " + ((FileItemHolder) storages.get(0)).label);
        storageAdapter.storages = storages;
        // Full rebind, because the whole list object has been swapped.
        storageAdapter.notifyDataSetChanged();
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateCategorySizes();
            }
        }).start();
    }

    /**
     * Runs on a worker thread, since each category is measured by blocking disk or MediaStore
     * work. Each total is posted with runOnUiThread as soon as it is ready, so the grid fills in
     * cell by cell: Download, APK, Image, Video, Audio, Favorite.
     */
    public void updateCategorySizes() {
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Download", FileUtils.getFolderSize(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));


        long apkSize = 0;
        // The APK size is the sum of the lengths of the files AppInfoLoader lists.
        for (File fileFromApk : AppInfoLoader.getInstance().listApkFiles()) {
            apkSize += fileFromApk.length();
        }
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "APK", apkSize));


        long imageSize = 0;
        // Only column 0, the _data path, is read, and _id is the sort order. Sizes come from
        // File.length on that path, which gives 0 for a file that no longer exists.
        Cursor query = App.instance.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, "_id");
        if (query != null && query.moveToFirst()) {
            do {
                String filePath = query.getString(0);
                // Rows without a path add nothing.
                if (filePath != null) {
                    File file = new File(filePath);
                    imageSize += file.length();
                }
            } while (query.moveToNext());
            query.close();
        }
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Image", imageSize));


        long videoSize = 0;
        Cursor query2 = App.instance.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, "_id");
        if (query2 != null && query2.moveToFirst()) {
            do {
                String filePath = query2.getString(0);
                if (filePath == null) {
                    // In a do-while, continue jumps to the moveToNext test, so a null path moves
                    // on to the next row instead of ending the loop.
                    continue;
                }
                File file = new File(filePath);
                // Example: rows of 10,000,000 and 5,000,000 bytes give 15,000,000.
                videoSize = file.length() + videoSize;
            } while (query2.moveToNext());
            query2.close();
        }
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Video", videoSize));
        long audioSize = 0;
        Cursor query4 = App.instance.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "_id"}, null, null, "_id");
        if (query4 != null && query4.moveToFirst()) {
            do {
                String filePath = query4.getString(0);
                if (filePath == null) {
                    continue;
                }
                File file = new File(filePath);
                audioSize = file.length() + audioSize;
            } while (query4.moveToNext());
            query4.close();
        }
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Audio", audioSize));
        long favoriteSize = 0;
        // A favourite directory counts its whole tree through getFolderSize; a favourite file
        // counts its own length.
        for (File file : FileUtils.getFavoriteFiles()) {
            if (file.isDirectory()) {
                favoriteSize += FileUtils.getFolderSize(file);
            } else {
                favoriteSize += file.length();
            }
        }
        activity.runOnUiThread(new CategorySizeUpdater(storageCategoryAdapter, "Favorite", favoriteSize));
        // The trash label is refreshed last, posted to the UI thread because Android views may
        // only be touched there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("ASDASD", "run: dasdsdas");
                TextView tv_space1 = view.findViewById(R.id.tv_space1);
                tv_space1.setText(String.valueOf(FileUtils.formatSize(FileUtils.getTrashSize())));
            }
        });
    }

    /**
     * Shows the hint dialog on every resume, unless it is already showing, until its OK button
     * stores ISFRISTTIME=false in the "rural" preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
        SharedPreferences shared = getContext().getSharedPreferences("rural", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        if (shared.getBoolean("ISFRISTTIME", true) && (dialog == null || !dialog.isShowing())) {
            Log.e("ASASASAS", "onResume: hello");
            dialog = new Dialog(activity, R.style.CustomBottomSheetDialogTheme);
            dialog.setContentView(R.layout.item_hint_dialog);
            // Not cancelable, so neither back presses nor outside taps close it; the OK button's
            // handler is the only dismiss path.
            dialog.setCancelable(false);
            dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the flag is stored before the dialog is
                    // dismissed.
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("rural", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("ISFRISTTIME", false);
                    editor.commit();
                    dialog.dismiss();
                }
            });
            ProgressBar progressBar = dialog.findViewById(R.id.hint_time);
            // Fills the bar from 0 to 100 linearly over 3,000 ms; when it ends, the OK button is
            // made visible and the bar is hidden.
            ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", 0, 100);
            animator.setDuration(3000);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.findViewById(R.id.btnOk).setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Reads block counts through StatFs and fills the static totals, then drives the gauge and
     * labels from the internal figures. stat and stat1 both read the primary external storage
     * path, so the Os and Internal values come out equal.
     */
    @SuppressLint("DefaultLocale")
    private void GET_All_Size(boolean sdcard_Aval) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        StatFs stat1 = new StatFs(Environment.getExternalStorageDirectory().getPath());
        StatFs statsd = null;

        if (sdcard_Aval) {
            statsd = new StatFs(new File(FileUtils.getSdCardPath(getContext())).getPath());
        }

        // Bytes are blocks times block size in long arithmetic; for example, 15,000,000 blocks of
        // 4,096 bytes give 61,440,000,000.
        long Total = (long) stat.getBlockCountLong() * (long) stat.getBlockSizeLong();
        // Available blocks count only the space usable by apps, so used is total minus available
        // and includes reserved blocks.
        long Free = (long) stat.getAvailableBlocksLong() * (long) stat.getBlockSizeLong();
        TotalOsMemory = Total;
        FreeOsMemory = Free;
        UsedOsMemory = Total - Free;

        Total = (long) stat1.getBlockCountLong() * (long) stat1.getBlockSizeLong();
        Free = (long) stat1.getAvailableBlocksLong() * (long) stat1.getBlockSizeLong();
        TotalInternalMemory = Total;
        FreeInternalMemory = Free;
        UsedInternalMemory = Total - Free;

        // The Sdcard fields are written only when a card path exists; otherwise they keep their
        // earlier values.
        if (sdcard_Aval) {
            Total = (long) statsd.getBlockCountLong() * (long) statsd.getBlockSizeLong();
            Free = (long) statsd.getAvailableBlocksLong() * (long) statsd.getBlockSizeLong();
            TotalSdcardMemory = Total;
            FreeSdcardMemory = Free;
            UsedSdcardMemory = Total - Free;
        }

        // Both values are cut to whole MiB by integer division before the float division: 30,720
        // MiB used of 61,440 MiB gives 3,072,000 / 61,440 = 50.0.
        String used_percent = String.valueOf((float) (((UsedInternalMemory / 1048576L) * 100L)) / (TotalInternalMemory / 1048576L));
        if (used_percent != null && used_percent.length() > 0) {
            // Locale.US keeps a dot as the decimal separator, so Float.parseFloat can read the
            // result back; "##.##" turns 33.3333 into "33.33" and 50.0 into "50".
            String percentageUsedFormatted = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(used_percent));

            ArrayList<DataModel> list = new ArrayList<>();
            list.add(new DataModel("One", "#6540FF", Math.round(Float.parseFloat(percentageUsedFormatted))));
            // The gauge takes raw byte counts for both its maximum and its progress, not the
            // percentage.
            circularProgressBar.setProgressMax(TotalInternalMemory);
            circularProgressBar.setProgress(UsedInternalMemory);
            StringUtils.setFormattedText(UsedInternalMemory, StringUtils.newBuilder(""), storageInfo);
            // The total label is the formatted size after a "   |  " separator, shown beside the
            // used amount that storageInfo holds.
            totalStorage.setText(StringUtils.newBuilder("   |  ").append(FileUtils.formatSize(TotalInternalMemory)).toString());
            StatFs stat2 = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long megAvailable = (long) stat2.getBlockSize() * (long) stat2.getBlockCount() / 1048576;
        }
    }
}
