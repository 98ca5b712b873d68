/*
 * Groups the shown sheet, its cursor and its zoom as plain mutable fields.
 */
package view;

import app.layout.Cursor2;
import sheet.Sheet;

/**
 * The sheet being shown, its scroll position and zoom.
 */
public class SheetContext {
    public Sheet sheet;
    public Cursor2 cursor;
    public float zoom;
}
