/*
 * Posts one {url, action} pair to a Handler from a background thread. On the handler's thread
 * msg.what is 0 and msg.obj is a two-element String array, url first.
 */
package viewer;

import android.os.Handler;

import host.ViewHost;

/**
 * Runs a viewer action off the main thread: hands the handler a message (what 0) whose obj is
 * {url, action}.
 */
public class ActionThread extends Thread {

    public final ViewHost control;

    public final Handler handler;

    public final String url;

    public final String action;

    public ActionThread(ViewHost control, Handler handler, String url, String action) {
        this.control = control;
        this.handler = handler;
        this.url = url;
        this.action = action;
    }

    @Override
    public void run() {
        // obtainMessage takes a Message from the pool. sendMessage queues it for the handler's
        // looper, so run returns at once.
        handler.sendMessage(handler.obtainMessage(0, new String[] {url, action}));
    }
}
