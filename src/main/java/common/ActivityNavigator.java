/*
 * Wraps a BaseActivity so it can start another screen by class through an explicit intent and,
 * when asked, finish itself.
 */
package common;

import android.content.Intent;

import base.BaseActivity;

/**
 * Opens another screen from an activity, optionally closing the current one.
 */
public class ActivityNavigator {
    public final BaseActivity activity;

    public ActivityNavigator(BaseActivity activity) {
        this.activity = activity;
    }

    public void open(Class<?> cls, boolean finish) {
        activity.startActivity(new Intent(activity, cls));
        // finish runs after startActivity, so the new screen is already requested before this one
        // closes.
        if (finish) {
            activity.finish();
        }
    }
}
