/*
 * Read-only accessors a NodeTree node exposes; NodeList.find tests offsets against the start and
 * end values.
 */
package nodes;

import props.PropertySet;

/**
 * A node of a NodeTree: its type, the offsets it covers (from start up to, not including, end)
 * and its properties.
 */
public interface Node {
    short getType();

    long getStart();

    long getEnd();

    PropertySet getProperties();
}
