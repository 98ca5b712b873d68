/*
 * Binds each path in items to a row showing its name, path, size and Glide thumbnail, plus a
 * checkbox. Check state lives in checkedStates, keyed by position. One shared checkListener
 * records each change and then updates the host activity's action button and title. Tapping a row
 * asks the system to view the file as video, and getSelectedItems returns the checked paths in
 * list order.
 */
package storage.lists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.bumptech.glide.Glide;

import com.belnofen.file.manager.R;
import com.belnofen.file.manager.storageAyalsis.Gallery_Data.SPACE_GalleryVideosActivity;

import ui.progress.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists video paths given as Strings with thumbnails; context must be a
 * SPACE_GalleryVideosActivity because the handlers cast to it.
 */
public class VideoAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    /**
     * Held by reference, so the caller's list is the data. Every element must be a String path, or
     * binding throws ClassCastException.
     */
    public final List<Object> items;

    /**
     * Selection is keyed by position; it must be cleared when items are removed or reordered.
     */
    public SparseBooleanArray checkedStates;

    public VideoAdapter(Context context2, List<Object> list) {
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
        File file = new File((String) items.get(i));
        viewHolder.titleView.setText(file.getName());
        viewHolder.pathView.setText(file.getPath());
        // file.length() is 0 when the file no longer exists, so a deleted video shows a zero size.
        viewHolder.sizeView.setText(FileUtils.formatSize(file.length()));
        Glide.with(context).load(file.getPath()).into(viewHolder.thumbnailView);

        // The tag is set before setChecked because the shared listener may still be attached from
        // an earlier bind. Any change it fires then writes this position's own state back, instead
        // of copying it onto the old position.
        viewHolder.checkBox.setTag(Integer.valueOf(i));
        viewHolder.checkBox.setChecked(this.checkedStates.get(i));
        viewHolder.checkBox.setOnCheckedChangeListener(this.checkListener);
        viewHolder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // The path is read again at tap time using the bound position i, so a list changed
                // without rebinding opens whatever now sits at i.
                intent.setDataAndType(Uri.fromFile(new File((String) items.get(i))), "video/*");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so that RecyclerView adds the row itself; the layout must hold
        // every id that ViewHolder looks up.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.space_list_row_video, viewGroup, false));
    }


    /**
     * Finds a row's views once; a missing id leaves its field null, and binding then throws.
     */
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
            // The position comes from the tag set at bind time, not from the holder's current
            // adapter position.
            VideoAdapter.this.checkedStates.put(((Integer) compoundButton.getTag()).intValue(), z);
            SPACE_GalleryVideosActivity obj = (SPACE_GalleryVideosActivity) context;
            // The counts come from the activity's adapter field, so checks made here show up only
            // if that field refers to this adapter.
            ArrayList selectedItems = obj.adapter.getSelectedItems();
            if (selectedItems.size() > 0) {
                obj.fab.show();
                obj.titleView.setText("" + selectedItems.size() + " - Videos Selected");
            } else {
                obj.fab.hide();
                obj.titleView.setText("All Video Files");
            }
            // The badge count is set on both branches, so clearing the last check shows zero.
            obj.fab.setCount(selectedItems.size());
        }
    };

    /**
     * Collects checked paths in list order; with nothing checked it returns an empty list.
     */
    public ArrayList<Object> getSelectedItems() {
        ArrayList<Object> arrayList = new ArrayList<>();
        // Walks items rather than checkedStates, so checked positions past the current list size
        // are ignored and the order follows the list.
        for (int i = 0; i < this.items.size(); i++) {
            if (this.checkedStates.get(i)) {
                arrayList.add(this.items.get(i));
            }
        }
        return arrayList;
    }
}
