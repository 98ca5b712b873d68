/*
 * Rectangle extents plus clipped and visible flags, filled in by Measurer.measure.
 */
package app.layout;

public class Bounds {

    public boolean clipped;
    public boolean visible;

    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

}
