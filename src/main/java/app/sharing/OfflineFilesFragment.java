/*
 * Shows the contents of the offline folder under external storage in a list opened in the
 * adapter's "open_file" mode. An empty-status view appears when that folder has no entries.
 */
package app.sharing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import fileshare.FileListAdapter;
import share.FileHelper;

public class OfflineFilesFragment extends Fragment {

    /**
     * Built once per instance from the external storage directory.
     */
    public final String offlineDir = Environment.getExternalStorageDirectory() + "/OneSharing/Offline";
    public FileHelper fileHelper;
    public Activity activity;
    public TextView emptyStatus;
    public RecyclerView recyclerView;
    public ArrayList<File> files;
    public FileListAdapter adapter;

    /**
     * Used when Android recreates the fragment; activity is then taken from getActivity in
     * onCreateView.
     */
    public OfflineFilesFragment() {
        super();
    }

    public OfflineFilesFragment(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_offline_files_fragment, container, false);

        if (activity == null) {
            activity = getActivity();
        }
        fileHelper = new FileHelper(activity);
        emptyStatus = view.findViewById(R.id.empty_status);

        recyclerView = view.findViewById(R.id.list_view_offline);
        File file = new File(offlineDir);
        // When the path is missing or not a folder, files stays null and the list gets no adapter.
        if (fileHelper.isFolder(file) && file.exists()) {
            File[] listed = fileHelper.getfile(file).listFiles();
            // A null listing is treated as an empty folder.
            files = listed != null ? new ArrayList<>(Arrays.asList(listed)) : new ArrayList<File>();
            adapter = new FileListAdapter(files, activity, "open_file");
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);
        }
        // files is null only when the folder check failed; in that case the empty-status view
        // keeps the visibility set in its layout.
        if (files != null) {
            emptyStatus.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return view;
    }

}
