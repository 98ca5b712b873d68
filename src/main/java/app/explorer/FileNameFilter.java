/*
 * Filters SearchFragment's results by name. performFiltering keeps the entries from the fragment's
 * results snapshot whose names contain the term, and publishResults hands that list to the
 * callback. Filter runs the first step on a worker thread and the second on the UI thread.
 */
package app.explorer;

import android.widget.Filter;

import java.util.ArrayList;

import callback.ResultCallback;
import model.FileItem;

public class FileNameFilter extends Filter {
    public final SearchFragment fragment;
    public final ResultCallback callback;

    public FileNameFilter(SearchFragment fragment, ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        final String searchTerm = charSequence.toString();
        ArrayList<FileItem> filteredFileNames = new ArrayList<>();

        // An empty term returns the whole snapshot itself, with no cap.
        if (!searchTerm.isEmpty()) {
            for (FileItem path : fragment.results) {
                // The size is checked before adding, so up to 51 matches are kept: at size 51 the
                // loop stops.
                if (filteredFileNames.size() > 50) {
                    break;
                }
                // The match ignores case and can occur anywhere in the name, so "doc" matches
                // "MyDocs.txt".
                if (path.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    filteredFileNames.add(path);
                }
            }
        } else {
            filteredFileNames = fragment.results;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = filteredFileNames;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        try {
            // Any exception thrown while delivering, including one from the callback itself, is
            // answered with an empty list.
            callback.onResult((ArrayList<FileItem>) filterResults.values);
        } catch (Exception e) {
            callback.onResult(new ArrayList<>());
        }
    }
}
