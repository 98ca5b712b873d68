/*
 * Registered as FileUtils.refreshCallback; any result, whatever its value, starts a fresh
 * background scan of WhatsApp folders.
 */
package app.clean;

import callback.ResultCallback;

public class ReloadCallback implements ResultCallback {
  public final WhatsAppClearFragment fragment;

  @Override public final void onResult(Object result) { fragment.loadFiles(); }

  public ReloadCallback(WhatsAppClearFragment fragment) { this.fragment = fragment; }
}
