package app.curve;

import java.util.HashMap;

/**
 * Stores float arrays by object and name
 */
public class ValueStore {
    public HashMap<Object, HashMap<String, float[]>> entries = new HashMap<>();

    // Returns NaN when no value is stored
    public float lookup(Object view, String variable, int type) {
        // A view mapped to null also yields NaN.
        if (!entries.containsKey(view)) {
            return Float.NaN;
        }
        HashMap<String, float[]> map = entries.get(view);
        if (map != null && map.containsKey(variable)) {
            float[] value = map.get(variable);
            if (value == null) {
                return Float.NaN;
            }
            // type picks the array slot; an index past the end gives NaN, and a negative one
            // throws.
            if (value.length > type) {
                return value[type];
            }
        }
        return Float.NaN;
    }
}
