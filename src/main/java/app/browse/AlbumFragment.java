/*
 * Groups video files into albums by parent folder and shows them in a two-column grid. loadAlbums
 * does the grouping on a new thread. It then hands the sorted list to the UI thread through
 * AlbumLoadRunnable, which leads on to AlbumShowRunnable, AlbumFadeInRunnable and
 * AlbumListCallback and ends in showAlbums. startTime is the state these classes share. Tapping an
 * album opens an ImageAlbumFragment, but only from the ad close listener.
 */
package app.browse;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ImageAlbumAdapter;
import app.ads.AdManager;
import app.ads.AdManager2;
import ui.explorer.BaseFragment;
import com.belnofen.file.manager.R;
import com.belnofen.file.manager.activities.MainActivity;
import ui.progress.FileUtils;
import model.Album;
import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AlbumFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public ImageAlbumAdapter albumAdapter;

    public RecyclerView recyclerView;
    public View progressView;

    /**
     * Must run after onViewCreated has set progressView, because the view is shown at once.
     * VideoFragment.reloadAlbums also calls this method on an added fragment.
     */
    public void loadAlbums() {
        startTime = System.currentTimeMillis();
        progressView.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The FileUtils.getVideoFiles call and the grouping run off the main thread; only
                // the finished list is posted back through runOnUiThread.
                ArrayList<File> files = FileUtils.getVideoFiles();
                // group the files by their parent folder
                HashMap<String, ArrayList<MediaItem>> map = new HashMap<>();
                for (File f2 : files) {
                    String path = f2.getParent();
                    ArrayList<MediaItem> albumFiles = map.get(path);
                    // A folder seen for the first time gets a new list, which the put below
                    // stores; later files from that folder reuse the same list.
                    if (albumFiles == null) {
                        albumFiles = new ArrayList<>();
                    }
                    albumFiles.add(new MediaItem(f2));
                    map.put(path, albumFiles);
                }

                ArrayList<Album> albums = new ArrayList<>();

                for (String path : map.keySet()) {
                    ArrayList<MediaItem> albumFiles = map.get(path);
                    if (albumFiles != null && albumFiles.size() > 0) {
                        // Sorting newest first makes get(0) the most recently modified file, and
                        // its time becomes the album's lastModified. Example: /a/x.mp4 at 100 and
                        // /a/y.mp4 at 300 give album "a" in the order y, x, with time 300.
                        albumFiles.sort(new FileTimeComparator(AlbumFragment.this));
                        Album album = new Album(albumFiles, new File(path).getName(), albumFiles.get(0).file.lastModified());
                        albums.add(album);
                    }
                }

                // The albums are then ordered by that time, so a folder b whose newest file is at
                // 200 is placed after "a".
                albums.sort(new AlbumDateComparator(AlbumFragment.this));

                activity.runOnUiThread(new AlbumLoadRunnable(AlbumFragment.this, albums));
            }
        }).start();
    }

    /**
     * Set by loadAlbums and read by AlbumLoadRunnable to measure how long loading took; it is zero
     * before the first load.
     */
    public long startTime = 0;

    public AlbumFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressView = view.findViewById(R.id.pb_load);

        recyclerView = view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        albumAdapter = new ImageAlbumAdapter(activity, new ArrayList<Album>()) {
            @Override
            public void onAlbumClick(Album album) {
                AdManager.AdCloseListener adCloseListener = new AdManager.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        MainActivity mainActivity = AlbumFragment.this.activity;
                        Bundle arguments = new Bundle();
                        ImageAlbumFragment fragment = new ImageAlbumFragment();
                        fragment.setArguments(arguments);
                        // The Album reaches the new fragment through its model field, not through
                        // the empty arguments Bundle.
                        fragment.model = album;
                        BaseFragment.add(mainActivity, fragment);
                    }
                };

                AdManager2.getInstance().showNativeInterstitial(AlbumFragment.this.getActivity(), adCloseListener);
            }
        };
        recyclerView.setAdapter(albumAdapter);

        loadAlbums();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdManager2.getInstance();
    }

    /**
     * Replaces the adapter's list reference and redraws every item; AlbumListCallback calls it on
     * the UI thread.
     */
    public void showAlbums(ArrayList<Album> albums) {
        albumAdapter.albums = albums;
        albumAdapter.notifyDataSetChanged();
    }


}
