/*
 * The contract a viewer dialog calls back into: getControl gives the view host, onEvent passes a
 * typed event with its parameters, and release lets the host free it.
 */
package viewer;

import java.util.Vector;

import host.ViewHost;

/**
 * Receives the events of a viewer dialog for its view host.
 */
public interface DialogHost {

    ViewHost getControl();

    void onEvent(int type, Vector<Object> params);

    void release();
}
