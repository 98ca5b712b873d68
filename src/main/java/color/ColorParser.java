/*
 * Turns a DrawingML colour element into one ARGB int by trying its srgbClr, sysClr and schemeClr
 * children in that order and falling back to opaque black.
 */
package color;

import java.util.Map;

import xml.XmlElement;

/**
 * Reads the DrawingML colour held by an element (srgbClr, sysClr or schemeClr child).
 */
public class ColorParser {

    /**
     * The colour as opaque ARGB. srgbClr and sysClr give their hex value (sysClr its lastClr);
     * schemeClr is looked up by name in schemeColors. Anything else, or an unknown scheme name,
     * gives black.
     */
    public static int parseColor(Map<String, Integer> schemeColors, XmlElement element) {
        XmlElement srgb = element.child("srgbClr");
        if (srgb != null) {
            // OR-ing in 0xFF000000 forces full alpha, so "FF0000" parses to 0xFF0000 and comes
            // back as 0xFFFF0000; a value that is not hex makes Integer.parseInt throw
            // NumberFormatException.
            return 0xFF000000 | Integer.parseInt(srgb.attr("val"), 16);
        }
        XmlElement sys = element.child("sysClr");
        if (sys != null && sys.attr("lastClr") != null) {
            return 0xFF000000 | Integer.parseInt(sys.attr("lastClr"), 16);
        }
        XmlElement scheme = element.child("schemeClr");
        if (scheme != null && schemeColors != null) {
            // A scheme colour is returned exactly as stored in the map, so its alpha is whatever
            // the caller put there.
            Integer color = schemeColors.get(scheme.attr("val"));
            if (color != null) return color;
        }
        return 0xFF000000;
    }
}
