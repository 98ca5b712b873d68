/*
 * Pairs a workbook with a cell range built from the two corner coordinates given to the
 * constructor.
 */
package app.layout;

import range.CellRange;

import sheet.Workbook;

public class Holder {

    public CellRange rect;

    public Workbook source;

    public Holder(Workbook source, int x1, int y1, int x2, int y2) {
        this.source = source;
        rect = new CellRange(x1, y1, x2, y2);
    }
}
