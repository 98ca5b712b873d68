/*
 * Lists the app's hidden files, filtered by fileType, and runs a selection mode over them. A long
 * press puts the adapter into selection mode and pushes a SecretSelectFragment whose callback
 * routes toolbar actions back here, while updateSelectionUi keeps that toolbar's count and buttons
 * in step with the adapter. Delete and restore end through ReloadOnResult or RefreshOnResult,
 * which reload with loadFiles and pop the toolbar with finishSelect; the toolbar's onDestroyView
 * then sends CLOSE to leave selection mode. fileType must be set before the view is created, as it
 * picks both the title and the filter.
 */
package app.secret;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import model.FileItem;
import callback.ResultCallback;
import actions.SelectAction;

import app.ads.AdManager;
import app.ads.AdManager2;
import app.share.FileIconHelper;
import app.password.ui.ProgressDialog;
import app.fileops.RestoreFromSecretTask;
import ui.progress.FileUtils;
import ui.explorer.BaseFragment;
import adapters.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

public class SecretViewFragment extends BaseFragment {
   /**
    * 1 shows images, 2 shows videos, and any other value shows every remaining hidden file;
    * newInstance leaves it at 0.
    */
   public int fileType ;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public SecretSelectFragment selectFragment;

    /**
     * If set, it is called with true once this view is destroyed.
     */
    public ResultCallback<Boolean> onDismiss;

    @Override
    public int getLayout() {
        return R.layout.fragment_secret_view;
    }



    /**
     * Keeps each hidden file whose icon type matches fileType, sorts the result by name and shows
     * or hides the empty placeholder. It touches view, so it must run only after the view exists.
     */
    public ArrayList<FileItem> loadFiles(){
        ArrayList<File> files = FileUtils.getHiddenFiles();
        ArrayList<FileItem> items = new ArrayList<>();
        for (File f :files) {
            FileItem item = null;
            // type 8 is listed as images, type 14 as videos
            int t = FileIconHelper.getFileType(f.getPath(),false);
            // Example: with fileType 1 a type-8 file is kept and a type-14 file dropped; with
            // fileType 0 both are dropped and every other type is kept.
            if (fileType == 1){
                if (t == 8){
                    item = new FileItem(f,false);
                }
            }else if (fileType == 2){
                if (t == 14){
                    item = new FileItem(f,false);
                }
            }else {
                if (t != 14&&t != 8){
                    item = new FileItem(f,false);
                }
            }
            if (item != null){
                items.add(item);
            }


        }
        // Plain String order by name, so uppercase names sort before lowercase ones, for example
        // "Zeta" before "alpha".
        items.sort(Comparator.comparing(FileItem::getName));
        boolean isEmpty = items.size() == 0;
        view.findViewById(R.id.no_file).setVisibility(isEmpty?View.VISIBLE:View.GONE);

return items;
    }
    /**
     * Used after a delete: reload first, then pop the toolbar, which ends selection mode.
     */
    public void refreshList(){
        adapter.sortItemsInto(loadFiles());
        finishSelect();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (onDismiss != null){
            onDismiss.onResult(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleText = view.findViewById(R.id.tv_title);
        AdManager.getInstance().loadBanner(activity,(FrameLayout) view.findViewById(R.id.al_banner));

        String title = "More files";
        if (fileType == 1){
            title = "Images";
        }else if (fileType == 2){
            title = "Videos";
        }
        titleText.setText(title);
        recyclerView = view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both click handlers branch on the adapter's selectionMode. Outside it, a tap opens the
        // file and a long press starts selection; inside it, both toggle the item.
        adapter = new FileListAdapter(activity,loadFiles(),false) {
            @Override
            public void onItemClick(FileItem item, int position) {
                if (!selectionMode){
                    // Opening is deferred to the ad-close listener instead of being done at once.
                    AdManager2.getInstance().showNativeInterstitial(getActivity(), new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            FileUtils.openFile(SecretViewFragment.this.activity,item.file);
                        }
                    });
                }else {
                    item.selected = !item.selected;
                    // Passing a payload rebinds only that row, then the toolbar count and buttons
                    // are updated.
                    notifyItemChanged(position,false);
                    updateSelectionUi();
                }
            }

            @Override
            public void onItemLongPress(FileItem item, int position) {
                if (selectionMode){
                    item.selected = !item.selected;
                    notifyItemChanged(position,false);
                    updateSelectionUi();
                }else {
                    // The pressed item is marked before the toolbar exists, so the toolbar's first
                    // UPDATE already counts one selection.
                    item.selected = true;
                    setSelectionMode(true);
                    selectFragment = new SecretSelectFragment();
                    selectFragment.setArguments(new Bundle());
                    // Routes each toolbar action back to this adapter; SELECT_ALL and UNSELECT_ALL
                    // re-run updateSelectionUi so the count follows.
                    selectFragment.callback = new ResultCallback<SelectAction>() {
                        @Override
                        public void onResult(SelectAction result) {
                            if (result == SelectAction.UPDATE){
                                updateSelectionUi();
                            }else if (result == SelectAction.CLOSE){
                                // CLOSE comes from the toolbar's onDestroyView, so any pop of the
                                // toolbar ends selection mode here.
                                adapter.setSelectionMode(false);

                            }else if (result == SelectAction.SELECT_ALL){
                                adapter.selectAll();
                                updateSelectionUi();

                            }else if (result == SelectAction.UNSELECT_ALL){
                                adapter.clearSelection();
                                updateSelectionUi();

                            }else if (result == SelectAction.DELETE){
                                // Once the delete reports back, ReloadOnResult reloads the list
                                // and pops the toolbar.
                                FileUtils.deleteFilesNow(SecretViewFragment.this.activity, adapter.getSelectedFiles(), new ReloadOnResult(SecretViewFragment.this));
                            }else if (result == SelectAction.RESTORE){
                                MainActivity mainActivity = SecretViewFragment.this.activity;
                                ArrayList<File> files = adapter.getSelectedFiles();
                                RefreshOnResult onRestored = new RefreshOnResult(SecretViewFragment.this);
                                ProgressDialog dialog = new ProgressDialog(mainActivity);
                                ((TextView) dialog.findViewById(R.id.tv_loading)).setText("Restoring...");
                                dialog.setCancelable(false);
                                dialog.show();
                                // The counter, dialog and onRestored go to a worker thread;
                                // onRestored reloads the list and closes the toolbar when it is
                                // invoked.
                                AtomicInteger counter = new AtomicInteger();
                                new Thread(new RestoreFromSecretTask(files, counter, mainActivity, onRestored, dialog)).start();

                            }else if (result == SelectAction.OPEN_WITH){
                                // Uses the first selected file; Open with is only added to the
                                // menu when exactly one plain file is selected.
                                FileUtils.openWith(SecretViewFragment.this.activity,adapter.getSelectedFiles().get(0));
                            }
                        }
                    };
                    addNoAnim(SecretViewFragment.this.activity,selectFragment);

                }

            }
        };
        recyclerView.setAdapter(adapter);

        // Menu ids 0 and 2 must match the ids that SecretMenuListener checks.
        view.findViewById(R.id.bt_more).setOnClickListener((v)->{
            PopupMenu pm = new PopupMenu(activity,v);
            Menu m = pm.getMenu();
            m.add(0,0,0,"Refresh");
            m.add(2,2,2,"Sort by");
            pm.show();
            pm.setOnMenuItemClickListener(new SecretMenuListener(this));


        });

    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();

    }

