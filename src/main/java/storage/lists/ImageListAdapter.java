package storage.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryImagesActivity;

import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String selectedPath;
    public final Context context;
    public final List<Object> items;

    /**
     * Position-to-checked map; absent keys read as false, so unvisited rows start unchecked.
     */
    public SparseBooleanArray checkedStates;

    public ImageListAdapter(Context context2, List<Object> list) {
        this.checkedStates = new SparseBooleanArray();
        this.context = context2;
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final String str = (String) items.get(i);
        File file = new File((String) items.get(i));
        File file2 = file;
        final String path = file2.getPath();
        long length = file2.length();
        viewHolder.titleView.setText(file.getName());
        viewHolder.pathView.setText(path);
        viewHolder.sizeView.setText(FileUtils.formatSize(length));
        // Glide loads from the path asynchronously into the recycled ImageView, so the thumbnail
        // follows whichever row it is bound to.
        Glide.with(context).load(new File((String) items.get(i)).getPath()).into(viewHolder.thumbnailView);


        // The tag is set before setChecked because the listener from the row's previous bind is
        // still attached and may fire; the new tag makes it store position i's own value.
        viewHolder.checkBox.setTag(Integer.valueOf(i));
        viewHolder.checkBox.setChecked(this.checkedStates.get(i));
        viewHolder.checkBox.setOnCheckedChangeListener(this.checkListener);
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Looks up the path at click time using the index captured at bind.
                String str = (String) items.get(i);
                selectedPath = new File(str).getPath();
                SPACE_GalleryImagesActivity obj = (SPACE_GalleryImagesActivity) context;
                String str2 = selectedPath;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(FileProvider.getUriForFile(obj, obj.getPackageName() + ".provider", new File(str2)), "image/*");
                // Grants the viewer read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                obj.startActivity(intent);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.space_list_row_video, viewGroup, false));
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout containerLayout;
        public TextView pathView;
        public TextView sizeView;
        public TextView titleView;
        public ImageView thumbnailView;

        public CheckBox checkBox;


        public ViewHolder(View view) {
            super(view);
            this.thumbnailView = view.findViewById(R.id.mywork_row_image);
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
            // Records the new state under the position carried in the tag.
            ImageListAdapter.this.checkedStates.put(((Integer) compoundButton.getTag()).intValue(), z);
            SPACE_GalleryImagesActivity obj = (SPACE_GalleryImagesActivity) context;
            ArrayList selectedItems = obj.imageAdapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                obj.fab.show();
                // Five selected rows give "5 - Images Selected"; with none, the title returns to
                // "Images".
                obj.titleView.setText("" + selectedItems.size() + " - Images Selected");
            } else {
                obj.fab.hide();
                obj.titleView.setText("Images");
            }
            // The fab count is set on both branches, so it drops to 0 when the last box is
            // cleared.
            obj.fab.setCount(selectedItems.size());
        }
    };

    /**
     * Returns checked items in list order. Stale entries at or past the list size are skipped
     * because the loop stops at size.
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
