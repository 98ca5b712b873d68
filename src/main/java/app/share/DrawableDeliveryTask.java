/*
 * Runnable that passes a drawable that is already loaded to a callback, so the delivery runs on
 * whichever thread or handler executes the task.
 */
package app.share;

import android.graphics.drawable.Drawable;

import callback.ResultCallback;

public class DrawableDeliveryTask
    implements Runnable
{
    public final ResultCallback callback;

    public final Drawable drawable;

    public DrawableDeliveryTask(
        ResultCallback result,

        Drawable icon)
    {
        callback = result;

        drawable = icon;
    }

    @Override
    public final void run()
    {
        callback.onResult(drawable);
    }
}
