/*
 * Click handler that empties the search field; the SearchFragment passed in is not stored.
 */
package app.explorer;

import android.view.View;
import android.widget.EditText;

public class ClearSearchListener implements View.OnClickListener {
    public final EditText searchField;

    public ClearSearchListener(SearchFragment fragment, EditText editText) {
        this.searchField = editText;
    }

    @Override
    public void onClick(View view) {
        // Setting the text fires the field's text watchers, so the search list is filtered again.
        searchField.setText("");
    }
}
