/*
 * A mutable description of one fill, where type decides which of the other fields matter.
 */
package fill;

import effect.RelativeRect;

/**
 * How a shape area or outline is filled. type 0 is a solid colour; 1, 2 and 4 to 7 draw the
 * shader of fill (gradients, tiles, stretched pictures); 3 fills with the palette entry scheme,
 * inset by fillRect when set. rotateWithShape lays the fill out across the whole page.
 */
public class ColorSpec {
    public int type;
    /**
     * The ARGB colour used when type is 0.
     */
    public int color;
    public boolean rotateWithShape;
    public FillSpec fill;
    public RelativeRect fillRect;
    /**
     * Palette entry index, read when type is 3.
     */
    public int scheme;
}
