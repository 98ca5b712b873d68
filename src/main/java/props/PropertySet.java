/*
 * Holds properties in a list that is searched linearly. Both get and set act only on IntProperty
 * entries whose id matches.
 */
package props;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of one binary record, in stored order.
 */
public class PropertySet {
    public final List<Property> items = new ArrayList<>();

    /** The value of the int property with this id, or Integer.MIN_VALUE when it is not set. */
    public int get(short id) {
        for (Property p : items) {
            if (p.id == id && p instanceof IntProperty) return ((IntProperty) p).value;
        }
        // A stored Integer.MIN_VALUE reads the same as an unset property, so callers cannot tell
        // the two apart.
        return Integer.MIN_VALUE;
    }

    /** Sets the int property with this id, adding it when it is not there yet. */
    public void set(short id, int value) {
        for (Property p : items) {
            // An entry with this id that isn't an IntProperty is skipped and left in place, so a
            // new int entry is appended after it.
            if (p.id == id && p instanceof IntProperty) {
                ((IntProperty) p).value = value;
                return;
            }
        }
        IntProperty p = new IntProperty();
        p.id = id;
        p.value = value;
        items.add(p);
    }
}
