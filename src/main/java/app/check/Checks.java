/*
 * Bounds check whose message names the list, the index and the size; for example, index 3 on a
 * list of size 3 with name "items" throws "items: index 3, size 3".
 */
package app.check;

import java.util.List;

public class Checks {
    /** Throws IndexOutOfBoundsException, naming the list, when index is not a valid index of list. */
    public static void checkListIndex(String name, int index, List list) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException(name + ": index " + index + ", size " + list.size());
        }
    }
}
