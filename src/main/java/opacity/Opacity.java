/*
 * Mutable drawing parameters: alpha and scale default to 255, and rotation defaults to 0.
 */
package opacity;

/**
 * An opacity on the 0..255 scale (255 opaque).
 */
public class Opacity {
    public int alpha = 255;
    /**
     * The scale a shape is drawn at, on the same 0..255 scale (255 keeps its size), and the
     * degrees it is turned by on top of its own rotation.
     */
    public int scale = 255;
    public int rotation;
}
