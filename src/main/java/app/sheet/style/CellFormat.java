/*
 * Position subclass adding a ColorSpec and an applied flag, with column starting at 1.
 */
package app.sheet.style;

import fill.ColorSpec;

public class CellFormat extends Position {
  public ColorSpec font;
  public boolean applied;
  public CellFormat() {
        column = 1;
    }
}
