/*
 * Holds a mutable list of Borders that starts empty.
 */
package app.sheet.style;

import java.util.ArrayList;
import java.util.List;

public class BorderList {
  public List<Borders> borders = new ArrayList<Borders>();
}
