/*
 * Maps a shape element's fill child to a ColorSpec. Solid fills carry one colour read by
 * ColorParser, gradient fills carry a GradientSpec built by FileUtils, and the spec's type field
 * tells the two apart for later drawing.
 */
package shape;

import java.util.Map;

import color.ColorParser;
import fill.ColorSpec;
import fill.GradientSpec;
import host.ViewHost;
import theme.ColorMap;
import theme.ThemeRef;
import ui.progress.FileUtils;
import xml.XmlElement;

/**
 * Turns the fill child of a shape element (solidFill or gradFill, e.g. inside ln or spPr) into a
 * ColorSpec. Scheme colours are looked up by name in schemeColors.
 */
public class FillResolver {

    /**
     * solidFill gives a type 0 spec; gradFill a gradient spec of type 4 to 7 (see
     * FileUtils.getPathShapeType). No such child, or a gradient that can't be built, gives null.
     */
    public static ColorSpec resolveFill(ViewHost viewHost, ThemeRef theme, ColorMap colorMap,
                                        XmlElement element, Map<String, Integer> schemeColors) {
        // solidFill is checked first, so an element holding both children resolves as a solid fill
        // and its gradFill is ignored.
        XmlElement solid = element.child("solidFill");
        if (solid != null) {
            ColorSpec spec = new ColorSpec();
            spec.type = 0;
            spec.color = resolveColor(schemeColors, solid);
            return spec;
        }
        XmlElement grad = element.child("gradFill");
        if (grad != null) {
            GradientSpec gradient = FileUtils.createGradientFill(schemeColors, grad);
            // A gradFill that FileUtils cannot build falls through to the final null, the same
            // result as having no fill child.
            if (gradient != null) {
                ColorSpec spec = new ColorSpec();
                spec.type = FileUtils.getPathShapeType(grad);
                spec.fill = gradient;
                return spec;
            }
        }
        return null;
    }

    /** The colour held by element, as ColorParser reads it. */
    public static int resolveColor(Map<String, Integer> schemeColors, XmlElement element) {
        // ColorParser looks up any scheme colour names in element against schemeColors.
        return ColorParser.parseColor(schemeColors, element);
    }
}
