/*
 * Builds the video grid's list on a background thread. It reads every video path from MediaStore,
 * sorts the files newest first and groups them by relative day label. It then orders the groups by
 * each group's newest file and hands a flat list of headers and items to DelayedShowVideoRunnable
 * on the UI thread.
 */
package app.sharing;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import model.DateHeader;
import model.MediaItem;

public class VideoLoaderTask implements Runnable {
  public final VideoGridFragment fragment;

  public VideoLoaderTask(VideoGridFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    VideoGridFragment f = this.fragment;

    ArrayList<File> rawFiles = new ArrayList<>();
    // The fragment may have been detached before the thread got here; stop if so.
    Activity host = f.getActivity();
    if (host == null) return;
    ContentResolver cr = host.getContentResolver();
    // Sorting by _ID only fixes the read order; the files are re-sorted by modification time
    // below.
    Cursor cur = cr.query(
        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        new String[]{android.provider.MediaStore.Video.Media.DATA, android.provider.MediaStore.Video.Media._ID},
        null, null, android.provider.MediaStore.Video.Media._ID);
    if (cur != null) {
      if (cur.moveToFirst()) {
        do {
          String path = cur.getString(0);
          // Rows whose path column is null are skipped.
          if (path != null) rawFiles.add(new File(path));
        } while (cur.moveToNext());
      }
      cur.close();
    }

    // Sorting before grouping puts each group's newest file first, which the header time below
    // relies on.
    rawFiles.sort(new VideoFileDateComparator(f));

    // group the files by their relative day label
    HashMap map = new HashMap();
    for (File file : rawFiles) {
      // Labels are relative to now at day resolution, so files from the same day share one key and
      // one group.
      String dateKey = android.text.format.DateUtils.getRelativeTimeSpanString(
          file.lastModified(), System.currentTimeMillis(),
          android.text.format.DateUtils.DAY_IN_MILLIS).toString();
      ArrayList group = (ArrayList) map.get(dateKey);
      if (group == null) group = new ArrayList();
      group.add(new MediaItem(file));
      map.put(dateKey, group);
    }

    ArrayList result = new ArrayList();
    ArrayList headers = new ArrayList();
    // HashMap iteration order is arbitrary, so headers are collected first and sorted by time
    // afterwards.
    for (Object key : map.keySet()) {
      ArrayList group = (ArrayList) map.get(key);
      if (group != null && group.size() > 0) {
        // The header time comes from group.get(0), the group's newest file. For example, files at
        // 09:00 and 18:00 on the same day give the 18:00 time.
        headers.add(new DateHeader(
            ((MediaItem) group.get(0)).file.lastModified(), (String) key));
      }
    }

    headers.sort(new VideoDateHeaderComparator(f));

    for (DateHeader dh : (ArrayList<DateHeader>) headers) {
      ArrayList group = (ArrayList) map.get(dh.label);
      if (group != null) {
        group.sort(new VideoMediaItemDateComparator(f));
        // Each group is emitted as an entry with a null file and the group's label, followed by
        // its items.
        result.add(new MediaItem(null, false, dh.label));
        result.addAll(group);
      }
    }

    // Two more entries with a null file and an empty label end the list, even when no videos were
    // found.
    result.add(new MediaItem(null, false, ""));
    result.add(new MediaItem(null, false, ""));

    Activity activity = f.getActivity();
    if (activity != null) {
      // If the fragment has been detached by now, getActivity returns null and the list is
      // dropped.
      activity.runOnUiThread(new DelayedShowVideoRunnable(f, result));
    }
  }

}
