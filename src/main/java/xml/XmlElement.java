/*
 * A plain tree node for parsed XML: callers fill name, attributes and children, then read them
 * back by name. The lookups return the element's own map and list, not copies. Only the first
 * child of a name is found by child, while childrenNamed collects all of them.
 */
package xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed XML element: its local name, its attributes and its child elements in document order.
 */
public class XmlElement {
    public String name;
    public final Map<String, String> attributes = new HashMap<>();
    public final List<XmlElement> children = new ArrayList<>();

    public String name() {
        return name;
    }

    /** The attribute's value, or null when the element does not have it. */
    public String attr(String attrName) {
        // Lookup uses the exact stored attribute name. A null argument also returns null unless a
        // null key was stored.
        return attributes.get(attrName);
    }

    /** Same as attr: the value when the attribute is present, null when it is not. */
    public String hasAttr(String attrName) {
        return attributes.get(attrName);
    }

    /** The first child with this name, or null. */
    public XmlElement child(String childName) {
        for (XmlElement c : children) {
            // equals is called on the argument, so a child with a null name never matches, and a
            // null childName throws NullPointerException.
            if (childName.equals(c.name)) return c;
        }
        return null;
    }

    /** All children with this name, in order; empty when there are none. */
    public List<XmlElement> childrenNamed(String childName) {
        List<XmlElement> result = new ArrayList<>();
        for (XmlElement c : children) {
            if (childName.equals(c.name)) result.add(c);
        }
        return result;
    }

    public List<XmlElement> children() {
        // Returns the live list, so adding or removing through it changes this element.
        return children;
    }
}
