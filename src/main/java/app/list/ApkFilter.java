/*
 * Search filter for the APK list: each file name is matched against the query, and the files that
 * survive become the adapter's visibleItems. Android runs performFiltering on a worker thread and
 * publishResults on the UI thread.
 */
package app.list;

import android.widget.Filter;

import java.io.File;
import java.util.ArrayList;

/**
 * Filters a BaseListAdapter by a case-insensitive substring match on the file name.
 */
public class ApkFilter extends Filter {
    public final BaseListAdapter adapter;

    public ApkFilter(BaseListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Lowercased with the default locale, so "Cam" becomes "cam" and matches both "Camera.apk"
        // and "webcam.apk".
        String charString = charSequence.toString().toLowerCase();
        // An empty query hands back allItems itself, not a copy, which restores the unfiltered
        // list.
        ArrayList<File> filteredList = adapter.allItems;
        if (!charString.isEmpty()) {
            filteredList = new ArrayList<>();
            for (File file : adapter.allItems) {
                if (file.getName().toLowerCase().contains(charString)) {
                    filteredList.add(file);
                }
            }
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredList;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.visibleItems = (ArrayList<File>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
