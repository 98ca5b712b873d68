/*
 * Tags a rectangle as a LINE or VALUE slot; the four-argument constructor stores only the offset
 * that matches the type, leaving the other at zero.
 */
package app.layout;

import android.graphics.Rect;

public class Slot {

    public static final short LINE = 1;

    public static final short VALUE = 2;

    public short type = 0;

    public int lineOffset;

    public int valueOffset;

    public Rect bounds;

    public Slot (short type, Rect bounds, int lo, int vo) {

        this.type = type;
        this.bounds = bounds;

        if (type == LINE) {
            lineOffset = lo;
        } else if (type == VALUE) {
            valueOffset = vo;
        }
    }

    public Slot() {
    }
}
