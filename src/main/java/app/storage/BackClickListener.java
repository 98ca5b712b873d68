/*
 * Pops the back stack of the given fragment's activity on click, returning to the previous
 * back-stack entry.
 */
package app.storage;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final StorageHomeFragment fragment;

    public BackClickListener(StorageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.activity.getSupportFragmentManager().popBackStack();
    }
}
