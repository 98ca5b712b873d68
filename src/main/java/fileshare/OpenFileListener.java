/*
 * Opens a clicked file in another app with an ACTION_VIEW intent. It uses the adapter's FileHelper
 * for the context and the MIME type. The URI comes from FileProvider on API 24 and above, and is a
 * plain file URI below. Any failure is ignored, including when no app handles the type.
 */
package fileshare;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.belnofen.file.manager.R;

import java.io.File;

import share.FileHelper;

public class OpenFileListener implements View.OnClickListener {

    public final File file;
    public final FileListAdapter adapter;

    public OpenFileListener(FileListAdapter adapter, File file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        FileHelper helper = this.adapter.helper;
        File file = this.file;
        try {
            String authority = helper.context.getString(R.string.authority);
            // The authority resource must match a declared FileProvider, or getUriForFile throws
            // and the click does nothing.
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(helper.context, authority, file)
                    : Uri.fromFile(file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(uri, helper.getMimeType(file));
            // Flags 1 and 2 grant the receiving app temporary read and write access to the content
            // URI.
            intent.addFlags(1);
            intent.addFlags(2);
            helper.context.startActivity(intent);
        } catch (Exception e) {
            // the file cannot be opened; nothing to do
        }
    }
}
