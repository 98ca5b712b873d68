/*
 * Shows junk groups as expandable headers, each with its item rows, and keeps the selection in
 * sync with the owning JunkFileActivity. Group and child views reuse holders kept in each view's
 * tag. The views read their text and check state from the adapter's groups list. Their click
 * handlers instead write to the activity's junkGroups and selectedSize, reached by casting the
 * listener to JunkActivityListener. Each handler then calls notifyDataSetChanged and finally
 * updateSelectedSize, so rows and totals are redrawn from the updated flags.
 */
package junk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import com.bumptech.glide.Glide;

import com.clener.JunkFileActivity;
import com.clener.view.AnimatedExpandableListView;
import com.belnofen.file.manager.R;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;


import y4.JunkGroup;
import y4.JunkItem;

import v4.JunkActivityListener;

/**
 * The groups list drives getGroupCount, getRealChildrenCount and binding, while the click handlers
 * mutate the activity's junkGroups using the same group and child positions.
 */
public class JunkAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    public Context context;
    public LayoutInflater inflater;
    public SelectionListener listener;
    public List<JunkGroup> groups;

    /**
     * Declares no methods, yet every click handler casts it to JunkActivityListener, so any other
     * implementation throws ClassCastException on the first tap.
     */
    public interface SelectionListener {
    }

    /**
     * Cached with setTag on a freshly inflated row, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ChildHolder {
        public ImageView apkIcon;
        public ImageView appIcon;
        public CheckBox checkBox;
        public TextView nameText;
        public TextView sizeText;

        public ChildHolder() {
        }
    }

    public static class HeaderHolder {
        public CheckBox checkBox;
        public TextView nameText;
        public TextView sizeText;

        public HeaderHolder() {
        }
    }

    /**
     * The list is stored as given, and the adapter reads it on every call.
     */
    public JunkAdapter(Context context, List<JunkGroup> list, SelectionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = list;
        this.listener = listener;
    }

    // Human-readable byte count, empty for zero or negative sizes.
    public static String formatSize(long j) {
        // Indexed by the power of 1024 computed below.
        String[] strArr = {"B", "KB", "MB", "GB", "TB"};
        if (j <= 0) {
            return "";
        }
        // The exponent is floor(log base 1024 of j); for example 1536 gives 3.186 / 3.010 ≈ 1.06,
        // truncated to 1.
        int log10 = (int) (Math.log10(j) / Math.log10(1024.0d));
        // Divides by 1024 to that power and keeps at most one decimal with thousands grouping, so
        // 1536 gives "1.5 KB" and 500 gives "500 B".
        return new DecimalFormat("#,##0.#").format(j / Math.pow(1024.0d, log10)) + " " + strArr[log10];
    }

    @Override
    public Object getChild(final int i, final int i2) {
        return this.groups.get(i).items.get(i2);
    }

    @Override
    public long getChildId(int i, int i2) {
        // The id is just the child index, so the same id repeats in every group.
        return i2;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View view2;
        JunkItem junkItem = this.groups.get(groupPosition).items.get(childPosition);
        final ChildHolder capturedHolder;
        if (view == null) {
            final ChildHolder childHolder = new ChildHolder();
            View inflate = this.inflater.inflate(R.layout.item_junk, viewGroup, false);
            childHolder.nameText = inflate.findViewById(R.id.tvName);
            childHolder.nameText.setSelected(true);
            childHolder.sizeText = inflate.findViewById(R.id.tvSize);
            childHolder.appIcon = inflate.findViewById(R.id.imgIconApp);
            childHolder.apkIcon = inflate.findViewById(R.id.imgFileApk);
            childHolder.checkBox = inflate.findViewById(R.id.ckItem);
            inflate.setTag(childHolder);
            capturedHolder = childHolder;
            view2 = inflate;
        } else {
            view2 = view;
            capturedHolder = (ChildHolder) view.getTag();
        }
        capturedHolder.nameText.setText(junkItem.name);
        capturedHolder.sizeText.setText(formatSize(junkItem.size));
        capturedHolder.checkBox.setChecked(junkItem.checked);
        // A new listener is attached on every bind, so a recycled row's handler always refers to
        // the positions it currently shows.
        capturedHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                // Read inside onClick, so this is the state after the tap has toggled it.
                boolean checked = capturedHolder.checkBox.isChecked();
                JunkFileActivity activity = ((JunkActivityListener) JunkAdapter.this.listener).activity;
                long itemSize = activity.junkGroups.get(groupPosition).items.get(childPosition).size;
                long selectedSize = activity.selectedSize;
                // With selectedSize at 10 MB and a 2 MB item, checking gives 12 MB and unchecking
                // gives 8 MB.
                activity.selectedSize = checked ? selectedSize + itemSize : selectedSize - itemSize;
                activity.junkGroups.get(groupPosition).items.get(childPosition).checked = checked;
                // The group is checked only while every one of its items is checked.
                boolean allChecked = false;
                // Stops at the first unchecked item. If the group has no items, allChecked stays
                // false and the group becomes unchecked.
                for (JunkItem item : activity.junkGroups.get(groupPosition).items) {
                    allChecked = item.checked;
                    if (!allChecked) {
                        break;
                    }
                }
                JunkGroup group = activity.junkGroups.get(groupPosition);
                if (allChecked) {
                    group.checked = true;
                } else {
                    group.checked = false;
                }
                // Redraws headers so the recomputed group flag shows, then lets the activity
                // refresh its displayed total.
                activity.adapter.notifyDataSetChanged();
                activity.updateSelectedSize();
            }
        });
        // Type 0 loads the Android glyph, 1 shows the item's own drawable, 2 the download glyph
        // and 3 the description glyph. Any other type returns before the checkbox visibility is
        // set.
        int i3 = junkItem.type;
        Log.e("!@!@", "getRealChildView: " + i3);
        if (i3 == 0) {
            capturedHolder.appIcon.setVisibility(View.GONE);
            Glide.with(this.context).load(R.drawable.junk_file_ic_android_white_24dp).placeholder(R.drawable.image_place_holder).into(capturedHolder.apkIcon);
        } else if (i3 == 1) {
            capturedHolder.apkIcon.setVisibility(View.INVISIBLE);
            capturedHolder.appIcon.setVisibility(View.VISIBLE);
            capturedHolder.appIcon.setImageDrawable(junkItem.icon);
        } else if (i3 == 2) {
            capturedHolder.appIcon.setVisibility(View.GONE);
            capturedHolder.apkIcon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(R.drawable.junk_file_ic_file_download_white_24dp).placeholder(R.drawable.image_place_holder).into(capturedHolder.apkIcon);
        } else if (i3 == 3) {
            capturedHolder.appIcon.setVisibility(View.GONE);
            capturedHolder.apkIcon.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(R.drawable.junk_file_ic_description_white_24dp).placeholder(R.drawable.image_place_holder).into(capturedHolder.apkIcon);
        } else {
            return view2;
        }
        capturedHolder.checkBox.setVisibility(View.VISIBLE);
        return view2;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // Child count comes straight from the group's items list.
        return this.groups.get(i).items.size();
    }

    @Override
    public Object getGroup(int i) {
        return this.groups.get(i);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int i) {
        // The position doubles as the id, matching hasStableIds below.
        return i;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup viewGroup) {
        View view2;
        JunkGroup junkGroup = this.groups.get(groupPosition);
        final HeaderHolder capturedHolder;
        if (view == null) {
            final HeaderHolder headerHolder = new HeaderHolder();
            final View inflate = this.inflater.inflate(R.layout.item_junk_header, viewGroup, false);
            headerHolder.sizeText = inflate.findViewById(R.id.tvHeaderSize);
            headerHolder.nameText = inflate.findViewById(R.id.item_header_name);
            headerHolder.checkBox = inflate.findViewById(R.id.ckHeader);
            inflate.setTag(headerHolder);
            view2 = inflate;
            capturedHolder = headerHolder;
        } else {
            view2 = view;
            capturedHolder = (HeaderHolder) view.getTag();
        }
        // Tapping the header toggles the group with an animation.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                JunkActivityListener activityListener = (JunkActivityListener) JunkAdapter.this.listener;
                // Asks the list view at tap time rather than trusting the isExpanded argument,
                // which was captured when the row was bound and may be stale.
                boolean groupExpanded = activityListener.activity.listView.isGroupExpanded(groupPosition);
                AnimatedExpandableListView listView = activityListener.activity.listView;
                if (groupExpanded) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
            }
        });
        // The header checkbox applies its state to every item of the group.
        capturedHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view3) {
                boolean checked = capturedHolder.checkBox.isChecked();
                JunkFileActivity activity = ((JunkActivityListener) JunkAdapter.this.listener).activity;
                // The total moves by the size of each item whose state actually changes.
                long groupSize = activity.junkGroups.get(groupPosition).size;
                long selectedSize = activity.selectedSize;
                activity.junkGroups.get(groupPosition).checked = checked;
                Iterator<JunkItem> iterator = activity.junkGroups.get(groupPosition).items.iterator();
                while (iterator.hasNext()) {
                    JunkItem item = iterator.next();
                    // Only items whose state differs move the total, so nothing is counted twice.
                    // In a group with a checked 1 MB item and an unchecked 3 MB item, checking the
                    // header adds only 3 MB.
                    if (item.checked != checked) {
                        selectedSize = checked ? selectedSize + item.size : selectedSize - item.size;
                    }
                    item.checked = checked;
                }
                // The running total is written back once, after all items are updated.
                activity.selectedSize = selectedSize;
                activity.adapter.notifyDataSetChanged();
                activity.updateSelectedSize();
            }
        });
        capturedHolder.nameText.setText(junkGroup.name);
        capturedHolder.sizeText.setText(formatSize(junkGroup.size));
        // setChecked does not fire the click listeners, so binding never alters selectedSize.
        capturedHolder.checkBox.setChecked(junkGroup.checked);
        return view2;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the group and child positions returned above.
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
