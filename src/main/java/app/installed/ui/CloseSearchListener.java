/*
 * Click handler for the search bar's close button; it delegates to the fragment's closeSearch,
 * which hides the keyboard, clears any text and hides the bar.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class CloseSearchListener implements View.OnClickListener {
    public final AppListFragment fragment;
    public final EditText searchText;
    public final View searchBar;

    public CloseSearchListener(AppListFragment fragment, EditText searchText, View searchBar) {
        this.fragment = fragment;
        this.searchText = searchText;
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View view) {
        fragment.closeSearch(searchText, searchBar);
    }
}
