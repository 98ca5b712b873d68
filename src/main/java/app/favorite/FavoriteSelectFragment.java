/*
 * Selection toolbar shown over the favorites list, turning button presses into SelectAction values
 * sent through callback, which the owner must set before the fragment is shown. The owner pushes
 * the current selection into selectedFiles and sets the button states. onViewCreated hides the
 * clipboard bar and asks for those with UPDATE; onDestroyView sends CLOSE so the list leaves
 * selection mode.
 */
package app.favorite;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import actions.SelectAction;

import callback.ResultCallback;

import ui.explorer.BaseFragment;

import ui.progress.FileUtils;

public class FavoriteSelectFragment extends BaseFragment {
    public View deleteButton;
    public View moreButton;
    public View shareButton;
    public View unFavoriteButton;
    public ResultCallback<SelectAction> callback;
    public ArrayList<File> selectedFiles;
    /**
     * Tracks only this toggle, not rows picked by tapping, so the first press always sends
     * SELECT_ALL.
     */
    public boolean allSelected = false;
    public static final int REQUEST_CODE = 0;

    public void toggleSelectAll() {
        if (allSelected) {
            callback.onResult(SelectAction.UNSELECT_ALL);
            allSelected = false;
        } else {
            callback.onResult(SelectAction.SELECT_ALL);
            allSelected = true;
        }
    }

    public void shareSelected() {
        // Shares the selection last pushed by the owner, then pops this toolbar.
        FileUtils.shareFiles(selectedFiles, activity);
        activity.getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_favorite_select;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        callback.onResult(SelectAction.CLOSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        activity.helper.hide(activity);
        view.findViewById(R.id.bt_select_all).setOnClickListener(v -> toggleSelectAll());

        unFavoriteButton = view.findViewById(R.id.bt_un_favorite);
        shareButton = view.findViewById(R.id.bt_share);
        deleteButton = view.findViewById(R.id.bt_delete);
        moreButton = view.findViewById(R.id.bt_more);

        moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu menu = new PopupMenu(activity, v);
                    // "Open with" appears only for exactly one selected regular file, while
                    // Properties always appears; ids 1 and 4 are what SelectMenuListener matches.
                    if (selectedFiles != null && selectedFiles.size() == 1 && selectedFiles.get(0).isFile()) {
                        menu.getMenu().add(1, 1, 1, "Open with");
                    }
                    menu.getMenu().add(4, 4, 4, "Properties");
                    menu.show();
                    menu.setOnMenuItemClickListener(new SelectMenuListener(FavoriteSelectFragment.this));
                }
            });

        unFavoriteButton.setOnClickListener(v -> callback.onResult(SelectAction.UN_FAVORITE));
        shareButton.setOnClickListener(v -> shareSelected());
        deleteButton.setOnClickListener(v -> callback.onResult(SelectAction.DELETE));

        // Sent last so every button field is assigned before the owner enables or dims it.
        callback.onResult(SelectAction.UPDATE);
    }
}
