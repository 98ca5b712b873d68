/*
 * Mutable font attributes read from a workbook; every field is public and defaults to zero or
 * false.
 */
package font;

/**
 * One font of a workbook.
 */
public class FontRecord {
    public double size;
    public int colorIndex;
    public boolean bold;
    public boolean italic;
    public int underline;
    public boolean strike;
    /** 0 baseline, 1 superscript, 2 subscript. */
    public int vertAlign;
}
