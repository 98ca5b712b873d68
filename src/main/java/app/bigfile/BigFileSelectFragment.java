/*
 * Selection bar pushed over the big-file list. It reports the user's actions through callback as
 * SelectAction values, and it redraws the count and the delete button when the list calls
 * updateSelectionUi. callback must be set before the view is created, because onViewCreated sends
 * UPDATE at once and onDestroyView sends CLOSE.
 */
package app.bigfile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;
import actions.SelectAction;
import ui.explorer.BaseFragment;

public class BigFileSelectFragment extends BaseFragment {
    /**
     * This flag alone decides the next "All" action; taps on single rows in the list don't change
     * it.
     */
    public boolean allSelected = false;
    public View deleteButton;
    public ResultCallback<SelectAction> callback;

    public static final int initialValue = 0;

    @Override
    public int getLayout() {
        return R.layout.fragment_big_file_select;
    }
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        activity.helper.update(activity);
        // Gán sự kiện click cho nút "Tất cả"
        v.findViewById(R.id.bt_select_all).setOnClickListener(view -> {
            toggleSelectAll(); // Khi bấm vào thì chọn hoặc bỏ chọn tất cả
        });

        // Nút xóa
        deleteButton = v.findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() { // Khi bấm vào nút "Xóa"
            @Override
            public void onClick(View view) {
                callback.onResult(SelectAction.DELETE);
            }
        });

        // The first UPDATE makes the list call updateSelectionUi, so the title shows the
        // long-pressed file at once.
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

    // Cập nhật giao diện dựa trên số lượng file được chọn
    public void updateSelectionUi(ArrayList<File> files) {
        TextView title = view.findViewById(R.id.tv_title);
        StringBuilder sb = new StringBuilder();
        sb.append(files.size());
        // For example, 0 gives "0 select", 1 gives "1 select" and 3 gives "3 selects".
        sb.append(files.size() > 1 ? " selects" : " select");
        title.setText(sb.toString());
        // With nothing selected, delete is disabled and drawn at half opacity.
        if (files.size() == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setAlpha(0.5f);
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setAlpha(1.0f);
        }
    }

    // Hủy layout
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the bar tells the list to leave selection mode.
        callback.onResult(SelectAction.CLOSE);
    }
}
