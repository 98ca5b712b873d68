/*
 * Passes a media scan's result Uri, which is null when the scan failed, to the stored callback. It
 * does nothing when no callback was supplied.
 */
package app.share;

import android.media.MediaScannerConnection;
import android.net.Uri;

import callback.ResultCallback;

public class MediaScanListenerAlt implements MediaScannerConnection.OnScanCompletedListener
{
    public final ResultCallback callback;

    public MediaScanListenerAlt(ResultCallback result)
    {
        callback = result;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri)
    {
        ResultCallback callback = this.callback;

        if (callback != null)
        {
            callback.onResult(uri);
        }
    }
}
