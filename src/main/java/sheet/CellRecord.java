/*
 * Wraps a CellInfo; getInfo returns null until info is set.
 */
package sheet;

import cell.CellInfo;

/**
 * One cell of a sheet with its format information.
 */
public class CellRecord {
    public CellInfo info;

    public CellInfo getInfo() {
        return info;
    }
}
