/*
 * Click handler for SystemAppFragment's search button: it shows the search panel, then requests
 * the keyboard for the search field through FileUtils.showKeyboard.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;
import ui.progress.FileUtils;

public class ShowSearchFieldClickListener implements View.OnClickListener {
    public final View view;
    public final EditText editText;

    public ShowSearchFieldClickListener(SystemAppFragment params, View params2, EditText params3) {
        this.view = params2;
        this.editText = params3;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        EditText editText = this.editText;
        int flag = SystemAppFragment.FLAG_NONE;
        // Visibility comes first so the field is on screen when it is asked to take input.
        view2.setVisibility(View.VISIBLE);
        FileUtils.showKeyboard(editText, 100);
    }
}
