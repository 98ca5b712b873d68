/*
 * Result callback that stores the received Uri in the wrapped intent as EXTRA_STREAM and passes
 * that same intent to the next callback.
 */
package app.share;

import android.content.Intent;
import android.net.Uri;

import callback.ResultCallback;

public class ShareIntentCallback implements ResultCallback
{
    public final Intent intent;

    public final ResultCallback callback;

    public ShareIntentCallback(
        Intent intent, ResultCallback callback)
    {
        this.intent = intent;

        this.callback = callback;
    }

    @Override
    public final void onResult(Object arg)
    {
        Intent intent = this.intent;

        ResultCallback callback = this.callback;

        // The argument must be a Uri or null; even with null, the intent is still passed on.
        intent.putExtra(Intent.EXTRA_STREAM, ((Uri) arg));

        callback.onResult(intent);
    }
}
