/*
 * Static helpers for server settings: the port comes from the default shared preferences, and the
 * root directory is picked from external storage state with a fallback.
 */
package app.settings;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;

import ui.progress.FileUtils;

public class FsSettings {
  /** Returns shared preferences */
  public static SharedPreferences getPrefs() {
    return PreferenceManager.getDefaultSharedPreferences(FileUtils.getAppContext());
  }

  /** Returns current port number */
  public static int getPortNum() {
    SharedPreferences prefs = getPrefs();
    String str_port = prefs.getString("portNum", "2828");

    // 2828 is the default when the key is missing; a stored non-numeric string makes parseInt
    // throw NumberFormatException.
    if (str_port == null) str_port = "2828";

    int port = Integer.parseInt(str_port);
    Log.v("FsSettings", "Using port: " + port);
    return port;
  }

  /** Returns current chroot dir */
  public static File getChrootDir() {
    File chroot_dir;

    // External storage is used only when mounted; otherwise the filesystem root is tried.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      chroot_dir = Environment.getExternalStorageDirectory();
    } else {
      chroot_dir = new File("/");
    }

    // If the chosen path is not a directory, the app's private files directory is returned
    // instead.
    if (!chroot_dir.isDirectory()) {
      Log.e("FsSettings", "getChrootDir: not a directory");
      chroot_dir = FileUtils.getAppContext().getFilesDir();
    }

    return chroot_dir;
  }
}
