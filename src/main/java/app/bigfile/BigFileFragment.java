/*
 * Scans every storage root on a background thread for files larger than 50 MiB and lists them,
 * with a banner, a loading view and a more menu. A tap opens the file after an interstitial. A
 * long press enters selection mode and pushes a BigFileSelectFragment, whose callback returns
 * SelectAction values that select, clear, delete or close. The scan result goes back to the UI
 * thread through DelayedResultRunnable, then ShowResultsRunnable, FadeAndNotify and
 * ListResultCallback, which fills the adapter. A refresh or a delete reruns the scan, and
 * onFilesChanged also pops the selection bar.
 */
package app.bigfile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;

import java.io.File;
import java.util.ArrayList;

import adapters.FileListAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import model.FileItem;
import model.FileItemHolder;
import callback.ResultCallback;
import actions.SelectAction;
import helpers.StringUtils;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

public class BigFileFragment extends BaseFragment {
    public FileListAdapter fileAdapter;
    public RecyclerView recyclerView;
    public View headerView, footerView, loadingView;
    /**
     * Set when each scan starts; DelayedResultRunnable reads it so the loading view stays up for
     * at least 400 ms.
     */
    public long startTime = 0L;
    /**
     * The selection bar from the last long press; refreshSelection and onFilesChanged act on it
     * only while it is still added.
     */
    public BigFileSelectFragment selectFragment;

    @Override
    public int getLayout() {
        return R.layout.fragment_clear_big_file;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        loadingView = v.findViewById(R.id.pb_load);
        AdManager.getInstance().loadBanner(activity, (FrameLayout) v.findViewById(R.id.al_banner));

        // Find UI thành phần
        headerView = v.findViewById(R.id.view1);
        footerView = v.findViewById(R.id.view2);
        recyclerView = v.findViewById(R.id.rcv_file);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Tạo adapter với callback click, long click
        fileAdapter = new FileListAdapter(activity, new ArrayList<>(), false) {
            @Override
            public void onItemClick(FileItem file, int position) {
                // Outside selection mode a tap shows an interstitial and opens the file only once
                // the ad closes; inside it, a tap toggles the item instead.
                if (!selectionMode) {
                    AdManager2.getInstance().showNativeInterstitial(BigFileFragment.this.getActivity(), new AdManager.AdCloseListener() {
                        @Override
                        public void onAdClosed() {
                            FileUtils.openFile(BigFileFragment.this.activity, file.file);
                        }
                    });
                } else {
                    file.selected = !file.selected;
                    // The non-null payload asks RecyclerView for a partial rebind of just this one
                    // row.
                    notifyItemRangeChanged(position, 1, Boolean.FALSE);
                    refreshSelection();
                }
            }

            @Override
            public void onItemLongPress(FileItem file, int position) {
                if (this.selectionMode) {
                    file.selected = !file.selected;
                    notifyItemRangeChanged(position, 1, Boolean.FALSE);
                    refreshSelection();
                } else {
                    // The first long press selects the pressed file before selection mode starts,
                    // so the bar's first UPDATE already counts it.
                    file.selected = true;
                    setSelectionMode(true);
                    MainActivity mainActivity = BigFileFragment.this.activity;
                    Bundle args = new Bundle();
                    BigFileSelectFragment selectionFragment = new BigFileSelectFragment();
                    selectionFragment.setArguments(args);
                    // UPDATE, SELECT_ALL and UNSELECT_ALL all end in refreshSelection. CLOSE
                    // leaves selection mode, and DELETE passes the selected files to
                    // FileUtils.deleteFiles with a RefreshCallback that calls onFilesChanged.
                    selectionFragment.callback = new ResultCallback() {
                        @Override
                        public void onResult(Object result) {
                            SelectAction action = (SelectAction) result;
                            if (action != SelectAction.UPDATE) {
                                if (action == SelectAction.CLOSE) {
                                    fileAdapter.setSelectionMode(false);
                                    return;
                                } else if (action == SelectAction.SELECT_ALL) {
                                    fileAdapter.selectAll();
                                } else if (action == SelectAction.UNSELECT_ALL) {
                                    fileAdapter.clearSelection();
                                } else if (action == SelectAction.DELETE) {
                                    FileUtils.deleteFiles(BigFileFragment.this.activity, fileAdapter.getSelectedFiles(), new RefreshCallback(BigFileFragment.this));
                                    return;
                                } else {
                                    return;
                                }
                            }
                            refreshSelection();
                        }
                    };
                    // Kept so refreshSelection and onFilesChanged can reach the bar later.
                    selectFragment = selectionFragment;
                    BaseFragment.addNoAnim(mainActivity, selectionFragment);
                }
            }
        };

        // Gán adapter cho RecyclerView
        recyclerView.setAdapter(fileAdapter);

        // Tải dữ liệu file lớn
        loadLargeFiles();

        // Nút "more" hiển thị popup options
        v.findViewById(R.id.bt_more).setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(activity, view);

            // Item ids 0 and 2 are the ones MenuItemClickListener checks: 0 rescans and 2 opens
            // the sort dialog.
            StringUtils.addMenuItem(popupMenu, 0, 0, 0, "Refresh")
                    .add(2, 2, 2, "Sort by");

            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdManager2.getInstance();
    }

    // Cập nhật thanh chọn (số file đã chọn, nút xóa)
    public void refreshSelection() {
        // The bar may not be added yet or may already be gone, so the update is skipped then.
        if (selectFragment != null && selectFragment.isAdded()) {
            selectFragment.updateSelectionUi(fileAdapter.getSelectedFiles());
        }
    }

    public void setFileList(ArrayList<FileItem> fileList) {
        fileAdapter.sortItemsInto(fileList);
    }

    /**
     * Depth-first walk that adds each file longer than 1024*1024*50 = 52,428,800 bytes; a file of
     * exactly that size is left out. listFiles returns null for an unreadable directory, which
     * then adds nothing.
     */
    public final void collectLargeFiles(ArrayList<FileItem> files, File dir) {
        File[] list = dir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isDirectory()) {
                    collectLargeFiles(files, file);
                } else {
                    if (file.length() > 1024*1024*50) {
                        Log.e("asassa", "loadAllFile: "+Integer.parseInt(String.valueOf(file.length()/1024)));
                        files.add(new FileItem(file, false));
                    }
                }
            }
        }
    }

    /**
     * Shows the loading view, then scans on a new thread and posts the result back to the UI
     * thread through DelayedResultRunnable.
     */
    public final void loadLargeFiles() {
        startTime = System.currentTimeMillis();
        loadingView.setVisibility(View.VISIBLE); // hiện loading

        new Thread(() -> {
            ArrayList<FileItemHolder> holders = FileUtils.getStorages();
            ArrayList<FileItem> result = new ArrayList<>();

            for (FileItemHolder holder : holders) {
                File dir = new File(holder.file.getPath());
                collectLargeFiles(result, dir);
            }

            activity.runOnUiThread(new DelayedResultRunnable(this, result));
        }).start();
    }

    /**
     * Rescans, and pops the back stack while the selection bar is still added, so the bar leaves
     * once the files change.
     */
    public void onFilesChanged() {
        loadLargeFiles();
        if (selectFragment != null && selectFragment.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
