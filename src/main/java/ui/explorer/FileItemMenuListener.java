/*
 * Carries out the action picked from one recent file's popup, using the fragment, the file item
 * and the list index captured at creation. Item ids 1 to 7 map to open-with, copy, cut, delete,
 * rename, share and properties. Copy and cut only place a one-file list and a mode in the
 * activity's clipboard state. Delete and rename pass callbacks that edit the fragment's list at
 * the stored index, which must still match the item's place when they fire.
 */
package ui.explorer;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.belnofen.file.manager.activities.MainActivity;

import java.util.ArrayList;
import java.util.Objects;

import clipboard.ClipboardState;
import model.FileItem;
import actions.ClipboardMode;
import ui.progress.FileUtils;

/**
 * Handles the per-file popup; the ids match the order in which RecentFilesAdapter adds them.
 */
public class FileItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HomeRecentFragment fragment;
    public final FileItem item;
    public final int position;

    public FileItemMenuListener(HomeRecentFragment fragment, FileItem fileItem, int position) {
        this.fragment = fragment;
        this.item = fileItem;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HomeRecentFragment fragment = this.fragment;
        FileItem fileItem = this.item;
        int i = this.position;

        Objects.requireNonNull(fragment);
        // The ids are distinct, so only one branch runs even though the chain is split into
        // separate if statements.
        if (menuItem.getItemId() == 1) {
            FileUtils.openWith(fragment.activity, fileItem.file);
        } else if (menuItem.getItemId() == 2) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(fileItem.file);
            ClipboardState clipboard = fragment.activity.helper;
            ClipboardMode mode = ClipboardMode.COPY;
            // Replaces any earlier clipboard selection with this single file, and calls refresh
            // only after both fields are set.
            clipboard.files = arrayList;
            clipboard.mode = mode;
            MainActivity mainActivity = fragment.activity;
            clipboard.refresh(mainActivity);
        }
        if (menuItem.getItemId() == 3) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(fileItem.file);
            ClipboardState clipboard2 = fragment.activity.helper;
            ClipboardMode mode2 = ClipboardMode.CUT;
            clipboard2.files = arrayList2;
            clipboard2.mode = mode2;
            MainActivity mainActivity2 = fragment.activity;
            clipboard2.refresh(mainActivity2);
        }
        if (menuItem.getItemId() == 4) {
            ArrayList arrayList3 = new ArrayList();
            arrayList3.add(fileItem.file);
            // RemoveItemCallback drops index i from the fragment's list when FileUtils calls it
            // back.
            FileUtils.deleteFiles(fragment.activity, arrayList3, new RemoveItemCallback(fragment, i));
        }
        if (menuItem.getItemId() == 5) {
            // The renamed file replaces the entry at the original position.
            FileUtils.showRenameDialog(fragment.activity, fileItem.file, new ReplaceItemCallback(fragment, i));
        } else if (menuItem.getItemId() == 6) {
            ArrayList arrayList4 = new ArrayList();
            arrayList4.add(fileItem.file);
            FileUtils.shareFiles(arrayList4, fragment.activity);
        } else if (menuItem.getItemId() == 7) {
            ArrayList arrayList5 = new ArrayList();
            arrayList5.add(fileItem.file);
            FileUtils.showProperties(fragment.activity, arrayList5);
        }
        // Returns false, so the click is reported as not handled by this listener.
        return false;
    }
}
