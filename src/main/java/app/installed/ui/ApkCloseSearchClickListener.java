/*
 * Closes the APK list's search by passing the stored search field and panel view to
 * ApkListFragment.clearSearch. All three references are fixed when the listener is built and are
 * reused on every click.
 */
package app.installed.ui;

import android.view.View;
import android.widget.EditText;

/**
 * Click handler for the search panel's close button; it hands the field and the panel view to the
 * owning fragment's clearSearch.
 */
public class ApkCloseSearchClickListener implements View.OnClickListener {
    public final ApkListFragment owner;
    public final EditText searchField;
    public final View anchorView;

    public ApkCloseSearchClickListener(ApkListFragment params, EditText params2, View params3) {
        this.owner = params;
        this.searchField = params2;
        this.anchorView = params3;
    }

    @Override
    public final void onClick(View view) {
        this.owner.clearSearch(this.searchField, this.anchorView);
    }
}
