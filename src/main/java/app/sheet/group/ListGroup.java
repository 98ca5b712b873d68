/*
 * Group that holds other groups in an ArrayList, filled in varargs order at construction.
 */
package app.sheet.group;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class ListGroup implements Group {

  public ListGroup(Group... groups) {
    this.items = new ArrayList<Group>(groups.length);
    items.addAll(Arrays.asList(groups));
  }

  public final Collection<Group> items;
}
