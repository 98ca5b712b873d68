/*
 * Callback that re-reads the global lock flag and sets the fragment's bt_app_lock switch to match;
 * obj must be an AppLockFragment whose view is set.
 */
package applock;

import android.widget.Switch;

import com.belnofen.file.manager.R;

import callback.ResultCallback;

public class AppLockSwitchRefresher implements ResultCallback {
    @Override
    public void onResult(Object obj) {
        AppLockFragment fragment = (AppLockFragment) obj;
        Switch lockSwitch = fragment.view.findViewById(R.id.bt_app_lock);
        lockSwitch.setChecked(AppLockPrefs.isLockEnabled());
    }

    public AppLockSwitchRefresher(PassCodeFragment fragment) {}
}
