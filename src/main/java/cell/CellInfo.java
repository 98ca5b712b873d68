/*
 * Holds a cell's format index, indent level and horizontal alignment code, with getters for the
 * last two.
 */
package cell;

/**
 * A cell's format index and alignment.
 */
public class CellInfo {
    public int xfIndex;
    /** Indent level. */
    public int scale;
    /** Horizontal alignment: 0 general, 1 left, 2 center, 3 right, 4 fill, 5 justify, 6 center across. */
    public int kind;

    public int getScale() {
        return scale;
    }

    public int getKind() {
        return kind;
    }
}
