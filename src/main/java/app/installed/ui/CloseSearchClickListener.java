/*
 * Click handler that closes InstalledAppListFragment's search by passing the field and panel fixed
 * at construction to closeSearch, which hides the keyboard, empties the field if needed and hides
 * the panel.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class CloseSearchClickListener implements View.OnClickListener {
    public final InstalledAppListFragment owner;
    public final EditText editText;
    public final View view;

    public CloseSearchClickListener(
            InstalledAppListFragment params,
            EditText params2,
            View params3
    ) {
        this.owner = params;
        this.editText = params2;
        this.view = params3;
    }
    @Override
    public final void onClick(View view) {
        InstalledAppListFragment fragment = this.owner;
        fragment.closeSearch(editText, this.view);
    }
}
