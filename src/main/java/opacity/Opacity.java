package opacity;

/**
 * An opacity on the 0..255 scale (255 opaque).
 */
public class Opacity {
    public int alpha = 255;
}
