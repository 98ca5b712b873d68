/*
 * A mutable pixel width and height pair; both start at zero.
 */
package device.s.docreader.office.java.awt;

/**
 * A width and height in pixels.
 */
public class Dimension {
    public int width;
    public int height;
}
