/*
 * A growable array of nodes with public fields, so callers may read items up to size directly.
 * Slots at or past size always hold null.
 */
package nodes;

import java.util.Arrays;

/**
 * Nodes in the order they were added; size is the number held.
 */
public class NodeList {
    public Node[] items;
    public int size;

    public NodeList(int capacity) {
        items = new Node[capacity];
    }

    public void add(Node node) {
        // When the array is full it grows to size*2+1, so a capacity of 0 becomes 1 and a capacity
        // of 10 becomes 21.
        if (size == items.length) {
            items = Arrays.copyOf(items, size * 2 + 1);
        }
        items[size++] = node;
    }

    /** The node at index, or null when index is outside the list. */
    public Node get(int index) {
        return index >= 0 && index < size ? items[index] : null;
    }

    /** The first node whose span holds offset, or null. */
    public Node find(long offset) {
        for (int i = 0; i < size; i++) {
            // A node from 5 to 8 matches offsets 5, 6 and 7 but not 8. The scan returns the
            // earliest such node in the list.
            if (items[i].getStart() <= offset && offset < items[i].getEnd()) {
                return items[i];
            }
        }
        return null;
    }

    public void clear() {
        // Nulls only the used slots so that cleared nodes are no longer referenced, while the
        // array keeps its grown capacity.
        Arrays.fill(items, 0, size, null);
        size = 0;
    }
}
