/*
 * A click listener that routes a view's click to the activity's back handling, so the click does
 * whatever onBackPressed does in that activity.
 */
package helpers;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a screen: does what the system back does.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
