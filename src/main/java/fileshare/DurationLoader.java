/*
 * Reads a media file's duration on whatever thread runs it and passes the value to a callback.
 * MediaMetadataRetriever extracts the value and it is parsed as a long. Any failure, including a
 * missing or non-numeric value, reports 0 instead.
 */
package fileshare;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import callback.ResultCallback;

import java.io.File;

public class DurationLoader implements Runnable {
    public final Context context;
    public final File file;
    public final ResultCallback callback;

    public DurationLoader(VideoGridAdapter adapter, Context context, File file, ResultCallback callback) {
        this.context = context;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        File file = this.file;
        ResultCallback callback = this.callback;
        try {
            MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
            metadataRetriever.setDataSource(context, Uri.fromFile(file));
            // key 9 is the duration in milliseconds
            long parseLong = Long.parseLong(metadataRetriever.extractMetadata(9));
            metadataRetriever.release();
            callback.onResult(parseLong);
        } catch (Exception e) {
            // A failed read and a zero-length file both report 0, so the callback cannot tell them
            // apart.
            callback.onResult(0L);
        }
    }
}
