/*
 * Walks a sheet from index 0 to find where a pixel spacing ends: reset measures endSpacing against
 * row heights to set lastIndex, remainderEnd and hasMore, and startSpacing against column widths
 * to set firstIndex, remainder and hasPrevious. Hidden rows and columns are skipped but still
 * advance the index, and rows that are absent or outside the used range count at the default row
 * height. The legacy format limits the walk to 65536 rows and 256 columns, the other to 1048576
 * rows and 16384 columns.
 */
package app.layout;

import sheet.Row;
import sheet.Sheet;

public class Cursor2 {

    public double remainderEnd;

    public double remainder;

    public int firstIndex;

    public int lastIndex;

    public float firstOffset;

    public float lastSize;

    public boolean hasMore = true;

    public boolean hasPrevious = true;

    public void reset(Sheet table,
                         int startSpacing, int endSpacing) {

        // Every field is reset first, so the result does not depend on earlier calls.
        lastIndex = firstIndex = 0;
        lastSize = firstOffset = 0;

        remainderEnd = remainder = 0;

        hasMore = true;
        hasPrevious = true;

        remainderEnd = endSpacing;
        remainder = startSpacing;

        int maxEntries;
        int maxCols;

        boolean isDense = table.workbook.isLegacyFormat;

        int firstRow = table.firstRow;
        int lastRow = table.lastRow;
        int defaultRowHeight = table.defaultRowHeight;

        // sheet size limits depend on the file format
        //
        if(isDense) {
            maxEntries = (1 << 16);
            maxCols = (1 << 8);
        } else {
            maxEntries = (1 << 20);
            maxCols = (1 << 14);
        }

        if(endSpacing > 0) {
            while(remainderEnd >= 1.0 && lastIndex < maxEntries) {
                Row row = null;


                if(lastIndex >= firstRow && lastIndex <= lastRow) {
                    row = table.getRow(lastIndex);
                }

                if(row == null || !row.isHidden()) {
                    lastSize = (row == null)
                        ? defaultRowHeight : row.height;
                    remainderEnd -= lastSize;
                }
                lastIndex++;
            }

            // At the row limit the index steps back past hidden rows to the last visible one, and
            // the leftover is dropped.
            if(lastIndex == maxEntries) {
                while(true) {
                    lastIndex--;
                    Row row = table.getRow(lastIndex);
                    if(row == null || !row.isHidden()) {
                        break;
                    }
                }
                remainderEnd = 0;
            } else {
                // Steps back to the row that crossed the spacing: with rows of height 20,
                // endSpacing 50 ends at lastIndex 2 with remainderEnd 10 and hasMore false, while
                // endSpacing 40 ends at lastIndex 2 with remainderEnd 0 and hasMore true.
                lastIndex--;
                remainderEnd = Math.abs(remainderEnd);
                if(remainderEnd < 1) {
                    lastIndex++;
                    remainderEnd = 0;
                } else {
                    hasMore = false;
                }
            }
        }

        if(startSpacing > 0) {
            while(remainder >= 1.0 && firstIndex < maxCols) {
                boolean notVisible = table.isColumnHidden(firstIndex);

                if(!notVisible) {
                    firstOffset = table.getColumnWidth(firstIndex);
                    remainder -= firstOffset;
                }
                firstIndex++;
            }

            if(firstIndex == maxCols) {
                while(true) {
                    firstIndex--;
                    boolean notVisibleColumn = table.isColumnHidden(firstIndex);
                    if(!notVisibleColumn) {
                        break;
                    }
                }
                remainder = 0;
            } else {
                // Same step-back as for rows, applied to the column walk and hasPrevious.
                firstIndex--;
                remainder = Math.abs(remainder);
                if(remainder < 1) {
                    firstIndex++;
                    remainder = 0;
                } else {
                    hasPrevious = false;
                }
            }
        }
    }

}
