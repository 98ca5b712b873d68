/*
 * Hides the soft keyboard when a touch falls outside the focused text field, then passes every
 * touch on to the parent activity. It also holds a connectivity receiver that sets the shared
 * HomeActivity.isOffline flag from network broadcasts.
 */
package com.fennezo.sharingfileapps.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class BaseActivity extends base.BaseActivity {

    // Tracks connectivity changes in HomeActivity's offline flag; it is never registered here.
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // A missing extra reads as false, so it counts as connected.
                boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                if (noConnectivity) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        throw new NullPointerException();
                    }
                    HomeActivity.isOffline = true;
                } else {
                    // The flag is only rewritten on an offline-to-online change.
                    if (!HomeActivity.isOffline) {
                        return;
                    }
                    HomeActivity.isOffline = false;
                }
            }


        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Hides the soft keyboard when a touch lands outside the focused EditText.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            View currentFocusedView = getCurrentFocus();
            if (currentFocusedView != null) {
                // Only up and move events on a focused EditText are checked, and EditText
                // subclasses in the android.webkit package are skipped.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && ((currentFocusedView instanceof EditText) && !currentFocusedView.getClass().getName().startsWith("android.webkit."))) {
                    int[] viewLocation = new int[2];
                    currentFocusedView.getLocationOnScreen(viewLocation);
                    // Maps the raw screen point into the parent's coordinates. For example, with
                    // left 20, screen x 120 and rawX 150, the result is 150+20-120=50.
                    float currentX = event.getRawX() + ((float) currentFocusedView.getLeft()) - ((float) viewLocation[0]);
                    float currentY = event.getRawY() + ((float) currentFocusedView.getTop()) - ((float) viewLocation[1]);
                    // A point exactly on an edge counts as inside.
                    if (currentX < ((float) currentFocusedView.getLeft()) || currentX > ((float) currentFocusedView.getRight()) || currentY < ((float) currentFocusedView.getTop()) || currentY > ((float) currentFocusedView.getBottom())) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
                    }
                }
            }
            // The event reaches super whether or not the keyboard was hidden.
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the event is reported as handled and never reaches super.
            return true;
        }
    }
}
