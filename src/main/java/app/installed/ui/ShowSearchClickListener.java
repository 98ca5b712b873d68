/*
 * Click handler that reveals the search bar and calls FileUtils.showKeyboard on the input with a
 * delay argument of 100.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

import ui.progress.FileUtils;

public class ShowSearchClickListener implements View.OnClickListener {
    public final View searchView;
    public final EditText searchText;

    public ShowSearchClickListener(AppListFragment appListFragment, View view, EditText editText) {
        this.searchView = view;
        this.searchText = editText;
    }

    @Override
    public final void onClick(View view) {
        View shownView = searchView;
        EditText input = searchText;
        shownView.setVisibility(View.VISIBLE);
        FileUtils.showKeyboard(input, 100);
    }
}
