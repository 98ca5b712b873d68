/*
 * Mutable lookup tables. A missed font lookup gives null and a missed colour lookup gives opaque
 * black, so an empty table still yields colours.
 */
package sheet;

import java.util.HashMap;
import java.util.Map;

import font.FontRecord;

/**
 * The workbook's fonts, the font of each cell format, and its indexed and theme colors.
 */
public class StyleTable {
    public final Map<Integer, FontRecord> fonts = new HashMap<>();
    /** Font index of each cell format (xf) index. */
    public final Map<Integer, Integer> xfFonts = new HashMap<>();
    public final Map<Integer, Integer> indexedColors = new HashMap<>();
    /** Theme colors by scheme name (lt1, dk1, accent1, ...). */
    public final Map<String, Integer> themeColors = new HashMap<>();

    /** The font of the cell format with this index, or null. */
    public FontRecord fontAt(int xfIndex) {
        // Two steps: the format index maps to a font index, which then maps to the font; a miss at
        // either step gives null.
        Integer fontIndex = xfFonts.get(xfIndex);
        return fontIndex != null ? fonts.get(fontIndex) : null;
    }

    /** The ARGB color at this palette index; opaque black when the palette has none. */
    public int indexedColor(int index) {
        Integer color = indexedColors.get(index);
        // 0xFF000000 is alpha 255 with zero red, green and blue, which is a negative value as a
        // Java int.
        return color != null ? color : 0xFF000000;
    }

    /** The ARGB color of the theme's scheme color with this name; opaque black when the theme has none. */
    public int themeColor(String name) {
        Integer color = themeColors.get(name);
        return color != null ? color : 0xFF000000;
    }
}
