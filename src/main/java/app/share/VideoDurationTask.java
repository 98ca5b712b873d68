/*
 * Reads a video file's duration from its metadata and passes it to the callback as a Long in
 * milliseconds.
 */
package app.share;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import callback.ResultCallback;

import java.io.File;

public class VideoDurationTask implements Runnable
{
    public final Context context;

    public final File file;

    public final ResultCallback callback;

    public VideoDurationTask(
        Context ctx, File vid,

        ResultCallback end)
    {
        context = ctx;

        file = vid;

        callback = end;
    }

    @Override
    public final void run()
    {
        Context context = this.context;

        File file = this.file;

        ResultCallback callback = this.callback;

        try
        {
            MediaMetadataRetriever mtdt = new MediaMetadataRetriever();

            mtdt.setDataSource(context, Uri.fromFile(file));

            // A missing duration key makes parseLong throw, and that failure, like any other,
            // gives 0L in the catch below.
            long duration = Long.parseLong(mtdt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            mtdt.release();

            callback.onResult(duration);
        }

        catch (Exception error)
        {
            // The callback is also reached here if it throws while handling the real duration
            // above.
            callback.onResult(0L);
        }
    }
}
