/*
 * PropertySet.get and set act only on this Property subtype.
 */
package props;

/**
 * A property whose value is a plain int.
 */
public class IntProperty extends Property {
    public int value;
}
