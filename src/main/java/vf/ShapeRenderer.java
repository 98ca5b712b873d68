/*
 * Renders one glyph shape onto an Android Canvas. drawElement uses the spec's presetId to choose
 * where the geometry comes from: a single Path from one of several builders, a list of paths or
 * layers, or, for presetIds 227 to 232, a math-sign outline built here into PathCache.sharedPath.
 * A single path goes to drawPath, which paints the spec's own fill and stroke, and each layer goes
 * to drawShape, which paints that layer's fill and stroke. Both wrap their drawing in canvas.save
 * and restore, call applyTransform for rotation and flips, and take the Paint from
 * PaintPool.shared, setting back what they change. An OpacitySpec is kept only when its size is -1
 * by -1 or -2 by -2, and then it shrinks the draw rect.
 */
package vf;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import ag.PathCache;
import bg.PathBuilder;
import ui.progress.FileUtils;
import jg.CompositeGlyph;
import geometry.GlyphSpec;
import geometry.ShapeGeometry;
import host.ViewHost;
import helpers.StringUtils;
import device.s.docreader.office.java.awt.Dimension;
import opacity.OpacitySpec;
import paint.PaintPool;
import app.glyph.GlyphPathBuilder;
import zf.ShapeLookup;

/**
 * Draws glyph shapes: builds or looks up the path of each shape kind
 * and paints its fill and stroke.
 */
public class ShapeRenderer {

    public static Rect tempRect = new Rect();
    /**
     * Static scratch matrix shared by the composite cases of drawElement; each use resets it
     * first, because it still holds the previous call's scale.
     */
    public static Matrix tempMatrix = new Matrix();
    /**
     * Shared instance; the class has no per-instance state.
     */
    public static final ShapeRenderer instance = new ShapeRenderer();

