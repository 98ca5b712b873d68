/*
 * Keeps the clipboard's files and mode, plus a paste bar laid over the activity's content view.
 * refresh decides from those files and the top back-stack screen whether the bar shows, and
 * re-creates the bar when it is missing or sits under another parent; the many one-line entry
 * points all end there. paste copies or moves the files on a new thread into the folder on top, or
 * hands an archive to extract. extract unzips on a worker thread and posts progress and the final
 * result to the main thread. Every path clears the clipboard, either before or after its work.
 */
package clipboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import actions.ClipboardMode;
import app.explorer.FileExplorerFragment;
import app.fileops.CopyTask;
import app.fileops.ExtractCallback;
import app.fileops.MoveTask;
import app.password.ui.ProgressDialog;
import callback.ResultCallback;
import listener.ProgressListener;
import ui.progress.FileUtils;

/**
 * Files held for copy, move or extraction, and the paste bar that offers them while a folder is
 * the screen on top.
 */
public class ClipboardState {
    /**
     * In UNZIP mode, paste uses only files.get(0), the archive.
     */
    public ArrayList<File> files = new ArrayList<>();
    /**
     * null after clear; any value other than CUT or UNZIP counts as copy, both in refresh and in
     * paste.
     */
    public ClipboardMode mode;
    public View bar;

    /**
     * Shows the bar when files are held and a folder is on top; hides it otherwise, so also while
     * a selection bar is up.
     */
    public void refresh(MainActivity activity) {
        FileExplorerFragment folder = shownFolder(activity);
        if (files == null || files.isEmpty() || folder == null) {
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
            return;
        }
        FrameLayout content = activity.findViewById(android.R.id.content);
        // A bar whose parent is not this content view, such as one belonging to a previous
        // activity, is inflated again and re-added with fresh listeners.
        if (bar == null || bar.getParent() != content) {
            bar = LayoutInflater.from(activity).inflate(R.layout.layout_paste_bar, content, false);
            content.addView(bar);
            bar.findViewById(R.id.bt_paste).setOnClickListener(v -> paste(activity));
            bar.findViewById(R.id.bt_paste_cancel).setOnClickListener(v -> clear(activity));
        }
        // The mode picks the verb: CUT with 3 files gives "3 items to move", and COPY with 1 file
        // gives "1 item to copy".
        String action = mode == ClipboardMode.CUT ? " to move" : mode == ClipboardMode.UNZIP ? " to extract" : " to copy";
        ((TextView) bar.findViewById(R.id.tv_paste_count)).setText(files.size() + (files.size() > 1 ? " items" : " item") + action);
        bar.setVisibility(View.VISIBLE);
        // Raises the bar above any views added to the content later.
        bar.bringToFront();
    }

    /**
     * Each of these entry points only re-runs refresh, which alone decides visibility from the
     * held files and the top screen.
     */
    public void start(MainActivity activity) { refresh(activity); }

    public void show(MainActivity activity) { refresh(activity); }

    public void update(MainActivity activity) { refresh(activity); }

    public void apply(MainActivity activity) { refresh(activity); }

    public void hide(MainActivity activity) { refresh(activity); }

    public void attach(MainActivity activity) { refresh(activity); }

    /**
     * An archive opened for extraction waits, with the bar, for the folder it is pasted into.
     */
    public void run(MainActivity activity) {
        refresh(activity);
    }

    /**
     * The folder screen on top of the back stack, or null when another screen is on top.
     */
    public static FileExplorerFragment shownFolder(MainActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        // The top fragment is found by the tag equal to its back-stack entry's name, so a folder
        // screen is found only when its tag and entry name match.
        Fragment top = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
        return top instanceof FileExplorerFragment ? (FileExplorerFragment) top : null;
    }

    public void clear(MainActivity activity) {
        // A new list, not clear(): a running task still counts the old one.
        files = new ArrayList<>();
        mode = null;
        refresh(activity);
    }

    public void paste(MainActivity activity) {
        FileExplorerFragment folder = shownFolder(activity);
        if (folder == null || files == null || files.isEmpty()) {
            return;
        }
        // The destination is the folder on top at the moment of the tap.
        File destination = new File(folder.path);
        if (mode == ClipboardMode.UNZIP) {
            File archive = files.get(0);
            // The clipboard is emptied before extraction starts, so the bar hides at once and a
            // second tap finds nothing to paste.
            clear(activity);
            extract(activity, archive, destination);
            return;
        }
        // Handed to the task: it clears the clipboard, then reloads the folder only while that
        // fragment is still added.
        ResultCallback<Boolean> done = result -> {
            clear(activity);
            if (folder.isAdded()) {
                folder.reloadList();
            }
        };
        ProgressDialog progress = new ProgressDialog(activity);
        ((TextView) progress.findViewById(R.id.tv_loading)).setText(mode == ClipboardMode.CUT ? "Moving..." : "Copying...");
        // Not cancelable, so the back key cannot dismiss the dialog while the worker runs.
        progress.setCancelable(false);
        progress.show();
        if (mode == ClipboardMode.CUT) {
            // Each task gets a fresh AtomicInteger and runs on a thread of its own.
            new Thread(new MoveTask(files, destination, new AtomicInteger(), activity, done, progress)).start();
        } else {
            new Thread(new CopyTask(files, destination, new AtomicInteger(), activity, done, progress)).start();
        }
    }

    /**
     * Extracts a zip archive into target off the main thread, reporting through ExtractCallback on
     * the main thread; then the shown folder, if any, is reloaded.
     */
    public static void extract(MainActivity activity, File archive, File target) {
        ProgressDialog progress = new ProgressDialog(activity);
        progress.setCancelable(false);
        progress.show();
        ProgressListener listener = new ExtractCallback(progress, activity, result -> {
            FileUtils.refreshPath(target.getPath(), null);
            FileExplorerFragment folder = shownFolder(activity);
            if (folder != null) {
                folder.reloadList();
            }
        });
        // onStart runs on the calling thread before the worker begins; onProgress and onFinished
        // are always posted back with runOnUiThread.
        listener.onStart();
        new Thread(() -> {
            boolean success = unzip(activity, archive, target, listener);
            activity.runOnUiThread(() -> listener.onFinished(success));
        }).start();
    }

    /**
     * False when the archive can't be read as a zip, holds no entries or an entry fails.
     */
    public static boolean unzip(MainActivity activity, File archive, File target, ProgressListener listener) {
        try (ZipFile zip = new ZipFile(archive)) {
            int total = zip.size();
            if (total == 0) {
                return false;
            }
            int done = 0;
            int shown = -1;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(target, entry.getName());
                // Each entry's canonical path must equal the target or lie under it. An entry that
                // resolves outside, through "..", ends the run with false, and entries already
                // written stay in place.
                String root = target.getCanonicalPath();
                String outPath = out.getCanonicalPath();
                if (!outPath.equals(root) && !outPath.startsWith(root + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // Parent folders are created here for files whose directory entries are absent
                    // or come later in the archive.
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
                done++;
                // Progress counts entries, not bytes: with 3 entries it reports 33, 66 and 100. A
                // percent that has not changed, as often happens with many small entries, is not
                // posted again.
                int percent = done * 100 / total;
                if (percent != shown) {
                    shown = percent;
                    activity.runOnUiThread(() -> listener.onProgress(percent));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
