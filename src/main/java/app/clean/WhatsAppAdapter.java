/*
 * Folder list adapter that keeps its WhatsApp fragment, which FragmentOpenCallback uses to reach
 * the host activity when opening a folder.
 */
package app.clean;

import android.content.Context;

import java.util.ArrayList;

import ui.folder.FolderAdapter;

public class WhatsAppAdapter extends FolderAdapter {
  public final WhatsAppClearFragment fragment;

  public WhatsAppAdapter(WhatsAppClearFragment fragment, Context context, ArrayList list) {
    super(context, list);
    this.fragment = fragment;
  }
}
