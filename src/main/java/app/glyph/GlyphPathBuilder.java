/*
 * Turns a preset glyph into stacked fill layers: buildLayers switches on GlyphSpec.presetId and
 * appends DrawLayer objects, each pairing an Android Path with a ColorSpec fill, to one static
 * list that it clears on entry and then returns. Most shape coordinates are multiples of the
 * shorter side of the bounds, measured from the center of the bounds, so a glyph keeps its
 * proportions at any size. Each foreground fill is a type 0 ColorSpec. Its color is either a fixed
 * fallback constant or the glyph's own color with each RGB channel passed through ColorMath.shade
 * by a factor set for that layer. Presets 199 and 200 go to buildGridLayers and buildArrowLayers,
 * which append to the list that buildLayers has just cleared. The static list and the static
 * scratchRect are reused across calls, so the next call overwrites a list that was returned
 * earlier.
 */
package app.glyph;

import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import fill.ColorSpec;

import java.util.ArrayList;
import java.util.List;

import vf.DrawLayer;

import helpers.StringUtils;

import shading.ColorMath;

import geometry.GlyphSpec;

/**
 * Transforms a GlyphSpec into a list of DrawLayer objects, each of which holds a Path and a
 * ColorSpec. The paths are fitted into the given bounds. The first layer is always the background
 * rectangle filled with the glyph's own color.
 */
public class GlyphPathBuilder {

    // Shared result list; it is cleared on every call of buildLayers.
    public static List<DrawLayer> layers = new ArrayList<DrawLayer>(2);
    // Reused RectF for converting the bounds and for arc ovals, which avoids allocations.
    public static RectF scratchRect = new RectF();

