/*
 * Click handler for the clear button of InstalledAppListFragment's search box: emptying the text
 * triggers its SearchTextWatcher, which refilters the list and hides this button.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class ClearSearchTextClickListener implements View.OnClickListener {
    public final EditText editText;
    public ClearSearchTextClickListener(
            InstalledAppListFragment params,
            EditText params2
    ) {
        this.editText = params2;
    }

    @Override
    public final void onClick(View view) {
        this.editText.setText("");
    }
}
