/*
 * Shows image folders as a two-column grid of albums. When the view is created it builds the
 * adapter and calls loadFolders. loadFolders scans image files on a background thread, groups them
 * by parent directory and sorts each group and the album list newest first. It then posts
 * ShowAlbumsRunnable to the UI thread, whose chain (HideProgressRunnable, FadeInRunnable,
 * ShowFoldersCallback) ends in showFolders. lastLoadTime is set at the start of each load so that
 * chain can keep the progress bar up for at least 400 ms.
 */
package app.gallery;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ImageAlbumAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import com.belnofen.file.manager.R;
import model.Album;
import model.MediaItem;
import ui.explorer.BaseFragment;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumListFragment extends BaseFragment {

    public static final int DEFAULT_TAB = 0;
    public RecyclerView recyclerView;
    public View progressBar;
    public ImageAlbumAdapter adapter;

    /**
     * Start time of the latest load in milliseconds; ShowAlbumsRunnable subtracts it from the
     * current time to work out how much longer the progress bar stays visible.
     */
    public long lastLoadTime = 0;

    /**
     * Replaces the adapter's whole list and redraws every cell; it runs on the main thread as the
     * last step of the display chain.
     */
    public void showFolders(ArrayList<Album> folders){
        adapter.albums = folders;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only obtains the shared ad manager; nothing is loaded here.
        AdManager2.getInstance();
    }

    @Override
    public int getLayout() {
        return R.layout.recycler_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_load);

        recyclerView = view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new GridLayoutManager(activity,2));
        adapter = new ImageAlbumAdapter(activity, new ArrayList<>()) {
            @Override
            public void onAlbumClick(Album album) {
                // The detail screen is pushed only inside onAdClosed, so opening an album always
                // waits for the interstitial to finish.
                AdManager2.getInstance().showNativeInterstitial(AlbumListFragment.this.getActivity(), new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        AlbumDetailFragment fragment = new AlbumDetailFragment();
                        fragment.setArguments(new Bundle());
                        // The album reaches the detail fragment through this field, not through
                        // the arguments bundle.
                        fragment.albumInfo = album;
                        BaseFragment.add(AlbumListFragment.this.activity, fragment);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Must come after progressBar and adapter are assigned, because loadFolders and its result
        // chain use both.
        loadFolders();
    }

    public void loadFolders(){
        lastLoadTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        new Thread(() -> {
            ArrayList<File> files = FileUtils.getImageFiles();
            HashMap<String, ArrayList<MediaItem>> folderMap = new HashMap<>();
            for (File file : files){
                String path = file.getParent();
                // Groups by parent path; for example a/x.jpg, a/y.jpg and b/z.jpg give key a with
                // two items and key b with one.
                ArrayList<MediaItem> items = folderMap.get(path);
                if (items == null){
                    items = new ArrayList<>();
                }
                items.add(new MediaItem(file));
                folderMap.put(path, items);
            }
            ArrayList<Album> mAlbums = new ArrayList<>();
            for (String key : folderMap.keySet()){
                ArrayList<MediaItem> list = folderMap.get(key);
                if (list == null || list.size() <=0){
                    continue;
                }
                // Newest first, so list.get(0) is the folder's most recent file and its time
                // becomes the album's lastModified.
                list.sort(new FolderTimeComparator(this));
                Album album = new Album(list, new File(key).getName(), list.get(0).file.lastModified());
                mAlbums.add(album);
            }
            // Albums are ordered by that newest-file time, so the folder with the latest image
            // comes first.
            mAlbums.sort(new AlbumTimeComparator(this));
            activity.runOnUiThread(new ShowAlbumsRunnable(this, mAlbums));
        }).start();
    }
}
