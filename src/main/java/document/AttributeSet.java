/*
 * Stores integer attribute values keyed by short ids in a SparseIntArray.
 */
package document;

import android.util.SparseIntArray;

/**
 * Integer attributes by id.
 */
public class AttributeSet {

    public final SparseIntArray values = new SparseIntArray();

    public void setAttribute(short id, int value) {
        // Setting an id a second time replaces its earlier value.
        values.put(id, value);
    }
}
