/*
 * A mutable view host that exposes its parts through getters and answers a small command protocol
 * for zoom. sendCommand and query share the zoom field: a zoom command stores a new value, and the
 * next zoom query returns it. fitZoom is only read here and changes only when it is assigned
 * directly.
 */
package host;

import android.app.Activity;
import android.view.View;

import core.Document;

/**
 * The view showing a document: its content view (e.g. a ppt.PptView) and its style.
 */
public class ViewHost {
    public Object content;
    public ViewStyle style;
    public Activity activity;
    public Document document;
    public View view;
    /** The display mode; the viewer's gesture handling treats modes 0 and 2 apart. */
    public int displayMode;
    public boolean scaleFixed;
    /** Current zoom, and the zoom at which the page fits the view. */
    public float zoom = 1f, fitZoom = 1f;

    public Object getContent() {
        return content;
    }

    public ViewStyle getStyle() {
        return style;
    }

    public Activity getActivity() {
        return activity;
    }

    public Document getDocument() {
        return document;
    }

    public View getView() {
        return view;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isScaleFixed() {
        return scaleFixed;
    }

    /**
     * Command 536870917 sets the zoom from {zoom * 10000, focusX, focusY}; the other commands
     * (536870922, 20: gesture ended) need nothing from the host itself.
     */
    public void sendCommand(int command, Object arg) {
        if (command == 536870917) {
            // Slot 0 carries the zoom times 10000, so 15000 gives 1.5. Only slot 0 is read, and
            // arg must be an int array or the cast throws.
            zoom = ((int[]) arg)[0] / 10000f;
        }
    }

    /**
     * 536870917 answers the current zoom, 536870918 the fit zoom; other queries give null.
     */
    public Object query(int command, Object arg) {
        if (command == 536870917) {
            // Returned as a boxed Float, so callers must cast the result to Float.
            return zoom;
        }
        if (command == 536870918) {
            return fitZoom;
        }
        return null;
    }
}
