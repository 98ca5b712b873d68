/*
 * Scales a touched view to 110% on press and back to 100% on release or cancel, each over 50 ms;
 * returning false leaves click handling to the view.
 */
package applock;

import android.view.MotionEvent;
import android.view.View;

public class ScaleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 0) {
            v.animate().scaleX(1.1f).scaleY(1.1f).setDuration(50L).start();
        } else if (event.getAction() == 1 || event.getAction() == 3) {
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
        }
        return false;
    }
}
