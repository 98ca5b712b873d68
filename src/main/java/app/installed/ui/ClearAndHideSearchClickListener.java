/*
 * Click handler that passes the search field and search panel given at construction to
 * SystemAppFragment.clearSearch, which does the actual clearing and hiding when the button is
 * tapped.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class ClearAndHideSearchClickListener implements View.OnClickListener {
    public final SystemAppFragment owner;
    public final EditText editText;
    public final View view;

    public ClearAndHideSearchClickListener(SystemAppFragment params, EditText params2, View params3) {
        this.owner = params;
        this.editText = params2;
        this.view = params3;
    }

    @Override
    public final void onClick(View view) {
        this.owner.clearSearch(this.editText, this.view);
    }
}
