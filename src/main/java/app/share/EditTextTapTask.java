/*
 * Fakes one tap on an EditText by sending it a touch-down event and then a touch-up event through
 * dispatchTouchEvent.
 */
package app.share;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextTapTask implements Runnable
{
    public final EditText editText;

    public EditTextTapTask(EditText editText)
    {
        this.editText =
            editText;
    }

    @Override
    public final void run()
    {
        EditText editText = EditTextTapTask.this.editText;

        // Both events use the current uptime as down time and event time, x equal to the view's
        // width, y 0 and meta state 0, so the tap lands on the top-right edge. The width is read
        // when the task runs, and it is 0 until the view is laid out.
        editText.dispatchTouchEvent(MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),

                                        SystemClock.uptimeMillis(),

                                        MotionEvent.ACTION_DOWN,

                                        editText.getWidth(),

                                        0f,

                                        0
                                    ));

        editText.dispatchTouchEvent(MotionEvent.obtain(
                                        SystemClock.uptimeMillis(),

                                        SystemClock.uptimeMillis(),

                                        MotionEvent.ACTION_UP,

                                        editText.getWidth(),

                                        0f,

                                        0
                                    ));
    }
}
