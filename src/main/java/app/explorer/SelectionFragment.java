/*
 * Bottom toolbar for the current file selection. Its buttons turn taps into SelectAction values
 * sent to actionListener, and the host pushes the selection back in through updateSelection, which
 * relabels the title and enables or dims the buttons. onViewCreated binds every button before it
 * sends UPDATE as its last step, and onDestroyView sends CLOSE. actionListener must be set before
 * the view is created, because both lifecycle methods call it unconditionally.
 */
package app.explorer;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;
import actions.SelectAction;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;
import helpers.StringUtils;

public class SelectionFragment extends BaseFragment {
    /**
     * Chooses what the next select-all tap sends. It starts false, so the first tap sends
     * SELECT_ALL.
     */
    public boolean allSelected = false;
    public ResultCallback<SelectAction> actionListener;
    /**
     * The last list passed to updateSelection, stored without copying and null until that first
     * call. The More popup and share both read it.
     */
    public ArrayList<File> selectedFiles;
    public View btnShare;
    public View btnMore;
    public View btnDelete;
    public View btnCopy;
    public View btnMove;


    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static SelectionFragment newInstance() {

        Bundle args = new Bundle();

        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_select;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the host the toolbar is gone once the view has been torn down.
        actionListener.onResult(SelectAction.CLOSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.helper.refresh(activity);
        view.findViewById(R.id.bt_select_all).setOnClickListener(view1 -> toggleSelectAll());
        btnCopy = view.findViewById(R.id.bt_copy);
        btnShare = view.findViewById(R.id.bt_share);
        btnDelete = view.findViewById(R.id.bt_delete);
        btnMove = view.findViewById(R.id.bt_move);
        btnMore = view.findViewById(R.id.bt_more);
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are added per selection: Open with only for a single regular file, Move to
                // Secret only when no entry is a directory, and Rename only for a single entry.
                // Add Favorite and Properties are added every time through
                // StringUtils.addMenuItem.
                PopupMenu popup = new PopupMenu(activity, view);
                // true while no selected entry is a directory
                boolean isAllFile = true;
                if (selectedFiles != null && selectedFiles.size() == 1) {
                    if (selectedFiles.get(0).isFile()) {
                        popup.getMenu().add(1, 1, 1, "Open with");
                    }
                }
                // Stops at the first directory. An empty list leaves isAllFile true.
                for (File f : selectedFiles) {
                    if (f.isDirectory()) {
                        isAllFile = false;
                        break;
                    }
                }
                if (isAllFile) {
                    popup.getMenu().add(2, 2, 2, "Move to Secret");
                }
                if (selectedFiles != null && selectedFiles.size() == 1) {
                    popup.getMenu().add(3, 3, 3, "Rename");
                }
                StringUtils.addMenuItem(popup, 4, 4, 4, "Add Favorite").add(5, 5, 5, "Properties");
                popup.show();
                // Item IDs chosen above are decoded by MoreMenuItemListener.
                popup.setOnMenuItemClickListener(new MoreMenuItemListener(SelectionFragment.this));
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onResult(SelectAction.COPY);
            }
        });

        btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onResult(SelectAction.MOVE);
            }
        });


        btnShare.setOnClickListener(view1 -> shareSelection());

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onResult(SelectAction.DELETE);
            }
        });
        actionListener.onResult(SelectAction.UPDATE);
    }

    /**
     * Stores the list and refreshes the title and button states. It uses the buttons bound in
     * onViewCreated, so it has to run after that method.
     */
    public void updateSelection(ArrayList<File> files) {
        this.selectedFiles = files;
        TextView tvTitle = (view.findViewById(R.id.tv_title));
        // Example: one entry gives "1 select", three give "3 selects", and none gives "0 select".
        tvTitle.setText(files.size() > 1 ? files.size() + " selects" : files.size() + " select");
        // Share needs a selection that is not empty and holds no directories. Starting from size
        // != 0 disables it for an empty list, and any directory clears the flag.
        boolean allFiles = (files.size() != 0);
        for (File f : files) {
            if (f.isDirectory()) {
                allFiles = false;
            }
        }
        if (allFiles) {
            btnShare.setEnabled(true);
            btnShare.setAlpha(1f);
        } else {
            btnShare.setEnabled(false);
            btnShare.setAlpha(0.5f);
        }


        // Copy, delete, move and More need only one entry, directories included.
        if (files.size() == 0) {
            btnCopy.setEnabled(false);
            btnCopy.setAlpha(0.5f);
            btnDelete.setEnabled(false);
            btnDelete.setAlpha(0.5f);
            btnMove.setEnabled(false);
            btnMove.setAlpha(0.5f);
            btnMore.setEnabled(false);
            btnMore.setAlpha(0.5f);
        } else {
            btnCopy.setEnabled(true);
            btnCopy.setAlpha(1f);
            btnDelete.setEnabled(true);
            btnDelete.setAlpha(1f);
            btnMove.setEnabled(true);
            btnMove.setAlpha(1f);
            btnMore.setEnabled(true);
            btnMore.setAlpha(1f);
        }


    }

    /**
     * Sends the action first, then flips the flag, so taps alternate between SELECT_ALL and
     * UNSELECT_ALL.
     */
    public void toggleSelectAll() {
        if (allSelected) {
            actionListener.onResult(SelectAction.UNSELECT_ALL);
            allSelected = false;
        } else {
            actionListener.onResult(SelectAction.SELECT_ALL);
            allSelected = true;
        }
    }

    /**
     * Hands the current selection to FileUtils.shareFiles, then pops the activity's top back-stack
     * entry.
     */
    public void shareSelection() {
        FileUtils.shareFiles(selectedFiles, activity);
        activity.getSupportFragmentManager().popBackStack();
    }
}
