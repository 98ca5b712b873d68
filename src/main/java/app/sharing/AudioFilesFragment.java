/*
 * Lists the audio entries in the media store's external collection as File objects and shows them
 * in a selectable share list. onCreateView queries that collection and turns each row's DATA path
 * into a File. It then hands the list to FileListAdapter together with the selection lists and
 * container passed in by the caller. Typing in the search bar narrows the shown list to names that
 * contain the text, ignoring case.
 */
package app.sharing;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.belnofen.file.manager.R;

import java.io.File;
import java.util.ArrayList;

import transfer.FileInfo;
import fileshare.FileListAdapter;
import fileshare.ShareBagAdapter;
import share.ShareItem;

public class AudioFilesFragment extends Fragment {

    public Activity activity;
    public ArrayList<ShareItem> items;
    public ShareBagAdapter shareHelper;
    public ArrayList<String> paths;
    public ArrayList<FileInfo> infos;
    public ArrayList<Uri> uris;
    public ArrayList<File> files;
    public FileListAdapter fileAdapter;
    public RelativeLayout container;
    public String sourceTag;

    /**
     * The item, path, info and URI lists, the share helper and the container are only stored here,
     * then passed unchanged to the adapter in onCreateView.
     */
    public AudioFilesFragment(Activity activity, ArrayList<ShareItem> items, ShareBagAdapter shareHelper, ArrayList<String> paths, ArrayList<FileInfo> infos, ArrayList<Uri> uris, RelativeLayout container, String sourceTag) {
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

        View view = inflater.inflate(R.layout.share_fragment_audio,container,false);
        files = new ArrayList();
        ContentResolver cr = activity.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null; // there is no ? in selection so null here
        String sortOrder = null; // unordered
        // A null projection returns every column, and a null sort order leaves row order to the
        // provider, so the list is unsorted.
        Cursor allVideosCursor = cr.query(uri, null, selection, selectionArgs, sortOrder);

        // A null cursor or an empty collection skips the loop and leaves the list empty.
        if ( allVideosCursor != null && allVideosCursor.moveToFirst() ) {
            String data;
            // Throws if the cursor has no DATA column; each row's value is used as a file-system
            // path.
            int dataColumn = allVideosCursor.getColumnIndexOrThrow( MediaStore.Files.FileColumns.DATA );

            do{
                data = allVideosCursor.getString( dataColumn );
                files.add(new File(data));
            } while ( allVideosCursor.moveToNext() );

        }

        RecyclerView listView = view.findViewById(R.id.listView);

        fileAdapter = new FileListAdapter(
                files,
                activity,
                "select_file",
                items,
                paths,
                infos,
                uris,
                shareHelper,
                this.container,
                sourceTag
        );

        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(fileAdapter);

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
                // Filtering after the edit is applied means the query is always the field's full
                // current text.
                filterItems(s.toString());
            }
        });


        return view;
    }

    /**
     * Android recreates fragments through this public no-argument constructor; on that path none
     * of the fields filled by the other constructor are set.
     */
    public AudioFilesFragment() {
    }

    /**
     * Always filters the full query result kept in files, so deleting characters widens the list
     * again. An empty query matches every file, because contains("") is true.
     */
    private void filterItems(String query) {
        ArrayList<File> filteredItems = new ArrayList<>();
        for (File item : files) {
            if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredItems.add(item);
            }
        }
        // Only the adapter's list is replaced; files keeps the full set for the next query.
        fileAdapter.files = filteredItems;
        fileAdapter.notifyDataSetChanged();
    }
}
