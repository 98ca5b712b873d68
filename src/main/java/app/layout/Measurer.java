/*
 * Measures and trims a cell region of the sheet held in a SheetContext. measure adds the zoomed
 * widths of visible columns and heights of visible rows into maxX and maxY, with minX and minY
 * counting only those before the cursor's firstIndex and lastIndex. trim narrows the region to its
 * outer visible columns and rows, stores them in clip, and reports whether the given cell sits
 * where the cursor starts. Both fill the same Bounds and CellRange objects on each call, so a
 * later call overwrites the earlier result.
 */
package app.layout;

import java.util.Objects;

import range.CellRange;

import view.SheetContext;

public class Measurer {

    /**
     * Reused and returned by every measure call.
     */
    public Bounds metrics = new Bounds();

    public CellRange clip
        = new CellRange(0, 0, 0, 0);

    public Bounds measure(
        SheetContext context,
        CellRange tableRegion,
        int clipCellRow,
        int clipCellCell) {

        // Reset on each call because the same object is reused.
        metrics.maxX = metrics.maxY = metrics.minX = metrics.minY = 0;

        metrics.clipped = false;
        metrics.visible = false;

        int startIndex = context.cursor.firstIndex;
        int endIndex = context.cursor.lastIndex;
        Objects.requireNonNull(context.sheet);

        // Measure horizontal bounds
        //
        for(int i = tableRegion.firstColumn; i <= tableRegion.lastColumn; ++i) {
            if(context.sheet.isColumnHidden(i)) {
                continue;
            }
            float size = context.sheet.getColumnWidth(i) * context.zoom;
            metrics.maxX += size;

            // For columns 2 to 5 with width 10, zoom 2 and firstIndex 4, maxX is 80 and minX is
            // 40.
            if(i < startIndex) {
                metrics.minX += size;
            }
        }

        // and vertical bounds
        //
        for(int j = tableRegion.firstRow; j <= tableRegion.lastRow; ++j) {
            // A missing row counts at the sheet's default row height, as in Cursor2.
            if(context.sheet.getRow(j) != null && context.sheet.getRow(j).isHidden()) {
                continue;
            }
            float size = (context.sheet.getRow(j) == null ? context.sheet.defaultRowHeight : context.sheet.getRow(j).height) * context.zoom;
            metrics.maxY += size;

            if(j < endIndex) {
                metrics.minY += size;
            }
        }

        return metrics;
    }

    public boolean trim(
        SheetContext context,
        CellRange tableRegion,
        int clipCellRow,
        int clipCellCell) {

        // Reduce region to visible cells
        //

        int startIndex = context.cursor.firstIndex;
        int endIndex = context.cursor.lastIndex;

        Objects.requireNonNull(context.sheet);
        sheet.Sheet table
            = context.sheet;

        int firstColumn = tableRegion.firstColumn;
        int lastColumn = tableRegion.lastColumn;
        int firstRow = tableRegion.firstRow;
        int lastRow = tableRegion.lastRow;

        // Set lower limit on columns
        //
        while((firstColumn <= lastColumn) && table.isColumnHidden(firstColumn)) {
            firstColumn++;
        }

        // Set upper limit on columns
        //
        while((lastColumn >= firstColumn) && table.isColumnHidden(lastColumn)) {
            lastColumn--;
        }

        // Set lower limit on rows
        //
        while((firstRow <= lastRow) && table.getRow(firstRow) != null && table.getRow(firstRow).isHidden()) {
            firstRow++;
        }

        // Set upper limit on rows
        //
        while((lastRow >= firstRow) && table.getRow(lastRow) != null && table.getRow(lastRow).isHidden()) {
            lastRow--;
        }

        clip.firstColumn = firstColumn;
        clip.firstRow = firstRow;
        clip.lastColumn = lastColumn;
        clip.lastRow = lastRow;

        // True when the cell is the trimmed top-left; on the top row right of it, only when its
        // column is the cursor's firstIndex; in the first column below it, only when its row is
        // lastIndex; further inside, both must hold. Cells left of or above the region give false.
        if(firstColumn == clipCellCell && firstRow == clipCellRow) {
            return true;
        }

        if(clipCellRow == firstRow && clipCellCell > firstColumn) {
            return clipCellCell == startIndex;
        }

        if(clipCellCell == firstColumn && clipCellRow > firstRow) {
            return clipCellRow == endIndex;
        }
        if(clipCellRow > firstRow && clipCellCell > firstColumn) {
            return clipCellCell == startIndex && clipCellRow == endIndex;
        }

        return false;
    }
}
