/*
 * Maps raw touches to four hooks, firing select then onPressed on a press, and finish then
 * onReleased on a release.
 */
package app.fileops;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for an option row: pressing marks it, releasing reports it. Subclasses override
 * select/finish or onPressed/onReleased.
 */
public abstract class SelectionTask implements View.OnTouchListener {

    public void select() {
    }

    public void finish() {
    }

    public void onPressed() {
    }

    public void onReleased() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            select();
            onPressed();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            finish();
            onReleased();
        }
        // Returning true consumes the press, which is what makes the view deliver the later
        // ACTION_UP; MOVE and CANCEL also arrive here but call no hook.
        return true;
    }
}
