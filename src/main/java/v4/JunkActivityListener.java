/*
 * Passes the junk screen's activity to JunkAdapter as its SelectionListener, held in a final field
 * for the adapter's callbacks.
 */
package v4;

import com.clener.JunkFileActivity;

import junk.adapter.JunkAdapter;

/**
 * Gives JunkAdapter's check and expand handlers the junk screen they update.
 */
public class JunkActivityListener implements JunkAdapter.SelectionListener {
    public final JunkFileActivity activity;

    public JunkActivityListener(JunkFileActivity activity) {
        this.activity = activity;
    }
}
