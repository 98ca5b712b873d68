/*
 * Plain holder of a workbook, a sheet and a label string.
 */
package app.layout;

import sheet.Sheet;
import sheet.Workbook;

public class LabelInfo {
    public Workbook entry;
    public Sheet series;
    public String label;
}
