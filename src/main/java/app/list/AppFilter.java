/*
 * Narrows the search adapter's entries to those whose file path or info text contains the query,
 * ignoring case, and then hands the result back to the adapter and refreshes it. Android's Filter
 * runs performFiltering on a worker thread and publishResults on the main thread, so the adapter's
 * visible list changes only in the second step.
 */
package app.list;

import android.widget.Filter;

import app.packages.AppEntry;

import java.util.ArrayList;

public class AppFilter extends Filter {
    public final AppSearchAdapter adapter;

    public AppFilter(AppSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        FilterResults filterResults = new FilterResults();
        if (charString.isEmpty()) {
            // The full list is handed to publishResults, which assigns it to the adapter on the
            // main thread.
            filterResults.values = adapter.allItems;
        } else {
            ArrayList<AppEntry> filteredList = new ArrayList<>();
            for (AppEntry row : adapter.allItems) {
                // Banner slots are null entries, and they are never kept in a filtered list. Both
                // sides are lowercased, so the query "cam" matches the path "/data/Camera.apk".
                if (row != null && (row.file.path.toLowerCase().contains(charString.toLowerCase()) || row.info.toLowerCase().contains(charString.toLowerCase()))) {
                    filteredList.add(row);
                }
            }
            filterResults.values = filteredList;
        }

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // values holds either the adapter's full list itself or a new list, so after an empty
        // query visibleItems and allItems are the same object.
        adapter.visibleItems = (ArrayList<AppEntry>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
