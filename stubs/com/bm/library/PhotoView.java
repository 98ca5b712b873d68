// Stand-in for the PhotoView widget (com.bm.library, not served by any registry): an ImageView that
// shows its image; enable() switches on zooming, which this plain view doesn't do.
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only sets a flag; the library's enable() turns on gesture zoom.
     */
    public void enable() {
        zoomEnabled = true;
    }
}
