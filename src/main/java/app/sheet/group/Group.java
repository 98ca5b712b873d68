/*
 * Marker interface whose shared EMPTY constant is a ListGroup built from GroupDefaults.VALUES.
 */
package app.sheet.group;

import shared.GroupDefaults;

public interface Group {
  Group EMPTY = new ListGroup(GroupDefaults.VALUES);
}
