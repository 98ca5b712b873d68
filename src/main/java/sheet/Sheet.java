/*
 * Sparse sheet model: rows and column widths are looked up in maps, so an absent entry gives null
 * or a default.
 */
package sheet;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One sheet: its rows (only those the file holds), column widths and hidden columns.
 */
public class Sheet {
    public Workbook workbook;
    public int firstRow;
    public int lastRow;
    public int defaultRowHeight;
    public int defaultColumnWidth;
    public final Map<Integer, Row> rows = new HashMap<>();
    public final Map<Integer, Float> columnWidths = new HashMap<>();
    public final Set<Integer> hiddenColumns = new HashSet<>();

    /** The row with this index, or null when the sheet has no such row. */
    public Row getRow(int index) {
        // Rows the file doesn't hold give null rather than a default row, so callers must handle
        // that case.
        return rows.get(index);
    }

    public boolean isColumnHidden(int column) {
        return hiddenColumns.contains(column);
    }

    /** The column's own width, else the sheet's default width. */
    public float getColumnWidth(int column) {
        Float width = columnWidths.get(column);
        // The int default is widened to float, so column 3 with no entry and a default of 8 gives
        // 8.0.
        return width != null ? width : defaultColumnWidth;
    }
}