    /**
     * Clears the shared list, then dispatches on glyphSpec.presetId. Cases 189 to 198 build their
     * layers inline, 199 and 200 delegate, and any other id returns null after the list has been
     * emptied. The result is not a fresh list: a caller that kept an earlier result sees it
     * emptied and refilled by this call. glyphSpec is read before any case, so it must not be
     * null, and every non-default case reads bounds. glyphSpec.color may be null; the foreground
     * shades then use their fallback constants.
     */
    public static List<DrawLayer> buildLayers(GlyphSpec glyphSpec, Rect bounds) {
        // The clear must come first because every branch and both helpers only append. Without it,
        // layers from the previous glyph would stay ahead of the new ones.
        layers.clear();
        switch (glyphSpec.presetId) {
            // Preset 189 is the background alone, so the returned list has exactly one entry.
            case 189:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    // scratchRect.set(bounds) converts the integer Rect into the float RectF that
                    // addRect takes. The path stores the rectangle's geometry, so later reuse of
                    // scratchRect does not move it.
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    // The background layer gets the glyph's ColorSpec reference itself, not a new
                    // ColorSpec built from it.
                    layer.fill = glyphSpec.color;
                    layers.add(layer);
                    return layers;
                }
            case 190:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    // The layer returned by addAndReturnNew is the one the next path and color are
                    // written into, so the reassignment must stay before those writes.
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    // side is the shorter edge in whole pixels, so the figure keeps its
                    // proportions on non-square bounds. For bounds 200 wide and 100 high, side is
                    // 100 and 0.375f * side is 37.5, giving a figure at most 75 across, centered
                    // in the wider area.
                    int side = Math.min(bounds.width(), bounds.height());
                    path = new Path();
                    // This rectangle is 0.56 * side wide and runs from the center down 0.375 *
                    // side, since screen y grows downward. With side 100 it covers x from centerX
                    // - 28 to centerX + 28 and y from centerY to centerY + 37.5.
                    path.addRect(
                            bounds.centerX() - 0.28f * side,
                            bounds.centerY(),
                            bounds.centerX() + 0.28f * side,
                            bounds.centerY() + 0.375f * side,
                            Path.Direction.CW);
                    // A second subpath starts here in the same Path, so the rectangle and the
                    // shape that follows are filled together as one layer with one color.
                    path.moveTo(bounds.centerX() + 0.14f * side, bounds.centerY() - 0.33f * side);
                    // Java evaluates the StringUtils call, which receives path, before this lineTo
                    // runs. The helper therefore sees the path as it stands right after the moveTo
                    // above.
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.33f * side, path,
                                    bounds.centerX() + 0.24f * side, bounds) + 0.24f * side,
                            bounds.centerY() - 0.135f * side);
                    path.lineTo(bounds.centerX() + 0.14f * side, bounds.centerY() - 0.235f * side);
                    path.close();
                    layer.path = path;

                    // Fallback shades are semi-transparent greys, used when the glyph has no solid color
                    ColorSpec colorSpec = new ColorSpec();
                    // Type 0 is the same value the test below checks on the glyph color, and it
                    // marks this fill as one whose color field is read as a single color int, the
                    // way Color.red reads the glyph color.
                    colorSpec.type = 0;
                    int shadeColor = -1890233003;
                    // The shade is derived only when a glyph color exists and its type is 0; a
                    // null color or any other type keeps the constant above. Color.rgb returns an
                    // opaque color, so alpha from the glyph color is not carried into the derived
                    // shade.
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        // Each channel goes to ColorMath.shade separately with the same factor.
                        // The factor is -0.3 here and -0.5 for the next layer, so this preset's
                        // two foreground layers get different shades of one base color.
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.3f),
                                ColorMath.shade(g, -0.3f), ColorMath.shade(b, -0.3f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    path = new Path();
                    // The third layer starts at the left end of the figure, 0.375 * side left of
                    // center on the center line.
                    path.moveTo(bounds.centerX() - 0.375f * side, bounds.centerY());
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.375f * side, path,
                                    bounds.centerX(), bounds) + 0.375f * side,
                            bounds.centerY());
                    path.close();
                    // A narrow rectangle 0.1 * side wide, from centerY + 0.18 * side to centerY +
                    // 0.375 * side, joins the shape above in the same layer; with side 100 it is
                    // 10 wide and 19.5 tall.
                    path.addRect(
                            bounds.centerX() - 0.05f * side,
                            bounds.centerY() + 0.18f * side,
                            bounds.centerX() + 0.05f * side,
                            bounds.centerY() + 0.375f * side,
                            Path.Direction.CW);
                    layer.path = path;
                    colorSpec = new ColorSpec();
                    colorSpec.type = 0;

                    // This layer has its own fallback constant and uses factor -0.5 instead of
                    // -0.3, which sets it apart from the second layer.
                    shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;

                    layer.fill = colorSpec;
                    // The last layer of a glyph is added with layers.add, not addAndReturnNew,
                    // because no further layer is filled after it.
                    layers.add(layer);
                    // Preset 190 returns three layers: the background, then the two shaded shapes
                    // in the order they were built.
                    return layers;
                }
            // Preset 191 builds its background in its own block and adds it with layers.add. The
            // braces scope layer and path, so the next block can declare new variables with the
            // same names.
            case 191:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layers.add(layer);
                }

                {
                    int side = Math.min(bounds.width(), bounds.height());
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    // This start point (centerX - 0.2s, centerY - 0.16s) is the oval's point at
                    // angle 180, so the first arcTo begins exactly here and adds no joining line.
                    path.moveTo(bounds.centerX() - 0.20f * side, bounds.centerY() - 0.16f * side);
                    scratchRect.set(
                            bounds.centerX() - 0.2f * side,
                            bounds.centerY() - 0.36f * side,
                            bounds.centerX() + 0.2f * side,
                            bounds.centerY() + 0.04f * side);
                    // Angles are in degrees, clockwise from the positive x axis on screen.
                    // Starting at 180 and sweeping 240 ends at 60 degrees on this oval of radius
                    // 0.2s around (centerX, centerY - 0.16s), which is the point (centerX + 0.1s,
                    // centerY + 0.013s).
                    path.arcTo(scratchRect, 180, 240f);
                    scratchRect.set(
                            bounds.centerX() + 0.05f * side,
                            bounds.centerY() + 0.012f * side,
                            bounds.centerX() + 0.15f * side,
                            bounds.centerY() + 0.112f * side);
                    // This oval has radius 0.05s around (centerX + 0.1s, centerY + 0.062s). Its
                    // top point at 270 is (centerX + 0.1s, centerY + 0.012s), next to where the
                    // last arc ended. The -90 sweep runs counterclockwise to its left point,
                    // (centerX + 0.05s, centerY + 0.062s).
                    path.arcTo(scratchRect, 270f, -90f);
                    path.lineTo(
                            StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.18f * side, path,
                                    bounds.centerX() + 0.05f * side, bounds) - 0.05f * side,
                            bounds.centerY() + 0.18f * side);
                    path.lineTo(bounds.centerX() - 0.05f * side, bounds.centerY() + 0.1f * side);
                    scratchRect.set(
                            bounds.centerX() - 0.05f * side,
                            bounds.centerY() - 0.073f * side,
                            bounds.centerX() + 0.15f * side,
                            bounds.centerY() + 0.273f * side);
                    // This oval is centered at (centerX + 0.05s, centerY + 0.1s), with half-width
                    // 0.1s and half-height 0.173s. Angle 180 is (centerX - 0.05s, centerY + 0.1s),
                    // the point the previous lineTo reached, and the 90-degree sweep ends at its
                    // top, (centerX + 0.05s, centerY - 0.073s).
                    path.arcTo(scratchRect, 180f, 90f);
                    scratchRect.set(
                            bounds.centerX() - 0.1f * side,
                            bounds.centerY() - 0.26f * side,
                            bounds.centerX() + 0.1f * side,
                            bounds.centerY() - 0.06f * side);
                    // The inner arc has radius 0.1s around (centerX, centerY - 0.16s), and its
                    // 60-degree point is (centerX + 0.05s, centerY - 0.073s), where the last arc
                    // ended. Sweeping -240 counterclockwise ends at angle 180, (centerX - 0.1s,
                    // centerY - 0.16s), so close runs 0.1s left to the start point.
                    path.arcTo(scratchRect, 60f, -240f);
                    path.close();

                    // Add the subregion before setting it as the path for the new layer
                    path.addCircle(bounds.centerX(), bounds.centerY() + 0.28f * side, 0.08f * side,
                            Path.Direction.CW);

                    // The hooked outline and the circle of radius 0.08s, centered 0.28s below the
                    // center, share this one layer and its fill.
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1890233003;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layers.add(layer);
                }

                // Reached after both blocks, with the list holding the background and one
                // foreground layer.
                return layers;
            // Preset 192 has three layers: the background, a centered circle, and a third layer
            // drawn over that circle.
            case 192:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    int side = Math.min(bounds.width(), bounds.height());
                    path = new Path();
                    // With side 100 the circle has radius 37.5, the same 0.375 extent that presets
                    // 190, 195 and 196 use.
                    path.addCircle(bounds.centerX(), bounds.centerY(), 0.375f * side, Path.Direction.CW);
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    path = new Path();
                    // The first subpath of the third layer is a small circle of radius 0.06s,
                    // centered 0.22s above the center. The polygon after it begins with its own
                    // moveTo, so the two are not joined.
                    path.addCircle(
                            bounds.centerX(),
                            bounds.centerY() - 0.22f * side,
                            0.06f * side,
                            Path.Direction.CW);
                    path.moveTo(
                            bounds.centerX() - 0.12f * side,
                            bounds.centerY() - 0.11f * side);
                    path.lineTo(
                            bounds.centerX() + 0.06f * side,
                            bounds.centerY() - 0.11f * side);
                    path.lineTo(
                            StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.16f * side, path,
                                    bounds.centerX() + 0.06f * side, bounds) + 0.12f * side,
                            bounds.centerY() + 0.16f * side);
                    // x2 takes x1 as an argument, so x1 must be computed first. Both calls receive
                    // the path as it stands after the lineTo above, and only the helper call that
                    // takes x2 gives a drawn coordinate.
                    float x1 = StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.2f * side, path,
                            bounds.centerX() + 0.12f * side, bounds) - 0.12f * side;
                    float x2 = StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.2f * side, path, x1, bounds)
                            - 0.12f * side;
                    path.lineTo(
                            StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.16f * side, path, x2, bounds)
                                    - 0.06f * side,
                            bounds.centerY() + 0.16f * side);
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.08f * side, path,
                                    bounds.centerX() - 0.06f * side, bounds) - 0.12f * side,
                            bounds.centerY() - 0.08f * side);
                    path.close();
                    layer.path = path;
                    colorSpec = new ColorSpec();
                    colorSpec.type = 0;

                    // This is the only shade in the class with a positive factor, 0.6, and it has
                    // its own fallback constant.
                    shadeColor = -1882337843;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, 0.6f),
                                ColorMath.shade(g, 0.6f), ColorMath.shade(b, 0.6f));
                    }
                    colorSpec.color = shadeColor;

                    layer.fill = colorSpec;
                    layers.add(layer);
                    return layers;
                }
            // Preset 193 is the background plus a triangle pointing right, sized from three
            // quarters of the shorter side.
            case 193:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    path = new Path();
                    // Math.round on the float product gives an int. A shorter side of 100 gives
                    // size 75, and 101 gives 76, rounded from 75.75.
                    int size = Math.round(Math.min(bounds.width(), bounds.height()) * 0.75f);
                    // Half the width of an equilateral triangle lying on its side
                    float halfWidth = Math.round(Math.sqrt(3.0) / 4.0 * size);
                    // halfWidth is rounded as well, so size 75 gives 32 (from 32.48). The tip sits
                    // 32 pixels right of center and the base 32 pixels left of it.
                    path.moveTo(bounds.centerX() + halfWidth, bounds.centerY());
                    // This is integer division, so size 75 gives halfHeight 37. The base then runs
                    // from centerY - 37 to centerY + 37, which is 74 tall rather than 75.
                    int halfHeight = size / 2;
                    path.lineTo(bounds.centerX() - halfWidth, bounds.centerY() + halfHeight);
                    path.lineTo(bounds.centerX() - halfWidth, bounds.centerY() - halfHeight);
                    path.close();
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layers.add(layer);
                    return layers;
                }
            // Preset 194 mirrors 193: the tip is on the left at centerX - halfWidth, and the base
            // is on the right.
            case 194:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    path = new Path();
                    int size = Math.round(Math.min(bounds.width(), bounds.height()) * 0.75f);
                    float halfWidth = Math.round(Math.sqrt(3.0) / 4.0 * size);
                    path.moveTo(bounds.centerX() - halfWidth, bounds.centerY());
                    int halfHeight = size / 2;
                    path.lineTo(bounds.centerX() + halfWidth, bounds.centerY() - halfHeight);
                    path.lineTo(bounds.centerX() + halfWidth, bounds.centerY() + halfHeight);
                    path.close();
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    // The path is attached here after the fill. Both are plain field writes, so
                    // their order does not matter as long as both come before layers.add.
                    layer.path = path;
                    layers.add(layer);
                    return layers;
                }
            // Preset 195 adds a bar 0.1s wide on the right, from centerX + 0.275s to centerX +
            // 0.375s and 0.75s tall, plus a second subpath that starts at the center.
            case 195:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    int side = Math.min(bounds.width(), bounds.height());
                    path = new Path();
                    path.addRect(
                            bounds.centerX() + 0.275f * side,
                            bounds.centerY() - 0.375f * side,
                            bounds.centerX() + 0.375f * side,
                            bounds.centerY() + 0.375f * side,
                            Path.Direction.CW);
                    // 0 / 16.0f evaluates to 0.0f, so this moveTo starts at the exact center, and
                    // the following lineTo ends at height centerY - 0.375s.
                    path.moveTo(0 / 16.0f + bounds.centerX(), bounds.centerY());
                    path.lineTo(
                            StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.375f * side, path,
                                    bounds.centerX() - 0.375f * side, bounds) - 0.375f * side,
                            bounds.centerY() - 0.375f * side);
                    path.close();
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layers.add(layer);
                    return layers;
                }
            // Preset 196 mirrors 195. The bar is on the left, from centerX - 0.375s to centerX -
            // 0.275s, and the second subpath ends at centerY + 0.375s instead of centerY - 0.375s.
            case 196:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    int side = Math.min(bounds.width(), bounds.height());
                    path = new Path();
                    path.addRect(
                            bounds.centerX() - 0.375f * side,
                            bounds.centerY() - 0.375f * side,
                            bounds.centerX() - 0.275f * side,
                            bounds.centerY() + 0.375f * side,
                            Path.Direction.CW);
                    // Subtracting 0 / 16.0f, which is 0, leaves the start point at the center.
                    path.moveTo(bounds.centerX() - 0 / 16.0f, bounds.centerY());
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.375f * side, path,
                                    bounds.centerX() + 0.375f * side, bounds) + 0.375f * side,
                            bounds.centerY() + 0.375f * side);
                    path.close();
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layers.add(layer);
                    return layers;
                }
            // Like 191, preset 197 adds the background in a separate block and reaches its return
            // only after the second block.
            case 197:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layers.add(layer);
                }

                {
                    int side = Math.min(bounds.width(), bounds.height());

                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    // The outline starts at the top left, (centerX - 0.4s, centerY - 0.2s). It
                    // runs right 0.2s, then down to centerY + 0.1s, the left point of the next
                    // oval.
                    path.moveTo(bounds.centerX() - 0.4f * side, bounds.centerY() - 0.2f * side);
                    path.lineTo(bounds.centerX() - 0.2f * side, bounds.centerY() - 0.2f * side);
                    path.lineTo(bounds.centerX() - 0.2f * side, bounds.centerY() + 0.1f * side);
                    scratchRect.set(
                            bounds.centerX() - 0.2f * side,
                            bounds.centerY(),
                            bounds.centerX(),
                            bounds.centerY() + 0.2f * side);
                    // This oval has radius 0.1s around (centerX - 0.1s, centerY + 0.1s). From 180,
                    // the -90 sweep goes counterclockwise to 90, the bottom point (centerX - 0.1s,
                    // centerY + 0.2s).
                    path.arcTo(scratchRect, 180f, -90f);
                    path.lineTo(bounds.centerX(), bounds.centerY() + 0.2f * side);
                    scratchRect.set(
                            bounds.centerX() - 0.1f * side,
                            bounds.centerY(),
                            bounds.centerX() + 0.1f * side,
                            bounds.centerY() + 0.2f * side);
                    // This oval has radius 0.1s around (centerX, centerY + 0.1s). Angle 90 is
                    // (centerX, centerY + 0.2s), where the previous lineTo ended, and the -90
                    // sweep ends at the right point (centerX + 0.1s, centerY + 0.1s).
                    path.arcTo(scratchRect, 90f, -90f);
                    // x1 and x2 are chained: each call receives the path, and x2's call receives
                    // x1. Only the third helper result becomes a coordinate, in the lineTo below.
                    float x1 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.2f * side, path,
                            bounds.centerX() + 0.1f * side, bounds);
                    float x2 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.2f * side, path, x1, bounds)
                            + 0.2f * side;
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.4f * side, path, x2, bounds)
                                    + 0.4f * side,
                            bounds.centerY() - 0.2f * side);
                    path.lineTo(bounds.centerX() + 0.3f * side, bounds.centerY() - 0.2f * side);
                    scratchRect.set(
                            bounds.centerX() - 0.3f * side,
                            bounds.centerY() - 0.2f * side,
                            bounds.centerX() + 0.3f * side,
                            bounds.centerY() + 0.4f * side);
                    // This oval has radius 0.3s around (centerX, centerY + 0.1s). Its 0-degree
                    // point (centerX + 0.3s, centerY + 0.1s) is 0.3s below the current point, so
                    // arcTo first adds that vertical line and then sweeps 90 degrees to the
                    // bottom, (centerX, centerY + 0.4s).
                    path.arcTo(scratchRect, 0f, 90f);
                    scratchRect.set(
                            bounds.centerX() - 0.4f * side,
                            bounds.centerY() - 0.2f * side,
                            bounds.centerX() + 0.2f * side,
                            bounds.centerY() + 0.4f * side);
                    // This oval is 0.1s further left, so its 90-degree point (centerX - 0.1s,
                    // centerY + 0.4s) is joined to the last arc's end by an automatic line. The
                    // sweep ends at (centerX - 0.4s, centerY + 0.1s), and close runs straight up
                    // to the start.
                    path.arcTo(scratchRect, 90f, 90f);
                    path.close();
                    layer.path = path;
                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layers.add(layer);
                }

                return layers;
            // Preset 198 has the background and then two shaded foreground layers, the second
            // drawn over the first.
            case 198:
                {
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    scratchRect.set(bounds);
                    path.addRect(scratchRect, Path.Direction.CW);
                    layer.path = path;
                    layer.fill = glyphSpec.color;
                    layers.add(layer);
                }

                {
                    int side = Math.min(bounds.width(), bounds.height());
                    DrawLayer layer = new DrawLayer();
                    Path path = new Path();
                    // The first shape starts at the top left, (centerX - 0.28s, centerY - 0.38s),
                    // and runs right to centerX + 0.10s. Its later x values come from the
                    // StringUtils helpers, and the last lineTo ends on the lower edge at centerY +
                    // 0.38s.
                    path.moveTo(bounds.centerX() - 0.28f * side, bounds.centerY() - 0.38f * side);
                    path.lineTo(bounds.centerX() + 0.10f * side, bounds.centerY() - 0.38f * side);
                    float x1 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.18f * side, path,
                            bounds.centerX() + 0.10f * side, bounds) + 0.28f * side;
                    float x2 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.18f * side, path, x1, bounds)
                            + 0.28f * side;
                    path.lineTo(
                            StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.38f * side, path, x2, bounds)
                                    - 0.28f * side,
                            bounds.centerY() + 0.38f * side);
                    path.close();
                    layer.path = path;

                    ColorSpec colorSpec = new ColorSpec();
                    colorSpec.type = 0;
                    int shadeColor = -1890233003;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.3f),
                                ColorMath.shade(g, -0.3f), ColorMath.shade(b, -0.3f));
                    }
                    colorSpec.color = shadeColor;
                    layer.fill = colorSpec;
                    layer = StringUtils.addAndReturnNew(layers, layer);

                    path = new Path();
                    // The second layer starts at (centerX + 0.10s, centerY - 0.38s), the corner
                    // where the first shape's top edge ended. It reaches down to centerY - 0.18s
                    // before closing.
                    path.moveTo(bounds.centerX() + 0.10f * side, bounds.centerY() - 0.38f * side);
                    path.lineTo(
                            StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.18f * side, path,
                                    bounds.centerX() + 0.10f * side, bounds) + 0.28f * side,
                            bounds.centerY() - 0.18f * side
                    );
                    path.close();
                    layer.path = path;
                    colorSpec = new ColorSpec();
                    colorSpec.type = 0;

                    // This layer uses factor -0.5 and its own fallback, where the first layer used
                    // -0.3, so the two layers of this preset get different shades.
                    shadeColor = -1891351484;
                    if (glyphSpec.color != null && glyphSpec.color.type == 0) {
                        int r = Color.red(glyphSpec.color.color) & 0xFF;
                        int g = Color.green(glyphSpec.color.color) & 0xFF;
                        int b = Color.blue(glyphSpec.color.color) & 0xFF;
                        shadeColor = Color.rgb(ColorMath.shade(r, -0.5f),
                                ColorMath.shade(g, -0.5f), ColorMath.shade(b, -0.5f));
                    }
                    colorSpec.color = shadeColor;

                    layer.fill = colorSpec;
                    layers.add(layer);
                }

                return layers;
            // Presets 199 and 200 are handed to helpers that append to the list cleared above and
            // return it.
            case 199:
                return GlyphPathBuilder.buildGridLayers(glyphSpec, bounds);
            case 200:
                return buildArrowLayers(glyphSpec, bounds);
            default:
                // An unknown preset returns null, not an empty list, and leaves the shared list
                // empty because of the clear above.
                return null;
        }
    }

    /**
     * Builds preset 200 by appending the background rectangle and one shaded outline to the shared
     * list, then returning that list. It does not clear the list itself, so a direct call that
     * bypasses buildLayers adds after whatever the last call left there. glyphSpec and bounds must
     * not be null.
     */
    public static List<DrawLayer> buildArrowLayers(GlyphSpec glyphSpec, Rect bounds) {
        DrawLayer layer = new DrawLayer();
        Path path = new Path();
        scratchRect.set(bounds);
        path.addRect(scratchRect, Path.Direction.CW);
        layer.path = path;
        layer.fill = glyphSpec.color;
        layers.add(layer);

        // side is the shorter edge. For bounds 300 by 120 it is 120, so 0.38f * side is 45.6 and
        // the outline spans about 91 pixels across the center.
        int side = Math.min(bounds.width(), bounds.height());
        layer = new DrawLayer();
        path = new Path();
        // The outline's y values step through -0.2s, -0.18s, -0.15s, -0.12s and -0.15s going
        // right, then +0.15s, +0.12s, -0.06s and -0.04s, and close returns to this start point.
        path.moveTo(bounds.centerX() - 0.38f * side, bounds.centerY() - 0.2f * side);
        path.lineTo(bounds.centerX() - 0.31f * side, bounds.centerY() - 0.2f * side);
        path.lineTo(
                StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.18f * side, path,
                        bounds.centerX() - 0.3f * side, bounds) + 0.18f * side,
                bounds.centerY() - 0.18f * side
        );
        path.lineTo(bounds.centerX() + 0.22f * side, bounds.centerY() - 0.15f * side);
        path.lineTo(
                StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.12f * side, path,
                        bounds.centerX() + 0.22f * side, bounds) + 0.31f * side,
                bounds.centerY() - 0.12f * side
        );
        path.lineTo(bounds.centerX() + 0.34f * side, bounds.centerY() - 0.15f * side);
        // x1 depends on the path built so far and feeds the next lineToSumAndCenterX call, so
        // both must follow the segments above.
        float x1 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.15f * side, path,
                bounds.centerX() + 0.37f * side, bounds) + 0.37f * side;
        path.lineTo(
                StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.15f * side, path, x1, bounds) + 0.34f * side,
                bounds.centerY() + 0.15f * side
        );
        path.lineTo(
                StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.12f * side, path,
                        bounds.centerX() + 0.29f * side, bounds) + 0.22f * side,
                bounds.centerY() + 0.12f * side
        );
        // x2 and x3 are chained, and x3's call receives x2. Only the helper call that takes x3
        // gives the x of the next lineTo.
        float x2 = StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.16f * side, path,
                bounds.centerX() + 0.22f * side, bounds) - 0.29f * side;
        float x3 = StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.16f * side, path, x2, bounds)
                - 0.29f * side;
        path.lineTo(
                StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.06f * side, path, x3, bounds) - 0.31f * side,
                bounds.centerY() - 0.06f * side
        );
        path.lineTo(
                StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.04f * side, path,
                        bounds.centerX() - 0.32f * side, bounds) - 0.38f * side,
                bounds.centerY() - 0.04f * side
        );
        path.close();
        layer.path = path;
        ColorSpec colorSpec = new ColorSpec();
        colorSpec.type = 0;
        // The fill uses factor -0.5 on the glyph color, or this fallback constant when that color
        // is null or not type 0.
        int shadeColor = -1891351484;
        if (glyphSpec.color != null && glyphSpec.color.type == 0) {
            int r = Color.red(glyphSpec.color.color) & 0xFF;
            int g = Color.green(glyphSpec.color.color) & 0xFF;
            int b = Color.blue(glyphSpec.color.color) & 0xFF;
            shadeColor = Color.rgb(
                    ColorMath.shade(r, -0.5f),
                    ColorMath.shade(g, -0.5f),
                    ColorMath.shade(b, -0.5f)
            );
        }
        colorSpec.color = shadeColor;
        layer.fill = colorSpec;
        layers.add(layer);
        return layers;
    }

    /**
     * Builds preset 199 by appending the background and one layer whose Path holds four closed
     * subpaths: a shape on the left and three thin shapes on the right, all filled with one shade.
     * Like buildArrowLayers, it depends on the caller to clear the shared list first.
     */
    public static List<DrawLayer> buildGridLayers(GlyphSpec glyphSpec, Rect bounds) {
        DrawLayer layer = new DrawLayer();
        Path path = new Path();
        scratchRect.set(bounds);
        path.addRect(scratchRect, Path.Direction.CW);
        layer.path = path;
        layer.fill = glyphSpec.color;
        layers.add(layer);

        int side = Math.min(bounds.width(), bounds.height());
        layer = new DrawLayer();
        path = new Path();
        // The left shape starts at (centerX - 0.38s, centerY - 0.14s) and runs right to centerX -
        // 0.14s. Its last point before close lies on centerY + 0.14s.
        path.moveTo(
                bounds.centerX() - 0.38f * side,
                bounds.centerY() - 0.14f * side
        );
        path.lineTo(
                bounds.centerX() - 0.14f * side,
                bounds.centerY() - 0.14f * side
        );
        float x1 = StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.38f * side, path,
                bounds.centerX() + 0.10f * side, bounds) + 0.10f * side;
        float x2 = StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.38f * side, path, x1, bounds)
                - 0.14f * side;
        path.lineTo(
                StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.14f * side, path, x2, bounds) - 0.38f * side,
                bounds.centerY() + 0.14f * side
        );
        path.close();

        // minWidth sets the thickness of the three right-hand shapes. For side 100 it is min(5, 1)
        // = 1, and for side 1000 it is min(5, 10) = 5, so it grows with the glyph up to a cap of
        // 5.
        float minWidth = Math.min(5.0f, 0.01f * side);

        // The first right-hand shape runs from (centerX + 0.18s, centerY - 0.14s) out to height
        // centerY - 0.28s + minWidth. It then returns to the start column one minWidth lower,
        // which makes it a sliver minWidth thick.
        path.moveTo(
                bounds.centerX() + 0.18f * side,
                bounds.centerY() - 0.14f * side
        );
        path.lineTo(
                StringUtils.lineToDifferenceAndCenterX(bounds.centerY(), 0.28f * side, path,
                        bounds.centerX() + 0.38f * side, bounds) + 0.38f * side,
                bounds.centerY() - 0.28f * side
                    + minWidth
        );
        path.lineTo(
                bounds.centerX() + 0.18f * side,
                bounds.centerY() - 0.14f * side
                    + minWidth
        );
        path.close();

        // The second right-hand shape runs along the center line from centerX + 0.18s to centerX +
        // 0.38s, then to a point minWidth below, so it is minWidth tall.
        path.moveTo(
                bounds.centerX() + 0.18f * side,
                bounds.centerY()
        );
        path.lineTo(
                bounds.centerX() + 0.38f * side,
                bounds.centerY()
        );
        path.lineTo(
                StringUtils.lineToSumAndCenterX(bounds.centerY(), minWidth, path,
                        bounds.centerX() + 0.38f * side, bounds) + 0.18f * side,
                bounds.centerY()
                    + minWidth
        );
        path.close();

        // The third shape mirrors the first below the center line, starting at centerY + 0.14s and
        // reaching centerY + 0.28s + minWidth.
        path.moveTo(
                bounds.centerX() + 0.18f * side,
                bounds.centerY() + 0.14f * side
        );
        path.lineTo(
                StringUtils.lineToSumAndCenterX(bounds.centerY(), 0.28f * side, path,
                        bounds.centerX() + 0.38f * side, bounds) + 0.38f * side,
                bounds.centerY() + 0.28f * side
                    + minWidth
        );
        path.lineTo(
                bounds.centerX() + 0.18f * side,
                bounds.centerY() + 0.14f * side
                    + minWidth
        );
        path.close();

        layer.path = path;
        ColorSpec colorSpec = new ColorSpec();
        colorSpec.type = 0;
        // All four subpaths share this fill: factor -0.5 on the glyph color, or this fallback when
        // the color is null or not type 0.
        int shadeColor = -1890233003;
        if (glyphSpec.color != null && glyphSpec.color.type == 0) {
            int r = Color.red(glyphSpec.color.color) & 0xFF;
            int g = Color.green(glyphSpec.color.color) & 0xFF;
            int b = Color.blue(glyphSpec.color.color) & 0xFF;
            shadeColor = Color.rgb(
                    ColorMath.shade(r, -0.5f),
                    ColorMath.shade(g, -0.5f),
                    ColorMath.shade(b, -0.5f)
            );
        }
        colorSpec.color = shadeColor;
        layer.fill = colorSpec;
        layers.add(layer);
        // Returns the static list, which holds two entries if it was empty on entry.
        return layers;
    }
}
