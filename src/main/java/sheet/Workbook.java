package sheet;

/**
 * The workbook a sheet belongs to.
 */
public class Workbook {
    /** True for the binary (.xls) format, whose sheets have fewer rows and columns. */
    public boolean isLegacyFormat;
}
