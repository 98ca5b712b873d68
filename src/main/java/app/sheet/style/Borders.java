/*
 * Holds four Position references named by corner, all null until assigned.
 */
package app.sheet.style;

public class Borders {
  public Position tl;
  public Position tr;
  public Position bl;
  public Position br;
}
