/*
 * Shows device videos in a three-column grid grouped under date headers. onViewCreated builds the
 * grid with an empty adapter, records loadStartTime, shows the progress bar and starts
 * VideoLoaderTask on a background thread. The loaded list then travels through
 * DelayedShowVideoRunnable, ShowVideoRunnable and VideoFadeInRunnable, ending in updateAdapter on
 * the UI thread. The bag lists, bag adapter and root layout passed to the constructor are kept in
 * public fields.
 */
package app.sharing;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.util.ArrayList;

import model.MediaItem;
import share.FileHelper;
import share.ShareItem;
import fileshare.ShareBagAdapter;
import fileshare.VideoGridAdapter;
import transfer.FileInfo;

public class VideoGridFragment extends Fragment {
    public static final int DEFAULT_VALUE;
    public RecyclerView recyclerView;
    public View progressBar;
    public VideoGridAdapter adapter;
    /**
     * Set in onViewCreated just before the loader thread starts; DelayedShowVideoRunnable measures
     * the 400 ms minimum from it.
     */
    public long loadStartTime = 0;
    public ArrayList<ShareItem> shareItems;
    public ShareBagAdapter shareBagAdapter;
    public ArrayList<String> paths;
    public ArrayList<FileInfo> fileInfos;
    public ArrayList<Uri> uris;
    public RelativeLayout rootLayout;
    public FileHelper fileHelper;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The grid adapter of this fragment; a tap adds the item to this fragment's share bag.
     */
    public static class VideoAdapter extends VideoGridAdapter {
        public VideoGridFragment fragment;

        public VideoAdapter(VideoGridFragment fragment, Context context, ArrayList<MediaItem> items) {
            super(context, items);
            this.fragment = fragment;
        }
    }

    /**
     * The bag lists are shared with the host and changed in place when an item is tapped.
     */
    public VideoGridFragment(ArrayList<ShareItem> shareItems, ShareBagAdapter shareBagAdapter, ArrayList<String> paths, ArrayList<FileInfo> fileInfos, ArrayList<Uri> uris, RelativeLayout rootLayout) {
        this.shareItems = shareItems;
        this.shareBagAdapter = shareBagAdapter;
        this.paths = paths;
        this.fileInfos = fileInfos;
        this.uris = uris;
        this.rootLayout = rootLayout;
    }

    /**
     * When the system recreates the fragment through this constructor, shareItems,
     * shareBagAdapter, paths, fileInfos, uris and rootLayout all stay null.
     */
    public VideoGridFragment() {
    }

    /**
     * Replaces the adapter's list reference rather than copying it, so the loader's list becomes
     * the adapter's data. Call it on the UI thread, and only after onViewCreated has set adapter.
     */
    public void updateAdapter(ArrayList newItems) {
        this.adapter.items = newItems;
        // notify the adapter's observers that the data changed
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileHelper = new FileHelper(getActivity());
        progressBar = view.findViewById(R.id.pb_load);
        this.recyclerView = view.findViewById(R.id.rcv);
        // With three columns, three single-cell video items fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        // date headers span the whole row, media items a single cell
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items with a null title take one column, and any other item takes all three and
                // fills its row. This lookup reads adapter.items during layout, so adapter must be
                // set before the first layout pass.
                return VideoGridFragment.this.adapter.items.get(position).title == null ? 1 : 3;
            }
        });
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty so the grid can be laid out at once; the loaded list replaces
        // this one later through updateAdapter.
        this.adapter = new VideoAdapter(this, getContext(), new ArrayList());
        this.recyclerView.setAdapter(this.adapter);
        // Recorded before the thread starts, so the measured loading time covers the whole
        // MediaStore query.
        this.loadStartTime = System.currentTimeMillis();
        progressBar.setVisibility(View.VISIBLE);
        // The query runs off the main thread; its result reaches the views only through
        // runOnUiThread in VideoLoaderTask.
        new Thread(new VideoLoaderTask(this)).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recycler_view, container, false);
    }
}
