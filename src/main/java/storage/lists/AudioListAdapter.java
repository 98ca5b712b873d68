/*
 * Lists audio files for SPACE_GalleryAudiosActivity with a selection checkbox on each row. Each
 * bind builds a File from the AudioItem path to show its name, path and formatted length, then
 * restores the checkbox from checkedStates, keyed by adapter position. Toggling a box records the
 * state, recounts selected items through the activity's audioAdapter, and updates that activity's
 * fab and title. Tapping a row opens the file through a FileProvider content URI, with a MIME type
 * guessed from its extension. The context is cast to the activity in both listeners, so it must be
 * that activity.
 */
package storage.lists;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryAudiosActivity;

import app.storage.AudioItem;
import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Written with the tapped path on each row click; nothing in this class reads it.
     */
    public String selectedPath;
    public final Context context;
    public final List<Object> items;

    /**
     * Maps position to checked state; keys never written read as false, so new rows start
     * unchecked. Keys are indices, so removing list items without clearing this map shifts
     * selections onto other rows.
     */
    public SparseBooleanArray checkedStates;

    public AudioListAdapter(Context context2, List<Object> list) {
        this.checkedStates = new SparseBooleanArray();
        this.context = context2;
        this.items = list;
        context2.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AudioItem item = (AudioItem) items.get(i);
        File file = new File((((AudioItem) items.get(i)).path));
        File file2 = file;
        final String path = file2.getPath();
        // File.length returns 0 for a missing file, so such a row shows a zero size instead of
        // failing.
        long length = file2.length();
        viewHolder.titleView.setText(file.getName());
        viewHolder.pathView.setText(path);
        viewHolder.sizeView.setText(FileUtils.formatSize(length));
        // The tag carries the position to the shared checkListener. It is set before setChecked
        // because a recycled row still has the listener from its last bind, and setChecked may
        // fire it; with the new tag it stores position i's own state again and leaves the old
        // position alone.
        viewHolder.checkBox.setTag(Integer.valueOf(i));
        viewHolder.checkBox.setChecked(this.checkedStates.get(i));
        viewHolder.checkBox.setOnCheckedChangeListener(this.checkListener);
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = item.path;
                selectedPath = str;
                SPACE_GalleryAudiosActivity activity = (SPACE_GalleryAudiosActivity) context;
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String str2 = str;
                    File file = new File(str2);
                    // The authority is the package name plus ".provider" and must match a declared
                    // FileProvider. getUriForFile throws for paths outside its configured roots,
                    // and the catch below handles that.
                    Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    // The extension comes from the file URI string, for example "song.mp3" gives
                    // "mp3". An unknown extension gives a null MIME type.
                    String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                    MimeTypeMap singleton = MimeTypeMap.getSingleton();
                    intent.setDataAndType(uri, singleton.getMimeTypeFromExtension(fileExtensionFromUrl));
                    // Lets the receiving app read the content URI, which it could not open
                    // otherwise.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    activity.startActivity(intent);
                } catch (Exception e) {

                    // Failures, including no matching viewer, are only printed, and the tap has no
                    // visible effect.
                    e.printStackTrace();
                }



            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.space_row_all_audios, viewGroup, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout containerLayout;
        public TextView pathView;
        public TextView sizeView;
        public TextView titleView;
        public CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txt_title);
            this.pathView = view.findViewById(R.id.txt_path);
            this.sizeView = view.findViewById(R.id.txt_size);
            ImageView imageView = view.findViewById(R.id.galleryImageView);
            this.containerLayout = view.findViewById(R.id.r_main);
            this.checkBox = view.findViewById(R.id.selectCheckBox);

        }



    }

    public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            AudioListAdapter.this.checkedStates.put(((Integer) compoundButton.getTag()).intValue(), z);
            SPACE_GalleryAudiosActivity obj = (SPACE_GalleryAudiosActivity) context;
            // Recounts by scanning every position instead of keeping a running count, so the
            // number stays consistent with checkedStates.
            ArrayList selectedItems = obj.audioAdapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                obj.fab.show();
                // Three selected rows give the title "3 - Audio Selected".
                obj.titleView.setText("" + selectedItems.size() + " - Audio Selected");
            } else {
                obj.fab.hide();
                obj.titleView.setText("All Audio Files");
            }
            obj.fab.setCount(selectedItems.size());
        }
    };

    /**
     * Walks positions 0 to size-1 and collects items whose state is true, in list order. Map
     * entries at or beyond the list size are ignored.
     */
    public ArrayList<Object> getSelectedItems() {
        ArrayList<Object> arrayList = new ArrayList<>();
        for (int i = 0; i < this.items.size(); i++) {
            if (this.checkedStates.get(i)) {
                arrayList.add(this.items.get(i));
            }
        }
        return arrayList;
    }

}
