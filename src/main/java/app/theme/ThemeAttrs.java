/*
 * Holds four shape-appearance theme attribute ids in one shared array, in a fixed order.
 */
package app.theme;

import com.belnofen.file.manager.R;

public final class ThemeAttrs {

    public static final int[] attrIds = new int[] {
            R.attr.shapeappearance_bottomsheet_32,
            R.attr.shapeappearance_filetype_16,
            R.attr.shapeappearance_mediaitem_corner_16,
            R.attr.shapeappearance_rounded_24
    };
}
