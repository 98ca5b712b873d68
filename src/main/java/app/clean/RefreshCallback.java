/*
 * Given to FileUtils.deleteFiles; whatever result deletion reports, the fragment reloads its list
 * and closes the selection toolbar.
 */
package app.clean;

import callback.ResultCallback;

public class RefreshCallback implements ResultCallback {
  public final ClearFilesFragment fragment;

  @Override public final void onResult(final Object result) { fragment.reloadAfterDelete(); }

  public RefreshCallback(ClearFilesFragment fragment) { this.fragment = fragment; }
}
