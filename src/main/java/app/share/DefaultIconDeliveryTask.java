/*
 * Runnable that fetches AppHelper's default icon when it runs and passes it to the stored
 * callback.
 */
package app.share;

import callback.ResultCallback;

public class DefaultIconDeliveryTask implements Runnable
{
    public final ResultCallback callback;

    public DefaultIconDeliveryTask(
        ResultCallback iconClient)
    {
        callback = iconClient;
    }

    @Override
    public final void run()
    {
        callback.onResult(AppHelper.getDefaultIcon());
    }
}
