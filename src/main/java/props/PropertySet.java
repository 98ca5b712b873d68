package props;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties of one binary record, in stored order.
 */
public class PropertySet {
    public final List<Property> items = new ArrayList<>();
}
