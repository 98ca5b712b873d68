/*
 * Handles the explorer's more menu by item id: 0 reloads the listing, 1 opens the hidden-files
 * dialog, 2 opens the sort dialog, and 3 and 4 open a bottom sheet for naming a new folder or
 * file. Each sheet prefills a name not yet taken in the current folder, starts with Create
 * disabled and dimmed, and gives the button to a name watcher. The created item goes to
 * NewFolderCallback or NewFileCallback, which put it at the top of the list.
 */
package app.explorer;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;

import adapters.FileListAdapter;
import app.fileops.CancelClickListener;
import app.fileops.CloseClickListener;
import app.fileops.CreateFileClickListener;
import app.fileops.CreateFolderClickListener;
import app.fileops.HiddenFilesDialog;
import app.fileops.NewFileNameWatcher;
import app.fileops.NewFolderNameWatcher;
import app.fileops.SortDialog;
import helpers.StringUtils;
import ui.progress.FileUtils;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final FileExplorerFragment fragment;

    public MenuItemClickListener(FileExplorerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        FileExplorerFragment fragment = this.fragment;
        // The same reload as ReloadAfterAction; the selection bar, if any, stays open.
        if (menuItem.getItemId() == 0) {


            FileListAdapter adapter = fragment.adapter;
            adapter.items = fragment.listFiles(new File(fragment.path));
            adapter.sortItems(true);
            adapter.notifyDataSetChanged();


        } else if (menuItem.getItemId() == 1) {
            // ShowHiddenCallback saves and reloads only when the choice differs from the stored
            // setting.
            HiddenFilesDialog hiddenFilesDialog = new HiddenFilesDialog(fragment.activity, new ShowHiddenCallback(fragment));

            hiddenFilesDialog.show();
        } else if (menuItem.getItemId() == 2) {
            // The dialog starts from the stored sort order; SortOptionListener saves a new choice
            // and sorts again.
            SortDialog dialog = new SortDialog(fragment.activity, FileUtils.getSortOrder(), new SortOptionListener(fragment), false);
            dialog.show();
        } else if (menuItem.getItemId() == 3) {

            MainActivity activity = fragment.activity;
            String path = fragment.path;
            NewFolderCallback newFolderCallback = new NewFolderCallback(fragment);
            // The sheet uses the current folder path for its name checks and for where the folder
            // is created.
            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
            sheet.setContentView(R.layout.dialog_file_folder_create);

            EditText nameView = sheet.findViewById(R.id.edt_title);

            int count = 0;
            String s = "New Folder";
            // Tries names until one is free in the folder. With "New Folder" and the count 1 name
            // both taken, count reaches 2, and buildIndexedName gets the prefix, 2 and the suffix.
            while (new File(path, s).exists()) {
                count++;
                s = StringUtils.buildIndexedName("New Folder (", count, ")");
            }
            TextView errorView = sheet.findViewById(R.id.tv_error);
            View createButton = sheet.findViewById(R.id.bt_create);

            sheet.findViewById(R.id.bt_cancel).setOnClickListener(new CloseClickListener(sheet));

            // Starts disabled and dimmed; of the code here, only the watcher attached below is
            // given the button.
            createButton.setEnabled(false);
            createButton.setAlpha(0.6f);
            // The click listener gets the folder path, the name field, the callback, the activity
            // and the sheet.
            createButton.setOnClickListener(new CreateFolderClickListener(path, nameView, newFolderCallback, activity, sheet));

            // Attached before setText so the prefilled name reaches the watcher, which is given
            // the error view, the button and the folder path. Swapping these two steps would leave
            // the watcher unaware of the first name.
            nameView.addTextChangedListener(new NewFolderNameWatcher(errorView, createButton, path));

            nameView.setText(s);

            sheet.show();

            // The keyboard for the name field is requested 100 ms after the sheet is shown.
            FileUtils.showKeyboard(nameView, 100);

        } else if (menuItem.getItemId() == 4) {

            // Same flow as the folder branch, using the file layout, the file name watcher and
            // click listener, and CancelClickListener for cancel.
            MainActivity activity = fragment.activity;
            String path = fragment.path;
            NewFileCallback newFileCallback = new NewFileCallback(fragment);
            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
            sheet.setContentView(R.layout.dialog_file_file_create);

            EditText nameView = sheet.findViewById(R.id.edt_title);

            int count = 0;
            String s = "New File.txt";
            // Same search for a free name, but the suffix passed with the count is ").txt", so the
            // extension stays last.
            while (new File(path, s).exists()) {
                count++;
                s = StringUtils.buildIndexedName("New File (", count, ").txt");
            }
            TextView errorView = sheet.findViewById(R.id.tv_error);
            View createButton = sheet.findViewById(R.id.bt_create);

            sheet.findViewById(R.id.bt_cancel).setOnClickListener(new CancelClickListener(sheet));

            createButton.setEnabled(false);
            createButton.setAlpha(0.6f);
            createButton.setOnClickListener(new CreateFileClickListener(path, nameView, newFileCallback, activity, sheet));

            nameView.addTextChangedListener(new NewFileNameWatcher(errorView, createButton, path));

            nameView.setText(s);

            sheet.show();

            FileUtils.showKeyboard(nameView, 100);
        }
        // Every click returns false, so none is reported as consumed.
        return false;
    }
}
