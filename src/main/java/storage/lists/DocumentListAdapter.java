/*
 * Lists document files for SPACE_GalleryDocActivity, where each item is a path string, with a
 * selection checkbox on each row. Binding shows the file's name, path and formatted length and
 * restores the checkbox from checkedStates, keyed by position. Toggling a box stores the state and
 * updates the activity's fab and title from a recount through its documentAdapter. Tapping a row
 * passes the file to FileUtils.openWith. The context must be that activity, because both listeners
 * cast it.
 */
package storage.lists;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryDocActivity;

import ui.progress.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DocumentListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String selectedPath;
    public final Context context;
    public final List<Object> items;

    /**
     * Position-to-checked map; absent keys read as false. Because entries follow indices, they no
     * longer match the right rows if items are removed or reordered without clearing it.
     */
    public SparseBooleanArray checkedStates;

    public DocumentListAdapter(Context context2, List<Object> list) {
        this.checkedStates = new SparseBooleanArray();
        this.context = context2;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Each element is cast to String, so the list must hold plain path strings.
        final String str = (String) items.get(i);
        File file = new File((String) items.get(i));
        File file2 = file;
        long length = file2.length();
        viewHolder.titleView.setText(file.getName());
        viewHolder.pathView.setText((String) items.get(i));
        viewHolder.sizeView.setText(FileUtils.formatSize(length));
        // The tag is set before setChecked so that, if the recycled row's existing listener fires,
        // it writes to the new position with that position's own stored state.
        viewHolder.checkBox.setTag(Integer.valueOf(i));
        viewHolder.checkBox.setChecked(this.checkedStates.get(i));
        viewHolder.checkBox.setOnCheckedChangeListener(this.checkListener);
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Reads the list at the bound index when clicked. If the list has shrunk, the
                    // index can be out of range; the exception stays inside the try and is only
                    // printed.
                    String str = (String) items.get(i);
                    selectedPath = new File(str).getPath();
                    SPACE_GalleryDocActivity obj = (SPACE_GalleryDocActivity) context;
                    String str2 = selectedPath;
                    FileUtils.openWith(obj, new File(str2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.space_list_row_doc, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout containerLayout;
        public TextView pathView;
        public TextView sizeView;
        public TextView titleView;
        public CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(R.id.mywork_row_image);
            this.titleView = view.findViewById(R.id.txt);
            this.pathView = view.findViewById(R.id.txt_path);
            this.sizeView = view.findViewById(R.id.txt_size);
            this.checkBox = view.findViewById(R.id.selectCheckBox);
            this.containerLayout = view.findViewById(R.id.r1);
        }

    }

    public CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
            DocumentListAdapter.this.checkedStates.put(((Integer) compoundButton.getTag()).intValue(), z);
            SPACE_GalleryDocActivity obj = (SPACE_GalleryDocActivity) context;
            ArrayList selectedItems = obj.documentAdapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                obj.fab.show();
                // Two selected rows give "2 - Documents Selected"; with none selected, the fab is
                // hidden and the title resets.
                obj.titleView.setText("" + selectedItems.size() + " - Documents Selected");
            } else {
                obj.fab.hide();
                obj.titleView.setText("All Documents");
            }
            obj.fab.setCount(selectedItems.size());
        }
    };

    /**
     * Collects items whose positions are marked true, in list order, scanning only indices inside
     * the current list.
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
