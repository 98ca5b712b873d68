/*
 * Click handler for InstalledAppListFragment's search button: it reveals the search panel that
 * onViewCreated hid and requests the keyboard for its field through FileUtils.showKeyboard, and
 * CloseSearchClickListener later reverses both.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;
import ui.progress.FileUtils;

public class ShowSearchClickListener2 implements View.OnClickListener {
    public final View view;
    public final EditText editText;
    public ShowSearchClickListener2(
            InstalledAppListFragment params,
            View params2,
            EditText params3
    ) {
        this.view = params2;
        this.editText = params3;
    }

    @Override
    public final void onClick(View view) {
        View v = this.view;

        EditText et = this.editText;
        int i = InstalledAppListFragment.TAB_INDEX;

        v.setVisibility(View.VISIBLE);
        FileUtils.showKeyboard(et, 100);
    }
}
