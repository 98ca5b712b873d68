/*
 * A mutable pixel rectangle that can also report its centre point.
 */
package device.s.docreader.office.java.awt;

/**
 * A rectangle by its top-left corner and size, in pixels.
 */
public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public double getCenterX() {
        // Dividing by 2.0 keeps the half pixel: x 10 with width 5 gives 12.5, not 12.
        return x + width / 2.0;
    }

    public double getCenterY() {
        return y + height / 2.0;
    }
}
