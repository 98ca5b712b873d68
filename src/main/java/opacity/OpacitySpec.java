/*
 * Holds an Opacity and a size mode, both null until set. FillRenderer reads getOpacity().alpha
 * unchecked, so a spec passed there needs its opacity set.
 */
package opacity;

import device.s.docreader.office.java.awt.Dimension;

/**
 * The opacity a shape is drawn with.
 */
public class OpacitySpec {
    public Opacity opacity;

    public Opacity getOpacity() {
        return opacity;
    }

    /**
     * The size mode when it is a shape's effect: ShapeRenderer keeps the effect only for (-2, -2)
     * and (-1, -1).
     */
    public Dimension size;

    public Dimension getSize() {
        return size;
    }
}
