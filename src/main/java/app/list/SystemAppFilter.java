/*
 * Android Filter for the app list: performFiltering collects the MediaFileInfo rows that match the
 * query, and publishResults installs them as the adapter's visibleItems and redraws. Filtering
 * runs on a worker thread, while publishing runs on the UI thread.
 */
package app.list;

import android.widget.Filter;

import app.media.model.MediaFileInfo;

import java.util.ArrayList;

/**
 * Filters an AppListAdapter by a case-insensitive substring match on the label (path) or the
 * package name.
 */
public class SystemAppFilter extends Filter {
    public final AppListAdapter adapter;

    public SystemAppFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString().toLowerCase();
        // An empty query returns allItems itself, not a copy, so the full list is shown again.
        ArrayList<MediaFileInfo> filteredList = adapter.allItems;
        if (!charString.isEmpty()) {
            filteredList = new ArrayList<>();
            for (MediaFileInfo row : adapter.allItems) {
                // A match in either field is enough: "cam" keeps a row whose path or name contains
                // "Cam" in any case.
                if (row.path.toLowerCase().contains(charString) || row.name.toLowerCase().contains(charString)) {
                    filteredList.add(row);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.visibleItems = (ArrayList<MediaFileInfo>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
