/*
 * Carries the StyleTable a cell is styled from; it is null until set.
 */
package sheet;

/**
 * What styling a cell needs: the workbook's style table.
 */
public class StyleContext {
    public StyleTable table;
}
