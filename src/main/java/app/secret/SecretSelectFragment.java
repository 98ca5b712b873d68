/*
 * Selection toolbar shown over the hidden-file list while selection mode is on. It holds no
 * selection of its own: each button reports a SelectAction through callback, and the owner answers
 * UPDATE by writing selectedFiles and the button states back here. callback must be set before the
 * view is created, because onViewCreated and onDestroyView call it unconditionally.
 */
package app.secret;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import callback.ResultCallback;
import actions.SelectAction;
import ui.progress.FileUtils;
import ui.explorer.BaseFragment;

public class SecretSelectFragment extends BaseFragment {
    public static final int NO_TYPE = 0;
    public View restoreButton,deleteButton,shareButton,moreButton;
    public boolean allSelected = false;
    public ResultCallback<SelectAction> callback;
    public ArrayList<File> selectedFiles;


    @Override
    public int getLayout() {
        return R.layout.fragment_secret_select;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends CLOSE whenever this toolbar is popped, so any route out of it ends selection mode
        // in the list.
        callback.onResult(SelectAction.CLOSE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.helper.update(activity);
        view.findViewById(R.id.bt_select_all).setOnClickListener(v->toggleSelectAll());

        restoreButton = view.findViewById(R.id.bt_restore);
        shareButton = view.findViewById(R.id.bt_share);
        deleteButton = view.findViewById(R.id.bt_delete);
        moreButton = view.findViewById(R.id.bt_more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu pm = new PopupMenu(activity,v);
                // selectedFiles stays null until the first UPDATE fills it; Open with is offered
                // only for exactly one plain file.
                if (selectedFiles != null){
                    if (selectedFiles.size() == 1&& selectedFiles.get(0).isFile()){
                        pm.getMenu().add(1,1,1,"Open with");
                    }
                }
                pm.show();
                pm.setOnMenuItemClickListener(new SelectMenuListener(SecretSelectFragment.this));
            }
        });
        restoreButton.setOnClickListener((v)->callback.onResult(SelectAction.RESTORE));
        shareButton.setOnClickListener(v->shareFiles());
        deleteButton.setOnClickListener(v->callback.onResult(SelectAction.DELETE));

        // Now that the buttons exist, asks the owner to set the title, selectedFiles and button
        // states.
        callback.onResult(SelectAction.UPDATE);
    }

    public void toggleSelectAll() {
        // allSelected flips only here, not when single items are tapped in the list.
        if (allSelected) {
            callback.onResult(SelectAction.UNSELECT_ALL);
            allSelected = false;
        } else {
            callback.onResult(SelectAction.SELECT_ALL);
            allSelected = true;
        }
    }


    public void shareFiles() {

        FileUtils.shareFiles(selectedFiles,activity);
        // Pops this toolbar after starting the share, which in turn sends CLOSE through
        // onDestroyView.
        activity.getSupportFragmentManager().popBackStack();
    }



}
