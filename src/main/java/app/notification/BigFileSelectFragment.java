/*
 * Selection toolbar shown over the notification list while select mode is on. It reports
 * select-all, unselect-all, delete, refresh and close requests to callback as SelectAction values.
 * callback must be assigned before the view is created, because onViewCreated and onDestroyView
 * call it without a null check.
 */
package app.notification;

import android.os.Bundle;
import android.view.View;

import com.belnofen.file.manager.R;

import callback.ResultCallback;
import ui.explorer.BaseFragment;
import actions.SelectAction;

public class BigFileSelectFragment extends BaseFragment {
    public static final int defaultFlag = 0;

    public View deleteButton;
    public ResultCallback<SelectAction> callback;
    /**
     * Flipped only by the select-all button, so the first tap sends SELECT_ALL and the next sends
     * UNSELECT_ALL.
     */
    public boolean allSelected = false;

    public void toggleSelectAll() {
        if (allSelected) {
            callback.onResult(SelectAction.UNSELECT_ALL);
        } else {
            callback.onResult(SelectAction.SELECT_ALL);
        }
        allSelected = !allSelected;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_big_file_select;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sending CLOSE when the view is torn down lets the listener leave select mode however the
        // toolbar is removed, including a back-stack pop.
        callback.onResult(SelectAction.CLOSE);
    }

    @Override
    public void onViewCreated(View view, Bundle args) {
        super.onViewCreated(view, args);
        activity.helper.update(activity);

        view.findViewById(R.id.bt_select_all).setOnClickListener(v -> toggleSelectAll());
        (deleteButton = view.findViewById(R.id.bt_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(SelectAction.DELETE);
            }
        });
        // UPDATE asks the listener to fill in the count title and the delete button state once
        // these views exist.
        callback.onResult(SelectAction.UPDATE);
    }
}
