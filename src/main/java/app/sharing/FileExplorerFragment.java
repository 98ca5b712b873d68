/*
 * Starts at the external storage root and lists its entries in a share-file adapter that also
 * receives the caller's selection lists. The adapter and this fragment each track a current
 * folder, and the back button and search read the adapter's value first. The back button moves one
 * level up until it reaches the root, refilling the shared files list in place. Search lists the
 * current folder again on each edit and filters it by name, ignoring case.
 */
package app.sharing;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import transfer.FileInfo;
import fileshare.ShareBagAdapter;
import fileshare.ShareFileAdapter;
import share.FileHelper;
import share.ShareItem;

/**
 * Browses storage starting at its root, with a back button and name filtering of the current
 * folder.
 */
public class FileExplorerFragment extends Fragment {

    public Activity activity;
    public ShareFileAdapter explorerAdapter;
    public ArrayList<File> files;
    public FileHelper fileHelper;
    public File currentDir;
    public ArrayList<ShareItem> items;
    public ShareBagAdapter shareHelper;
    public ArrayList<String> paths;
    public ArrayList<FileInfo> infos;
    public ArrayList<Uri> uris;
    public FloatingActionButton backButton;
    public RelativeLayout container;
    public String sourceTag;

    public FileExplorerFragment(Activity activity, ArrayList<ShareItem> items, ShareBagAdapter shareHelper, ArrayList<String> paths, ArrayList<FileInfo> infos, ArrayList<Uri> uris, RelativeLayout container, String sourceTag) {
        this.activity = activity;
        this.items = items;
        this.shareHelper = shareHelper;
        this.paths = paths;
        this.infos = infos;
        this.uris = uris;
        this.container = container;
        this.sourceTag = sourceTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_fragment_file_explorer, container, false);

        fileHelper = new FileHelper(activity);

        currentDir = Environment.getExternalStorageDirectory();
        // This list object is given to the adapter; the back button later clears and refills the
        // same object.
        files = new ArrayList<>(Arrays.asList(fileHelper.getfile(currentDir).listFiles()));
        backButton = view.findViewById(R.id.back_fab);
        explorerAdapter = new ShareFileAdapter(files, activity, items, paths, infos, uris, shareHelper, this.container, sourceTag);

        RecyclerView listView = view.findViewById(R.id.files_listView);
        listView.setLayoutManager(new LinearLayoutManager(this.activity));
        listView.setAdapter(explorerAdapter);

        // For example, from the root's Music folder one press shows the root listing, and a
        // further press matches the root path and does nothing.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Going back stops at the storage root, compared by path string.
                if (explorerAdapter.currentDir != null && !explorerAdapter.currentDir.getPath().equals(Environment.getExternalStorageDirectory().getPath())) {
                    File file = explorerAdapter.currentDir.getParentFile();
                    currentDir = file;
                    explorerAdapter.currentDir = file;
                    // Only a parent that is a directory is listed; otherwise the current folder is
                    // updated but the shown list stays as it was.
                    if (fileHelper.getfile(file).isDirectory()) {
                        // A search may have left the adapter on its filtered list.
                        explorerAdapter.files = files;
                        // Clearing and refilling in place keeps the list the adapter was just
                        // pointed at, then notifyDataSetChanged redraws it.
                        files.clear();
                        files.addAll(Arrays.asList(fileHelper.getfile(file).listFiles()));
                        currentDir = file;
                        explorerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });


        EditText searchBar = view.findViewById(R.id.File_ex_search_bar);
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterItems(s.toString());
            }
        });

        return view;
    }

    /**
     * Used when Android recreates the fragment; none of the fields set by the other constructor
     * are filled on that path.
     */
    public FileExplorerFragment() {
    }

    private void filterItems(String query) {
        ArrayList<File> filteredItems = new ArrayList<>();
        // Filters the folder the adapter shows, which a tapped folder may have changed.
        File dir = explorerAdapter.currentDir != null ? explorerAdapter.currentDir : currentDir;
        // Reads the folder from storage again on each edit, keeping entries whose names contain
        // the query, ignoring case.
        for (File item : fileHelper.getfile(dir).listFiles()) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(item);
            }
        }
        // Shows the filtered subset of the current folder, so clearing the query brings the
        // whole folder back.
        explorerAdapter.files = filteredItems;
        explorerAdapter.notifyDataSetChanged();
    }

}
