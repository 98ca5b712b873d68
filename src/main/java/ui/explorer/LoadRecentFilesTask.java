/*
 * Builds the recent-files list for HomeRecentFragment. It gathers files from ten public storage
 * folders into one list, sorts the list with FileEntryDescComparator and keeps the first 21
 * entries. It stores them on the fragment and then posts RecentFilesUiUpdater to the UI thread.
 */
package ui.explorer;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Objects;

import app.share.FileEntryDescComparator;
import model.FileItem;
import ui.progress.FileUtils;

public class LoadRecentFilesTask implements Runnable {
    public final HomeRecentFragment fragment;

    public LoadRecentFilesTask(HomeRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeRecentFragment fragment = this.fragment;
        int i = HomeRecentFragment.NO_VALUE;
        Objects.requireNonNull(fragment);
        ArrayList arrayList = new ArrayList();
        // collectFiles must add FileItem objects, because the loop below casts the raw list to
        // ArrayList<FileItem>.
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        FileUtils.collectFiles(arrayList, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        arrayList.sort(new FileEntryDescComparator());
        ArrayList<FileItem> items = new ArrayList<>();
        int i2 = 0;
        for (FileItem item : (ArrayList<FileItem>) arrayList) {
            // The check runs before the increment, so i2 values 0 to 20 pass and at most 21 items
            // are kept; for example, 30 sorted files yield the first 21.
            if (i2 > 20) {
                break;
            }
            i2++;
            items.add(item);
        }
        // The list is assigned before the UI runnable is posted, so the updater reads this new
        // list.
        fragment.items = items;
        fragment.activity.runOnUiThread(new RecentFilesUiUpdater(fragment));
    }
}
