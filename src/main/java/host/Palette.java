/*
 * Array-backed colour lookup. resolveColor indexes colors directly, so an index outside the array
 * throws.
 */
package host;

/**
 * The colours a document's scheme entries stand for, as ARGB, by entry index.
 */
public class Palette {
    public int[] colors;

    public int resolveColor(int scheme) {
        return colors[scheme];
    }
}
