/*
 * A shared list of the twelve scheme color names, filled once on demand. A cell's theme index
 * picks its entry, so index 4 gives accent1.
 */
package xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sheet.StyleTable;

/**
 * Theme color names in the order a cell's theme attribute indexes them (light before dark).
 */
public class ThemeColorNames {
    public static final List<String> schemeNames = new ArrayList<>();

    /** Fills schemeNames on first use; the table's own colors are read later by name. */
    public static void ensureLoaded(StyleTable table) {
        // The isEmpty guard makes later calls do nothing, so the names are never added twice.
        if (schemeNames.isEmpty()) {
            schemeNames.addAll(Arrays.asList("lt1", "dk1", "lt2", "dk2", "accent1", "accent2", "accent3",
                    "accent4", "accent5", "accent6", "hlink", "folHlink"));
        }
    }
}
