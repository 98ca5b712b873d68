/*
 * Passes viewer dialog events on to the app. When the first event parameter is "BP", the hosting
 * activity's back press runs. Any other value starts a new ActionThread with the view host, the
 * handler, the URL and that value's text.
 */
package docreader;

import android.os.Handler;

import device.s.docreader.office.officereader.AppActivity;

import java.util.Vector;

import viewer.ActionThread;
import viewer.DialogHost;
import host.ViewHost;

public class ReaderCallback implements DialogHost {
    public final ViewHost control;
    public final Handler handler;
    public final String url;

    public ReaderCallback(Holder aThis, ViewHost control, Handler handler, String url) {
        this.control = control;
        this.handler = handler;
        this.url = url;
    }

    @Override
    public ViewHost getControl() {
        return control;
    }

    @Override
    public void onEvent(int type, Vector<Object> params) {
        // "BP" acts as a back press
        if ("BP".equals(params.get(0))) {
            // The host's activity must be an AppActivity, or this cast throws ClassCastException.
            AppActivity activity = (AppActivity) control.getActivity();
            activity.onBackPressed();
        } else {
            // The params vector must hold at least one element, since get(0) is read first. Each
            // non-"BP" event starts its own thread.
            new ActionThread(control, handler, url, params.get(0).toString()).start();
        }
    }

    @Override
    public void release() {

    }
}
