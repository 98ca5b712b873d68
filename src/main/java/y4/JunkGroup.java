/*
 * A mutable group of junk items with its own size and check state. size is a stored field, so code
 * that changes items must update it.
 */
package y4;

import java.util.ArrayList;
import java.util.List;

/**
 * One header row of the junk list; size is the sum of its items' sizes.
 */
public class JunkGroup {
    public String name;
    public long size;
    public boolean checked;
    public List<JunkItem> items = new ArrayList<>();

    public JunkGroup(String name) {
        this.name = name;
    }
}
