/*
 * Implements the Node getters over public fields. start and end default to 0, and each node gets
 * its own empty PropertySet.
 */
package nodes;

import props.PropertySet;

/**
 * A node with its span and properties held in fields; subclasses give the type.
 */
public abstract class BaseNode implements Node {
    public long start;
    public long end;
    public PropertySet properties = new PropertySet();

    @Override
    public long getStart() {
        return start;
    }

    @Override
    public long getEnd() {
        return end;
    }

    @Override
    public PropertySet getProperties() {
        return properties;
    }
}
