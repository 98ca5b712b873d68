/*
 * Click handler that empties the search field of an ApkListFragment; any TextWatcher attached to
 * that field sees the change.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener2 implements View.OnClickListener {
    public final EditText searchField;

    public ClearTextClickListener2(ApkListFragment params, EditText params2) {
        this.searchField = params2;
    }

    @Override
    public final void onClick(View view) {
        this.searchField.setText("");
    }
}
