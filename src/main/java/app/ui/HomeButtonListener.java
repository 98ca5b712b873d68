/*
 * Forwards each click, with the clicked view, to UnlockAppActivity.onHomeClick, holding the
 * activity for as long as the listener lives.
 */
package app.ui;

import android.view.View;

import com.belnofen.file.manager.activities.UnlockAppActivity;

public class HomeButtonListener implements View.OnClickListener {

    public final UnlockAppActivity activity;

    public HomeButtonListener(UnlockAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onHomeClick(view);
    }
}
