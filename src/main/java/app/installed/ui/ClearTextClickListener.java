/*
 * Click handler that empties the given EditText, which also fires any text watchers on it.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener implements View.OnClickListener {
    public final EditText input;

    public ClearTextClickListener(AppListFragment fragment, EditText editText) {
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        input.setText("");
    }
}