    /**
     * Returns a fragment with empty arguments and fileType 0, so the caller sets fileType for
     * images or videos.
     */
    public static SecretViewFragment newInstance(){
        Bundle bundle = new Bundle();
        SecretViewFragment fragment =new SecretViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void updateSelectionUi() {
        // Does nothing until the toolbar is attached, which is why the toolbar sends UPDATE from
        // its onViewCreated.
        if (selectFragment != null&& selectFragment.isAdded()){
            SecretSelectFragment select = selectFragment;
            ArrayList<File> fileItems = adapter.getSelectedFiles();
            // Gives the toolbar this same list so its Open with check sees the current selection.
            select.selectedFiles = fileItems;
            TextView title = select.view.findViewById(R.id.tv_title);

            // Example: 3 selected gives "3 selects", while 1 or 0 gives "1 select" or "0 select".
            title.setText(fileItems.size()>1?fileItems.size()+" selects":fileItems.size()+" select");
            // Share needs at least one item and no directories: two files enable it, but a file
            // plus a folder disables it.
            boolean allFile = fileItems.size()!=0;
            for (File f:fileItems){
                if (f.isDirectory()){
                    allFile = false;
                }
            }
            if (allFile){
                select.shareButton.setEnabled(true);
                select.shareButton.setAlpha(1f);
            }else {
                select.shareButton.setEnabled(false);
                select.shareButton.setAlpha(0.5f);
            }
            // Restore and delete need at least one selected item.
            if (fileItems.size() == 0){
                select.restoreButton.setEnabled(false);
                select.restoreButton.setAlpha(0.5f);
                select.deleteButton.setEnabled(false);
                select.deleteButton.setAlpha(0.5f);
            }else {
                select.restoreButton.setEnabled(true);
                select.restoreButton.setAlpha(1f);
                select.deleteButton.setEnabled(true);
                select.deleteButton.setAlpha(1f);
            }
            // More is enabled only for a single item; with 2 selected it is disabled and dimmed to
            // alpha 0.5.
            if (fileItems.size() == 1){
                select.moreButton.setEnabled(true);
                select.moreButton.setAlpha(1f);
            }else {
                select.moreButton.setEnabled(false);
                select.moreButton.setAlpha(0.5f);
            }
        }
    }

    /**
     * Pops the back stack only while the toolbar is attached; the pop removes it and, through its
     * onDestroyView, ends selection mode.
     */
    public void finishSelect(){
        if (selectFragment != null&&selectFragment.isAdded()){
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
