/*
 * Click handler that empties the search EditText given at construction; any TextWatcher attached
 * to that field is notified of the change.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

public class ClearSearchClickListener implements View.OnClickListener {
    public final EditText editText;

    public ClearSearchClickListener(SystemAppFragment params, EditText params2) {
        this.editText = params2;
    }

    @Override
    public final void onClick(View view) {
        this.editText.setText("");
    }
}
