/*
 * Row height and a hidden flag, both plain fields read by callers.
 */
package sheet;

/**
 * One row of a sheet.
 */
public class Row {
    public float height;
    public boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
