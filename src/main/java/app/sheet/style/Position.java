package app.sheet.style;

/**
 * Plain holder of an index, a row and a column, all zero by default.
 */
public class Position {
  public short index;
  public int row;
  public int column;
}
