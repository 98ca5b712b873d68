/*
 * Click handler for ApkListFragment's search button: it makes the search panel visible, then
 * requests the keyboard for the search field through FileUtils.showKeyboard.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;
import ui.progress.FileUtils;

public class ShowAndFocusClickListener implements View.OnClickListener {
    public final View view;
    public final EditText editText;

    public ShowAndFocusClickListener(ApkListFragment params, View params2, EditText params3) {
        this.view = params2;
        this.editText = params3;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.view;
        EditText editText = this.editText;
        int flag = ApkListFragment.FLAG_NONE;
        // The panel is shown first so the field is on screen when the keyboard is requested.
        view2.setVisibility(View.VISIBLE);
        FileUtils.showKeyboard(editText, 100);
    }
}
