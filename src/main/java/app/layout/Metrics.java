/*
 * Plain holder of offsets, scales, size and two indices, with no behaviour of its own.
 */
package app.layout;

public class Metrics {
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;

    public float width;
    public float height;

    public int index;

    public int axisIndex;
}
