/*
 * An inclusive rectangle of cells: columns 2 to 4 span three columns. The constructor takes the
 * column before the row for each corner.
 */
package range;

/**
 * A rectangle of cells, both ends included.
 */
public class CellRange {
    public int firstColumn;
    public int firstRow;
    public int lastColumn;
    public int lastRow;

    public CellRange(int firstColumn, int firstRow, int lastColumn, int lastRow) {
        this.firstColumn = firstColumn;
        this.firstRow = firstRow;
        this.lastColumn = lastColumn;
        this.lastRow = lastRow;
    }
}