    /**
     * Draws one glyph into itemRect. When the spec's effect is kept, itemRect is changed in place,
     * so the caller's Rect is left shrunk after the call. An unknown presetId, or one of the gaps
     * between listed ids, draws nothing. globalScale sets stroke widths, dash lengths and the
     * scale of stored layer paths.
     */
    public void drawElement(Canvas canvas, ViewHost host,int layerIndex, GlyphSpec spec, Rect itemRect, float globalScale) {

        Dimension textureInfo = null;
        Path path = null;
        // Local copy of the effect; it is set to null below when the size mode is not kept, and
        // the rest of the method passes on this local rather than spec.effect.
        OpacitySpec effect = spec.effect;
        if (effect != null) {
            textureInfo = effect.getSize();
            // The two flags only test the -2 by -2 and -1 by -1 sizes; any other size, including a
            // normal positive one, drops the effect.
            boolean isLayError = (textureInfo.width == -2 && textureInfo.height == -2);
            boolean isBgError = (textureInfo.width == -1 && textureInfo.height == -1);
            if (!isLayError && !isBgError) {
                // Only these two size modes keep the effect
                effect = null;
            } else {
                // Shrink the rect around its center by the effect's scale
                int originalWidth = itemRect.width();
                int originalHeight = itemRect.height();
                // The result is a half-size factor. For example, scale 255 gives 0.5, so the
                // half-width equals half the original width and the rect is unchanged. Scale 128
                // gives about 0.251, so a 200-pixel-wide rect becomes about 100 pixels wide around
                // the same center.
                float paddingScale = (float) effect.getOpacity().scale / 255 * 0.5f;
                float centerX = itemRect.centerX();
                float newWidth = originalWidth * paddingScale;
                float centerY = itemRect.centerY();
                float newHeight = originalHeight * paddingScale;
                // The int casts truncate toward zero, so odd sizes can lose up to a pixel on each
                // side.
                itemRect.set(
                        (int) (centerX - newWidth),
                        (int) (centerY - newHeight),
                        (int) (centerX + newWidth),
                        (int) (centerY + newHeight)
                );
            }
        }
        switch (spec.presetId) {
            case 15: {
                // createPresetShapePath returns either one Path or a List of Paths; each Path in a
                // list is drawn with the spec's own fill and stroke.
                Object shape = FileUtils.createPresetShapePath(spec, itemRect);
                if (shape instanceof Path) {
                    path = (Path) shape;
                } else {
                    List shapePaths = (List) shape;
                    int size = shapePaths.size();
                    for (int i = 0; i < size; i++) {
                        drawPath(canvas, host, layerIndex, spec, (Path) shapePaths.get(i), itemRect, effect, globalScale);
                    }
                    // A list has been fully drawn here, so return rather than fall through to the
                    // single-path draw at the end.
                    return;
                }
                break;
            }

            // Shapes resolved by ShapeLookup: either a single path or a list of layers
            case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13:
            case 16:
            case 19: case 20: case 21: case 22: case 23:
            case 32: case 33: case 34:
            case 37: case 38: case 39: case 40: case 41: case 42: case 43: case 44: case 45: case 46:
            case 47: case 48: case 49: case 50: case 51: case 52: case 53: case 54: case 55: case 56:
            case 57: case 58: case 59: case 60: case 61: case 62: case 63: case 64: case 65: case 66:
            case 67: case 68: case 69: case 70: case 71: case 72: case 73: case 74:
            case 76: case 77: case 78: case 79: case 80: case 81: case 82: case 83: case 84: case 85:
            case 86: case 87: case 88: case 89: case 90: case 91: case 92: case 93: case 94: case 95:
            case 96: case 97: case 98: case 99:
            case 101: case 102: case 103: case 104: case 105: case 106: case 107: case 108: case 109: case 110:
            case 111: case 112: case 113: case 114: case 115: case 116: case 117: case 118: case 119: case 120:
            case 121: case 122: case 123: case 124: case 125: case 126: case 127: case 128:
            case 130: case 131: case 132: case 133: case 134: case 135: case 136:
            case 176: case 177: case 178: case 179: case 180: case 181: case 182: case 183: case 184: case 185:
            case 186: case 187: case 188:
            case 202:
            case 210: case 211: case 212: case 213: case 214: case 215: case 216: case 217: case 218: case 219:
            case 220: case 221: case 222: case 223: case 224: case 225: case 226:
            case 234: case 235: case 236: case 237: case 238: case 239:
            case 244: {
                // ShapeLookup returns either a Path, drawn with the spec's colors, or a list of
                // DrawLayer, each drawn with its own fill and stroke.
                Object shape = ShapeLookup.lookup(spec, itemRect);
                if (shape instanceof Path) {
                    path = (Path) shape;
                } else {
                    List<DrawLayer> layers = (List<DrawLayer>) shape;
                    for (int i = 0; i < layers.size(); i++) {
                        DrawLayer layer = layers.get(i);
                        // Each layer is wrapped in a new DrawLayer before it is passed to
                        // drawShape.
                        DrawLayer coopLayer = new DrawLayer(layer);
                        drawShape(canvas, host, layerIndex, spec, coopLayer, itemRect, effect, globalScale);
                    }
                    return;
                }
                break;
            }

            case 189: case 190: case 191: case 192: case 193: case 194:
            case 195: case 196: case 197: case 198: case 199: case 200: {
                // A null list from GlyphPathBuilder draws nothing, and the method returns in both
                // cases.
                List<DrawLayer> layers = GlyphPathBuilder.buildLayers(spec, itemRect);
                if (layers != null) {
                    int size = layers.size();
                    for (int i = 0; i < size; i++) {
                        drawShape(canvas, host, layerIndex, spec, layers.get(i), itemRect, effect, globalScale);
                    }
                }
                return;
            }

            case 227:
            case 228:
            case 229:
            case 230:
            case 231:
            case 232: {
                // All six math signs are built into one static shared path, so it must be reset
                // first or the previous glyph's contours would remain in it.
                PathCache.sharedPath.reset();
                switch (spec.presetId) {
                    case 227: {
                        // plus sign
                        float arcSize = Math.min(itemRect.width(), itemRect.height()) * 0.24f / 2f;
                        Float[] values = spec.params;
                        if (values != null && values.length >= 1 && values[0] != null) {
                            arcSize = StringUtils.spToPx(values[0], Math.min(itemRect.width(), itemRect.height()), 2);
                        }
                        // The arms stop one eighth of the width or height inside the rect. With a
                        // 100-wide rect, leftX is left + 12.5 and rightX is right - 12.5.
                        float leftX = itemRect.left + itemRect.width() / 8.0f;
                        float rightX = itemRect.right - itemRect.width() / 8.0f;
                        float topY = itemRect.top + itemRect.height() / 8.0f;
                        float bottomY = itemRect.bottom - itemRect.height() / 8.0f;

                        // The outline runs clockwise from the left end of the upper bar edge: up
                        // and around the top arm, out to the right arm, and then through
                        // StringUtils.roundCorner calls and straight segments around the bottom
                        // and left arms before closing.
                        PathCache.sharedPath.moveTo(leftX, itemRect.exactCenterY() - arcSize);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() - arcSize, itemRect.exactCenterY() - arcSize);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() - arcSize, topY);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() + arcSize, topY);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() + arcSize, itemRect.exactCenterY() - arcSize);
                        PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() - arcSize);
                        StringUtils.roundCorner(itemRect, arcSize, PathCache.sharedPath, rightX);
                        StringUtils.roundCorner(itemRect, arcSize, PathCache.sharedPath, itemRect.exactCenterX() + arcSize);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() + arcSize, bottomY);
                        PathCache.sharedPath.lineTo(itemRect.exactCenterX() - arcSize, bottomY);
                        StringUtils.roundCorner(itemRect, arcSize, PathCache.sharedPath, itemRect.exactCenterX() - arcSize);
                        StringUtils.roundCorner(itemRect, arcSize, PathCache.sharedPath, leftX);
                        PathCache.sharedPath.close();

                        path = PathCache.sharedPath;
                        break;
                    }
                    case 228: {
                        // minus sign
                        float roundSize = itemRect.height() * 0.24f / 2f;
                        Float[] values = spec.params;
                        if (values != null && values.length >= 1 && values[0] != null) {
                            roundSize = StringUtils.spToPx(values[0], itemRect.height(), 2);
                        }
                        float leftX = itemRect.left + itemRect.width() / 8.0f;
                        float rightX = itemRect.right - itemRect.width() / 8.0f;

                        PathCache.sharedPath.addRect(leftX, itemRect.exactCenterY() - roundSize, rightX, itemRect.exactCenterY() + roundSize, Path.Direction.CW);
                        path = PathCache.sharedPath;
                        break;
                    }
                    case 229: {
                        // times sign
                        float barWidth = itemRect.height() * 0.24f;

                        Float[] values = spec.params;
                        if (values != null && values.length >= 1 && values[0] != null) {
                            barWidth = itemRect.height() * values[0];
                        }
                        float rectHeight = itemRect.height();

                        // The arms run along the rect's diagonals with slope aspectRatio = height
                        // / width, so the X stretches with non-square rects.
                        float aspectRatio = rectHeight / itemRect.width();
                        float aspectRatio2 = aspectRatio * aspectRatio;

                        // b2 is the vertical offset of each arm edge from the diagonal through the
                        // center: half the bar width times sqrt(slope squared + 1). With a 100 by
                        // 100 rect and barWidth 24, b2 = 24 * 1.414 / 2, which is about 16.97.
                        float b2 = barWidth * (float) Math.sqrt(aspectRatio2 + 1) / 2;
                        // a2 places the end cap of each arm on the line x / slope + y = a2, which
                        // is perpendicular to the diagonal. For 100 by 100, a2 = 141.42 * 1.414 /
                        // 4, which is about 50.
                        float a2 = (float) Math.sqrt((itemRect.width() * itemRect.width() + itemRect.height() * itemRect.height())) * (float) Math.sqrt(1 / aspectRatio2 + 1) / 4;
                        float centerX = (itemRect.right + itemRect.left) / 2.0f;
                        float centerY = itemRect.exactCenterY();

                        // p1 and p2 are where the upper and lower arm edges (y = slope*x + b2 and
                        // y = slope*x - b2) meet that cap line. For 100 by 100: p1 is about
                        // (16.51, 33.49) and p2 is about (33.49, 16.51), and both add up to 50.
                        float p1x = (a2 - b2) / (1 / aspectRatio + aspectRatio);
                        float p1y = aspectRatio * p1x + b2;
                        float p2x = (a2 + b2) / (1 / aspectRatio + aspectRatio);
                        float p2y = aspectRatio * p2x - b2;

                        // Twelve vertices trace the X; y offsets are taken upward from the center,
                        // so they are subtracted for points above it. The notches sit at b2 above
                        // and below the center and at b2 / slope to the left and right.
                        PathCache.sharedPath.moveTo(centerX, centerY - b2);
                        PathCache.sharedPath.lineTo(centerX + p1x, centerY - p1y);
                        PathCache.sharedPath.lineTo(centerX + p2x, centerY - p2y);
                        PathCache.sharedPath.lineTo(centerX + b2 / aspectRatio, centerY);
                        PathCache.sharedPath.lineTo(centerX + p2x, centerY + p2y);
                        PathCache.sharedPath.lineTo(centerX + p1x, centerY + p1y);
                        PathCache.sharedPath.lineTo(centerX, centerY + b2);
                        PathCache.sharedPath.lineTo(centerX - p1x, centerY + p1y);
                        PathCache.sharedPath.lineTo(centerX - p2x, centerY + p2y);
                        PathCache.sharedPath.lineTo(centerX - b2 / aspectRatio, centerY);
                        PathCache.sharedPath.lineTo(centerX - p2x, centerY - p2y);
                        PathCache.sharedPath.lineTo(centerX - p1x, centerY - p1y);
                        PathCache.sharedPath.close();

                        path = PathCache.sharedPath;

                        break;
                    }
                    case 230: {
                        // division sign: a bar with a dot above and below
                        float radius = itemRect.height() * 0.2352f / 2f;
                        float tailHeight = itemRect.height() * 0.0588f;
                        float tailWidth = itemRect.height() * 0.1176f;
                        Float[] values = spec.params;
                        // Overrides apply only when at least three params are present. The first
                        // goes through spToPx; the other two are fractions of the rect height.
                        if (values != null && values.length >= 3) {
                            if (values[0] != null) {
                                radius = StringUtils.spToPx(values[0], itemRect.height(), 2);
                            }
                            if (values[1] != null) {
                                tailHeight = values[1] * itemRect.height();
                            }
                            if (values[2] != null) {
                                tailWidth = values[2] * itemRect.height();
                            }

                        }

                        float leftX = itemRect.left + itemRect.width() / 8.0f;
                        float rightX = itemRect.right - itemRect.width() / 8.0f;

                        PathCache.sharedPath.addRect(leftX, itemRect.exactCenterY() - radius, rightX, itemRect.exactCenterY() + radius, Path.Direction.CW);

                        PathCache.sharedPath.moveTo(itemRect.exactCenterX() + tailWidth, itemRect.exactCenterY() - radius - tailHeight - tailWidth);
                        // Each dot center sits past the bar edge by the gap plus one dot radius,
                        // so the dot just clears the gap.
                        PathCache.sharedPath.addCircle(itemRect.exactCenterX(), itemRect.exactCenterY() - radius - tailHeight - tailWidth, tailWidth, Path.Direction.CW);//top
                        PathCache.sharedPath.moveTo(itemRect.exactCenterX(), itemRect.exactCenterY() + radius + tailHeight + tailWidth);
                        PathCache.sharedPath.addCircle(itemRect.exactCenterX(), itemRect.exactCenterY() + radius + tailHeight + tailWidth, tailWidth, Path.Direction.CW);//bottom

                        path = PathCache.sharedPath;
                        break;
                    }
                    case 231: {
                        // equals sign
                        float radius = itemRect.height() * 0.2352f;
                        float tailHeight = itemRect.height() * 0.1176f / 2f;
                        Float[] values = spec.params;
                        // Overrides need at least two params; the first is a fraction of the
                        // height and the second goes through spToPx.
                        if (values != null && values.length >= 2) {
                            if (values[0] != null) {
                                radius = values[0] * itemRect.height();
                            }
                            if (values[1] != null) {
                                tailHeight = StringUtils.spToPx(values[1], itemRect.height(), 2);
                            }
                        }

                        PathCache.sharedPath.reset();

                        // The upper bar spans from tailHeight + radius to tailHeight above center,
                        // and the lower bar mirrors it below, with the same one-eighth side insets
                        // as the other signs.
                        PathCache.sharedPath.addRect(itemRect.left + itemRect.width() / 8.0f, itemRect.exactCenterY() - tailHeight - radius, itemRect.right - itemRect.width() / 8.0f, itemRect.exactCenterY() - tailHeight, Path.Direction.CW);
                        PathCache.sharedPath.moveTo(itemRect.left + itemRect.width() / 8.0f, itemRect.exactCenterY() + tailHeight);
                        PathCache.sharedPath.addRect(itemRect.left + itemRect.width() / 8.0f, itemRect.exactCenterY() + tailHeight, itemRect.right - itemRect.width() / 8.0f, itemRect.exactCenterY() + tailHeight + radius, Path.Direction.CW);

                        path = PathCache.sharedPath;
                        break;
                    }
                    case 232: {
                        // not-equal sign: two bars crossed by a slash
                        float barHeight = itemRect.height() * 0.2352f;
                        float halfGap = itemRect.height() * 0.1176f / 2f;
                        Float[] values = spec.params;
                        float slashDeg = 110f;
                        if (values != null && values.length >= 3) {
                            if (values[0] != null) {
                                barHeight = itemRect.height() * values[0];
                            }
                            if (values[1] != null) {
                                slashDeg = StringUtils.spToPx(values[1], 10f, 6);
                            }
                            if (values[2] != null) {
                                halfGap = StringUtils.spToPx(values[2], itemRect.height(), 2);
                            }
                        }

                        // topRadian is the slash's slope with y taken upward. tan(110 degrees) is
                        // about -2.747, so the default slope is about +2.747 and the first branch
                        // below is taken.
                        float topRadian = -(float) Math.tan(Math.toRadians(slashDeg));
                        float topRadian2 = topRadian * topRadian;
                        // izQ is the vertical offset of each slash edge from the slash's center
                        // line, in the same way as b2 for the times sign. With slope 2.747 and bar
                        // 23.52 it is about 2.924 * 11.76, or 34.38.
                        float izQ = (float) Math.sqrt(topRadian2 + 1) * barHeight / 2;

                        // p1 is the constant of the cap line x / slope + y = p1, which is
                        // perpendicular to the slash and passes through (p2, p3). That point is
                        // where the upper slash edge reaches the top of the rect, h / 2 above
                        // center.
                        float p1 = itemRect.height() / 2f - (izQ - itemRect.height() / 2f) / topRadian2;
                        float centerX = itemRect.exactCenterX();
                        float centerY = itemRect.exactCenterY();
                        float p2 = (itemRect.height() / 2f - izQ) / topRadian;
                        float p3 = itemRect.height() / 2f;
                        // (p4, p5) is where the lower slash edge y = slope*x - izQ meets that cap
                        // line, giving the slash's square-cut tip.
                        float p4 = (p1 + izQ) / (1 / topRadian + topRadian);
                        float p5 = topRadian * p4 - izQ;
                        float outerY = halfGap + barHeight;
                        // p6 and p7 are the x positions where the two slash edges cross the bars'
                        // outer edge (outerY from center); p8 and p9 are the crossings at the
                        // bars' inner edge (halfGap).
                        float p6 = (outerY - izQ) / topRadian;
                        float p7 = (outerY + izQ) / topRadian;
                        float p8 = (halfGap - izQ) / topRadian;
                        float p9 = (izQ + halfGap) / topRadian;
                        float leftX = itemRect.left + itemRect.width() / 8.0f;
                        float rightX = itemRect.right - itemRect.width() / 8.0f;

                        PathCache.sharedPath.reset();
                        PathCache.sharedPath.moveTo(leftX, itemRect.exactCenterY() - halfGap - barHeight);
                        float top = centerY - outerY;
                        float upperInnerY = centerY - halfGap;
                        float lowerInnerY = centerY + halfGap;
                        float bottom = outerY + centerY;
                        float closingX;
                        // For a positive slope, p6 lies left of p7 and p8 left of p9. For a
                        // negative slope these pairs swap sides, so the else branch visits the
                        // same vertices in swapped order to keep each edge running in one
                        // direction.
                        if (topRadian >= 0) {
                            PathCache.sharedPath.lineTo(centerX + p6, top);
                            PathCache.sharedPath.lineTo(centerX + p2, centerY - p3);
                            PathCache.sharedPath.lineTo(centerX + p4, centerY - p5);
                            PathCache.sharedPath.lineTo(centerX + p7, top);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() - halfGap - barHeight);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() - halfGap);
                            PathCache.sharedPath.lineTo(centerX + p9, upperInnerY);
                            PathCache.sharedPath.lineTo(centerX - p8, lowerInnerY);
                            StringUtils.roundCorner(itemRect, halfGap, PathCache.sharedPath, rightX);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() + halfGap + barHeight);
                            PathCache.sharedPath.lineTo(centerX - p6, bottom);
                            PathCache.sharedPath.lineTo(centerX - p2, p3 + centerY);
                            PathCache.sharedPath.lineTo(centerX - p4, centerY + p5);
                            PathCache.sharedPath.lineTo(centerX - p7, bottom);
                            PathCache.sharedPath.lineTo(leftX, itemRect.exactCenterY() + halfGap + barHeight);
                            StringUtils.roundCorner(itemRect, halfGap, PathCache.sharedPath, leftX);
                            PathCache.sharedPath.lineTo(centerX - p9, lowerInnerY);
                            closingX = centerX + p8;
                        } else {
                            PathCache.sharedPath.lineTo(centerX + p7, top);
                            PathCache.sharedPath.lineTo(centerX + p4, centerY - p5);
                            PathCache.sharedPath.lineTo(centerX + p2, centerY - p3);
                            PathCache.sharedPath.lineTo(centerX + p6, top);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() - halfGap - barHeight);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() - halfGap);
                            PathCache.sharedPath.lineTo(centerX + p8, upperInnerY);
                            PathCache.sharedPath.lineTo(centerX - p9, lowerInnerY);
                            StringUtils.roundCorner(itemRect, halfGap, PathCache.sharedPath, rightX);
                            PathCache.sharedPath.lineTo(rightX, itemRect.exactCenterY() + halfGap + barHeight);
                            PathCache.sharedPath.lineTo(centerX - p7, bottom);
                            PathCache.sharedPath.lineTo(centerX - p4, p5 + centerY);
                            PathCache.sharedPath.lineTo(centerX - p2, centerY + p3);
                            PathCache.sharedPath.lineTo(centerX - p6, bottom);
                            PathCache.sharedPath.lineTo(leftX, itemRect.exactCenterY() + halfGap + barHeight);
                            StringUtils.roundCorner(itemRect, halfGap, PathCache.sharedPath, leftX);
                            PathCache.sharedPath.lineTo(centerX - p8, lowerInnerY);
                            closingX = centerX + p9;
                        }

                        // Both branches end on the upper bar's inner edge at the slash crossing
                        // chosen above, and then return to the left inset before closing.
                        PathCache.sharedPath.lineTo(closingX, upperInnerY);
                        PathCache.sharedPath.lineTo(leftX, itemRect.exactCenterY() - halfGap);
                        PathCache.sharedPath.close();

                        path = PathCache.sharedPath;
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 233: {
                tempMatrix.reset();
                // Scale is applied before the offset, so the layer path is scaled about the origin
                // and then shifted to the rect's top-left corner without the shift itself being
                // scaled.
                tempMatrix.postScale(globalScale, globalScale);
                List<DrawLayer> layers = ((CompositeGlyph) spec).layers;
                for (int i = 0; i < layers.size(); i++) {
                    DrawLayer currentLayer = layers.get(i);
                    DrawLayer coopLayer = new DrawLayer(currentLayer);
                    coopLayer.path.transform(tempMatrix);
                    coopLayer.path.offset(itemRect.left, itemRect.top);
                    drawShape(canvas, host, layerIndex, spec, coopLayer, itemRect, effect, globalScale);
                }
                return;
            }
            case 240:
            case 241:
            case 242:
            case 243:
            case 245:
            case 246:
                // PathBuilder's path is drawn with the spec's fill and stroke; a null path draws
                // nothing.
                path = PathBuilder.build(spec, itemRect);
                if (path != null) {
                    drawPath(canvas, host, layerIndex, spec, path, itemRect, effect, globalScale);
                }
                return;
            case 247:
            case 248:
            case 249: {
                tempMatrix.reset();
                tempMatrix.postScale(globalScale, globalScale);
                List<DrawLayer> layers = ((ShapeGeometry) spec).layers;
                // Layers are drawn against this copy so the caller's itemRect is not changed here.
                Rect boundsRect = new Rect(itemRect);
                // With a zero width or height, the bounds come from the first layer's path before
                // it is scaled. That path requires at least one layer, and the int casts truncate
                // the bounds.
                if ((itemRect.width() == 0 || itemRect.height() == 0)) {
                    RectF mapRect = new RectF();
                    layers.get(0).path.computeBounds(mapRect, true);
                    boundsRect.set((int) mapRect.left, (int) mapRect.top, (int) mapRect.right, (int) mapRect.bottom);
                }
                for (int i = 0; i < layers.size(); i++) {
                    DrawLayer layer = layers.get(i);
                    DrawLayer coopLayer = new DrawLayer(layer);
                    coopLayer.path.transform(tempMatrix);
                    // Paths are still offset by itemRect, while the transform and fill below use
                    // boundsRect.
                    coopLayer.path.offset(itemRect.left, itemRect.top);
                    drawShape(canvas, host, layerIndex, spec, coopLayer, boundsRect, effect, globalScale);
                }
                return;
            }
            default:
                return;
        }
        // Reached only by the cases that end with break: 15 and the lookup cases when they return
        // a single Path, and the math signs. A default inner case leaves path null, and drawPath
        // then returns at once.
        drawPath(canvas, host, layerIndex, spec, path, itemRect, effect, globalScale);
    }

    /**
     * Paints one path using the spec's own color and stroke. A null path is ignored before any
     * canvas or paint state is touched.
     */
    public void drawPath(Canvas canvas, ViewHost host, int layerIndex, GlyphSpec spec, Path path, Rect rect, OpacitySpec effect, float globalScale) {
        if (path == null) return;
        canvas.save();
        // The Paint comes from a shared cache. Color, style, alpha, stroke width and dash effect
        // are saved here and put back at the end so other users of the cache see it unchanged.
        Paint paint = PaintPool.shared.obtain();
        int tempColor = paint.getColor();
        Paint.Style tempStyle = paint.getStyle();
        int originAlpha = paint.getAlpha();
        float tempWidth = paint.getStrokeWidth();
        PathEffect tempEffect = paint.getPathEffect();

        // The transform goes inside the save, so rotation and flips stop at the restore at the
        // end.
        applyTransform(canvas, rect, spec.rotation, spec.flipX, spec.flipY, effect);

        // fill
        if (spec.color != null) {
            paint.setStyle(Paint.Style.FILL);
            FileUtils.drawPathFill(canvas, host, layerIndex, spec.color, rect, effect, globalScale, path, paint);
            // Alpha is put back after each pass so the stroke starts from the same alpha the fill
            // started from.
            paint.setAlpha(originAlpha);
        }
        // stroke
        if (spec.hasStroke()) {
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is the stroke's column value times globalScale; for example, column 2
            // at scale 1.5 gives a 3-pixel stroke.
            paint.setStrokeWidth(spec.stroke.column * globalScale);
            {
                if (spec.stroke.applied) {
                    float baseStep = 5f * globalScale;
                    // Dashes and gaps are both 5 times globalScale, with a phase of 10. At scale 2
                    // the stroke is drawn as 10 pixels on and 10 pixels off, starting 10 pixels
                    // into the pattern.
                    paint.setPathEffect(new DashPathEffect(new float[]{baseStep, baseStep}, 10f));
                }
            }
            FileUtils.drawPathFill(canvas, host, layerIndex, spec.stroke.font, rect, effect, globalScale, path, paint);
            paint.setAlpha(originAlpha);
        }

        // Every setting changed above is put back before the restore, even when neither fill nor
        // stroke ran.
        paint.setAlpha(originAlpha);
        paint.setColor(tempColor);
        paint.setStyle(tempStyle);
        paint.setStrokeWidth(tempWidth);
        paint.setPathEffect(tempEffect);
        canvas.restore();
    }

    /**
     * Same two-pass drawing as drawPath, but the fill, stroke flag and line format come from the
     * layer instead of the spec, while rotation, flips and the effect still come from the spec.
     */
    public void drawShape(Canvas canvas, ViewHost host, int layerIndex, GlyphSpec spec, DrawLayer targetLayer, Rect rect, OpacitySpec effect, float globalScale) {
        canvas.save();
        Paint paint = PaintPool.shared.obtain();
        // Put back at the end, as in drawPath, so other users of the shared paint see it unchanged.
        int tempColor = paint.getColor();
        Paint.Style tempStyle = paint.getStyle();
        float tempWidth = paint.getStrokeWidth();
        PathEffect tempEffect = paint.getPathEffect();

        applyTransform(canvas, rect, spec.rotation, spec.flipX, spec.flipY, effect);
        // Fill
        int originAlpha = paint.getAlpha();
        if (targetLayer.fill != null) {
            paint.setStyle(Paint.Style.FILL);
            FileUtils.drawPathFill(canvas, host, layerIndex, targetLayer.fill, rect, effect, globalScale, targetLayer.path, paint);
            paint.setAlpha(originAlpha);
        }
        // Stroke
        if (targetLayer.stroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(targetLayer.lineFormat.column * globalScale);
            // A layer can turn off dashing with dashDisabled even when its line format asks for
            // dashes.
            if (targetLayer.lineFormat.applied && !targetLayer.dashDisabled) {
                float baseStep = 5f * globalScale;
                paint.setPathEffect(new DashPathEffect(new float[]{baseStep, baseStep}, 10f));
            }
            FileUtils.drawPathFill(canvas, host, layerIndex, targetLayer.lineFormat.font, rect, effect, globalScale, targetLayer.path, paint);
            paint.setAlpha(originAlpha);
        }

        // Alpha is not reset here because each pass above has already put it back.
        paint.setColor(tempColor);
        paint.setStyle(tempStyle);
        paint.setStrokeWidth(tempWidth);
        paint.setPathEffect(tempEffect);
        canvas.restore();
    }

    /**
     * Adds the effect's rotation and then applies flips and rotation to the canvas. The caller
     * must save and restore the canvas around this call, as drawPath and drawShape do.
     */
    public final void applyTransform(Canvas canvas, Rect rect, float rotation, boolean flipX, boolean flipY, OpacitySpec effect) {
        if (effect != null) {
            rotation += (float) effect.getOpacity().rotation;
        }
        if (flipY) {
            // The three calls map y to top + bottom - y, mirroring across the rect's middle. With
            // top 10 and bottom 50, a point at y = 10 lands at 50.
            canvas.translate(rect.left, rect.bottom);
            canvas.scale(1, -1);
            canvas.translate(-rect.left, -rect.top);
            // A mirror reverses the direction of rotation, so the angle is negated; with both
            // flips it is negated twice and keeps its sign.
            rotation = -rotation;
        }
        if (flipX) {
            // The same pattern for x: x maps to left + right - x, mirroring across the rect's
            // vertical center line.
            canvas.translate(rect.right, rect.top);
            canvas.scale(-1, 1);
            canvas.translate(-rect.left, -rect.top);
            rotation = -rotation;
        }
        if (rotation != 0f) {
            // Rotation is about the rect's center. Both flips map the rect onto itself, so that
            // center is the same before and after them.
            canvas.rotate(rotation, rect.centerX(), rect.centerY());
        }
    }
}
