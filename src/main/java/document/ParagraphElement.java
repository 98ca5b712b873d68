/*
 * A paragraph whose child runs live in an ArrayList subclass. append adds at the end, so runs keep
 * their insertion order and duplicates stay.
 */
package document;

import java.util.ArrayList;

/**
 * A paragraph holding its text runs in order.
 */
public class ParagraphElement extends Element {

    public final Children children = new Children();

    public static class Children extends ArrayList<Element> {

        public void append(Element element) {
            add(element);
        }
    }
}
