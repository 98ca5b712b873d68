/*
 * Provides the trash selection bar. Its buttons and lifecycle only report SelectAction values
 * through callback and leave every list change to the receiver. TrashFragment sets that callback
 * before adding the bar.
 */
package app.trash;

import android.os.Bundle;
import android.view.View;

import com.belnofen.file.manager.R;

import callback.ResultCallback;
import actions.SelectAction;
import ui.explorer.BaseFragment;

public class TrashSelectFragment extends BaseFragment {
    public static final int INITIAL_STATE = 0;

    public ResultCallback<SelectAction> callback;

    /**
     * Changes only in toggleSelectAll, so selecting rows one by one leaves it unchanged.
     */
    public boolean allSelected = false;
    public View deleteButton, restoreButton;

    @Override
    public int getLayout() {
        return R.layout.fragment_trash_select;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reporting CLOSE here ends selection mode whenever the bar's view is torn down.
        callback.onResult(SelectAction.CLOSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.helper.attach(activity);

        view.findViewById(R.id.bt_select_all).setOnClickListener(v -> toggleSelectAll());

        deleteButton = view.findViewById(R.id.bt_delete);
        restoreButton = view.findViewById(R.id.bt_restore);

        deleteButton.setOnClickListener(v -> callback.onResult(SelectAction.DELETE));
        restoreButton.setOnClickListener(v -> callback.onResult(SelectAction.RESTORE));

        // UPDATE is sent once the buttons exist, so the receiver can set the title and enable
        // state for the current selection.
        callback.onResult(SelectAction.UPDATE);
    }

    public void toggleSelectAll() {
        if (allSelected) {
            callback.onResult(SelectAction.UNSELECT_ALL);
            allSelected = false;
        } else {
            callback.onResult(SelectAction.SELECT_ALL);
            allSelected = true;
        }
    }

}
