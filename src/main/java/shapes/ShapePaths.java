/*
 * Builds closed Android Path outlines for arrow, callout and bent-arrow shapes fitted to a Rect,
 * tracing straight edges with lineTo and elliptical curves with arcTo. Every builder except
 * curvedTabPath reads spec.params as optional fractions: a null or empty array, a too-short array
 * or a null entry falls back to a built-in fraction, and each fraction is multiplied by the bounds
 * width or height before use. The single-path builders append one contour to the static sharedPath
 * and return that same object, and nothing here resets it, so consecutive calls accumulate
 * contours. The split builders return two new Paths each. Any builder that draws an arc sets the
 * static scratchRect just before each arcTo, so every call works on this shared state.
 */
package shapes;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import geometry.GlyphSpec;
import helpers.StringUtils;

/**
 * Builds outline {@link Path}s for arrow and callout shapes inside a bounding {@link Rect}.
 *
 * <p>Optional shape parameters are fractions of the width or height of the bounds. The
 * single-path builders append to the shared {@link #sharedPath} and return it; the split
 * builders return freshly created paths.</p>
 */
public class ShapePaths extends PathShape {
    /**
     * One Path object shared by all single-path builders and returned as their result. No method
     * in this class calls reset on it, so each call adds another closed contour after whatever it
     * already holds. A caller that keeps the returned reference will also see shapes that later
     * calls append.
     */
    public static Path sharedPath = new Path();
    /**
     * Oval bounds reused by every arcTo in the class; locals such as arc1, arc2, arcBounds and
     * leftCircle all alias this one object. Each arc sets it right before its arcTo, because the
     * previous arc may have left a different oval in it. In splitArrowHorizontal, for example,
     * arc2's oval would still be set when leftArc needs the left oval again.
     */
    public static RectF scratchRect = new RectF();

    /**
     * Traces one contour: a stem rising from the bottom-left, a quarter arc bending it right, and
     * a head whose tip sits on the right edge at height bodyHeight/2, then an inner arc back down
     * to the stem's right side. params[0] is the head base's x offset as a fraction of width
     * (default 0.7). params[1] is the gap between the head's top corner and the shaft's top edge
     * as a fraction of height (default 0.125). For 100x100 bounds at the origin this gives offset
     * 70, arrowHeight 13 (Math.round takes 12.5 up) and bodyHeight 57.
     */
    public static Path speechBubblePath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowLeftOffset;
        int arrowHeight;

        // Reading spec.params throws NullPointerException when spec is null; a null params array
        // is accepted and takes the default branch.
        Float[] params = spec.params;
        // A zero-length array also takes the else branch, so it produces the same shape as a null
        // array.
        if (params != null && params.length >= 1) {
            float p0 = 0.7f;
            if (params[0] != null) {
                p0 = params[0] * bounds.width();
            } else {
                p0 = bounds.width() * p0;
            }
            // The default fraction is not rounded before this Math.round, so both branches round
            // exactly once.
            arrowLeftOffset = Math.round(p0);

            float p1 = 0.125f;
            if (params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.height();
            } else {
                p1 = bounds.height() * p1;
            }
            arrowHeight = Math.round(p1);
        } else {
            arrowLeftOffset = Math.round(0.7f * bounds.width());
            arrowHeight = Math.round(bounds.height() * 0.125f);
        }

        // Both the head's base line and the vertical centre of both arcs hang off this value,
        // which is fixed at 0.57 of the height; no param changes it.
        float bodyHeight = 0.57f * bounds.height();

        sharedPath.moveTo(bl, bb);
        sharedPath.lineTo(bl, bt + bodyHeight);

        RectF arc1 = scratchRect;
        // The oval spans (bl, bt+arrowHeight) to (bl+1.04w, bt+2*bodyHeight-arrowHeight), so its
        // vertical centre is bt+bodyHeight. Its 180° start point is therefore exactly where the
        // previous lineTo ended, and arcTo adds no joining segment. With the 100x100 defaults the
        // oval is (0,13)-(104,101), and the quarter arc ends at its top, (52,13), on the shaft's
        // top edge.
        arc1.set(bl, bt + arrowHeight, bl + 1.04f * bounds.width(), bodyHeight - arrowHeight + (bt + bodyHeight));
        sharedPath.arcTo(arc1, 180.0f, 90.0f);

        // Draws the head: across to its base at the shaft's top edge, up to bt, to the tip at (br,
        // bt+bodyHeight/2), back down to bt+bodyHeight, then up to the shaft's lower edge. With
        // defaults the points are (70,13), (70,0), (100,28.5), (70,57) and (70,44).
        sharedPath.lineTo(bl + arrowLeftOffset, bt + arrowHeight);
        sharedPath.lineTo(bl + arrowLeftOffset, bt);
        sharedPath.lineTo(br, bt + bodyHeight / 2.0f);
        sharedPath.lineTo(bl + arrowLeftOffset, bt + bodyHeight);
        sharedPath.lineTo(bl + arrowLeftOffset, bt + bodyHeight / 2.0f + (bodyHeight - arrowHeight * 2) / 2.0f);
        // Shaft thickness as a fraction of height, reused as a fraction of width for the inner
        // arc's left edge and the stem's right side. With defaults (57-26)/100 = 0.31, so the stem
        // spans x 0 to 31 at the bottom.
        float widthScale = (bodyHeight - arrowHeight * 2) / bounds.height();

        RectF arc2 = scratchRect;
        float left = bl + widthScale * bounds.width();
        float top = bt + bodyHeight / 2.0f + (bodyHeight - arrowHeight * 2) / 2.0f;
        // The inner oval's right edge comes from StringUtils.lerpFloat with these arguments. Top
        // and bottom sit symmetrically about bt+bodyHeight (44 and 70 with defaults), so the 270°
        // start point is level with the previous point and any segment arcTo adds there is
        // horizontal.
        float right = StringUtils.lerpFloat(1.14f, widthScale, bounds.width(), bl);
        float bottom = bt + bodyHeight + bodyHeight - (bodyHeight / 2.0f + (bodyHeight - arrowHeight * 2) / 2.0f);
        arc2.set(left, top, right, bottom);
        // The negative sweep runs counterclockwise on screen, from the oval's top to its leftmost
        // point (left, bt+bodyHeight). The next lineTo drops straight down from there to the
        // bottom edge.
        sharedPath.arcTo(arc2, 270.0f, -90.0f);

        // Stem's right side, (31,100) with defaults; close() runs along the bottom edge back to
        // (bl,bb).
        sharedPath.lineTo(bl + widthScale * bounds.width(), bb);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces an L-shaped arrow: a head pointing up at the top-right, a vertical shaft down to the
     * bottom edge, and a leg running left along the bottom to the left edge. params[0] and
     * params[1] are fractions of width (defaults 0.43 and 0.86), and params[2] is a fraction of
     * height (default 0.28). For 100x100 bounds at the origin the defaults give 43, 86 and 28. The
     * contour then visits (57,28), (43,28), (71.5,0), (100,28), (86,28), (86,100), (0,100), (0,71)
     * and (57,71).
     */
    public static Path chevronPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;
        float wingExtension;
        float wingWidth;
        float chevronHeight;

        Float[] params = spec.params;
        if (params != null && params.length >= 1) {
            float p0;
            // Explicit fractions stay unrounded floats, while the defaults are rounded to whole
            // pixels. The two branches can therefore differ by under a pixel for the same
            // fraction.
            if (params[0] != null) {
                p0 = params[0] * bounds.width();
            } else {
                p0 = 0.43f * bounds.width();
                p0 = Math.round(p0);
            }
            wingExtension = p0;

            float p1;
            if (params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.width();
            } else {
                p1 = 0.86f * bounds.width();
                p1 = Math.round(p1);
            }
            chevronHeight = p1;

            float p2;
            if (params.length >= 3 && params[2] != null) {
                p2 = params[2] * bounds.height();
            } else {
                p2 = 0.28f * bounds.height();
                p2 = Math.round(p2);
            }
            wingWidth = p2;
        } else {
            wingExtension = 0.43f * bounds.width();
            wingExtension = Math.round(wingExtension);
            chevronHeight = 0.86f * bounds.width();
            chevronHeight = Math.round(chevronHeight);
            wingWidth = 0.28f * bounds.height();
            wingWidth = Math.round(wingWidth);
        }

        // innerLeft is the width of the head's base, from bl+wingExtension to br (57 with
        // defaults). chevronLeft works out to 2*chevronHeight - width - wingExtension, the shaft's
        // thickness: 172-100-43 = 29, so the shaft spans x 57 to 86.
        float innerLeft = bounds.width() - wingExtension;
        float chevronLeft = innerLeft - (bounds.width() - chevronHeight) * 2.0f;

        sharedPath.moveTo(bl + chevronHeight - chevronLeft, bt + wingWidth);
        sharedPath.lineTo(bl + wingExtension, bt + wingWidth);
        // The tip sits at the middle of the head's base, br - innerLeft/2, which is 71.5 with
        // defaults.
        sharedPath.lineTo(br - innerLeft / 2.0f, bt);
        sharedPath.lineTo(br, bt + wingWidth);
        sharedPath.lineTo(bl + chevronHeight, bt + wingWidth);
        sharedPath.lineTo(bl + chevronHeight, bb);
        sharedPath.lineTo(bl, bb);

        // The bottom leg's thickness is the shaft thickness rescaled from width to height, so it
        // matches the shaft on square bounds (29 in the default 100x100 case). This is float
        // division, so zero-width bounds give 0/0, which is NaN rather than an exception.
        float drop = bounds.height() * chevronLeft / bounds.width();
        sharedPath.lineTo(bl, bb - drop);
        // This repeats the chevronLeft expression, so the leg's inner corner lies directly under
        // the shaft's left edge at x = bl+chevronHeight-indent (57). close() then returns straight
        // up to the start point.
        float indent = innerLeft - (bounds.width() - chevronHeight) * 2.0f;
        sharedPath.lineTo(bl + chevronHeight - indent, bb - drop);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Returns two new Paths that together form a band arching up from the bottom-left and down to
     * a head pointing down near the bottom-right. The first Path is the rising half; the second is
     * the falling half with the head. params[0] and params[1] are fractions of width (defaults 0.6
     * and 0.9), and params[2] is a fraction of height (0.66667, or 0.666667 when params is null or
     * empty). For 100x100 at the origin this gives headWidth 60, headOpening 90 and shaftHeight
     * 67.
     */
    public static List<Path> splitArrowHorizontal(GlyphSpec spec, Rect bounds) {
        ArrayList<Path> results = new ArrayList<Path>(2);
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        float headWidth;
        float headOpening;
        float shaftHeight;
        // only an explicit third parameter clamps a negative wing width to zero
        boolean clampWings = false;

        Float[] params = spec.params;
        // Created per call so each result list holds fresh Paths; only the arc ovals go through
        // the shared scratchRect.
        Path path = new Path();
        if (params != null && params.length >= 1) {
            if (params[0] != null) {
                headWidth = params[0] * bounds.width();
            } else {
                headWidth = Math.round(bounds.width() * 0.6f);
            }

            if (params.length >= 2 && params[1] != null) {
                headOpening = params[1] * bounds.width();
            } else {
                headOpening = Math.round(bounds.width() * 0.9f);
            }

            if (params.length >= 3 && params[2] != null) {
                shaftHeight = params[2] * bounds.height();
                clampWings = true;
            } else {
                shaftHeight = Math.round(bounds.height() * 0.66667f);
            }
        } else {
            headWidth = Math.round(bounds.width() * 0.6f);
            headOpening = Math.round(bounds.width() * 0.9f);
            shaftHeight = Math.round(bounds.height() * 0.666667f);
        }

        // Derived sizes for the 100x100 defaults: headOffset 40 and halfHeadWidth 20 (half the
        // head's base). wingsWidth = 2*(headOpening-headWidth) - headOffset = 20, the band's
        // thickness. tailDepth 33 is how far above the bottom the head's base sits. halfWings is
        // 10, and halfShaft = (100-20-10)/2 = 35 is the horizontal radius of both ovals.
        float headOffset = bounds.width() * 0.4f;
        float halfHeadWidth = (bounds.width() - headWidth) / 2.0f;
        float wingsWidth = headOffset - (headOffset - (headOpening - headWidth)) * 2.0f;
        if (clampWings && wingsWidth < 0.0f) {
            wingsWidth = 0.0f;
        }
        float tailDepth = bounds.height() - shaftHeight;
        float halfWings = wingsWidth / 2.0f;
        float halfShaft = (bounds.width() - halfHeadWidth - halfWings) / 2.0f;
        float labelHeight = bounds.height();

        // First path: from (bl,bb), the 180° to 270° arc of the oval (bl,bt)-(bl+2*halfShaft,
        // bt+2h) climbs to its top at (bl+halfShaft, bt). A line then moves right by wingsWidth,
        // and the same oval shifted right by wingsWidth carries the inner edge back down to
        // (bl+wingsWidth, bb). With defaults this is (0,100) to (35,0), then to (55,0), then down
        // to (20,100).
        path.moveTo(bl, bb);
        float arcWidth = halfShaft * 2.0f;
        float arcHeight = 2.0f * labelHeight;
        RectF arcBounds = scratchRect;
        arcBounds.set(bl, bt, bl + arcWidth, bt + arcHeight);
        path.arcTo(arcBounds, 180.0f, 90.0f);
        path.lineTo(bl + halfShaft + wingsWidth, bt);
        RectF arc2 = scratchRect;
        arc2.set(bl + wingsWidth, bt, bl + arcWidth + wingsWidth, bt + arcHeight);
        path.arcTo(arc2, 270.0f, -90.0f);
        path.close();
        results.add(path);

        Path leftArc = new Path();
        leftArc.moveTo(bl + halfShaft, bt);
        double arcRadius = labelHeight;
        double shaftDepth = tailDepth;
        double halfShaftSquared = Math.pow(halfShaft, 2.0);
        // The oval has horizontal semi-axis halfShaft and vertical semi-axis labelHeight, centred
        // on (bl+halfShaft, bb). arcDip is the horizontal offset from that centre where the oval
        // crosses height bb-tailDepth, from x = a*sqrt(1 - y²/b²). With defaults it is
        // sqrt((10000-1089)*1225/10000) ≈ 33.04. The root's argument is non-negative only while
        // tailDepth ≤ bounds height, that is while shaftHeight ≥ 0; otherwise Math.sqrt returns
        // NaN.
        double arcDip = Math.sqrt((Math.pow(arcRadius, 2.0) - Math.pow(shaftDepth, 2.0)) * halfShaftSquared / Math.pow(arcRadius, 2.0));
        // Sweep in whole degrees: atan(arcDip/tailDepth) truncated by the int cast. With defaults
        // atan(33.04/33) ≈ 45.03° gives 45, which is why the arc's end point is moved right after.
        int arcAngle = (int) (Math.atan(arcDip / shaftDepth) * 180.0 / Math.PI);
        arcBounds.set(bl, bt, bl + arcWidth, bt + arcHeight);
        leftArc.arcTo(arcBounds, 270.0f, arcAngle);

        float dipX = (float) arcDip;
        // setLastPoint replaces the arc's end with the exact crossing point (bl+halfShaft+arcDip,
        // bb-tailDepth), (68.04,67) with defaults. The outer edge thus meets the head's base line
        // whatever the truncated sweep left.
        leftArc.setLastPoint(bl + halfShaft + dipX, bb - tailDepth);
        // Head outline: out to the left corner of the head's base, down to the tip at
        // (br-halfHeadWidth, bb), back up to the right corner, then in to the inner edge one band
        // thickness right of the crossing point. With defaults: (58.04,67), (80,100), (98.04,67),
        // (88.04,67).
        leftArc.lineTo(bl + halfShaft + dipX + halfWings - halfHeadWidth, bb - tailDepth);
        leftArc.lineTo(br - halfHeadWidth, bb);
        leftArc.lineTo(bl + halfShaft + dipX + halfWings + halfHeadWidth, bb - tailDepth);
        leftArc.lineTo(bl + halfShaft + dipX + wingsWidth, bb - tailDepth);

        arc2.set(bl + wingsWidth, bt, bl + arcWidth + wingsWidth, bt + arcHeight);
        // Starts on the inner oval at 270°+arcAngle and sweeps back to its top at
        // (bl+halfShaft+wingsWidth, bt). close() then returns along the top to (bl+halfShaft, bt),
        // so the two Paths meet along the top segment from (35,0) to (55,0) with defaults.
        leftArc.arcTo(arc2, arcAngle + 270, -arcAngle);
        leftArc.close();
        results.add(leftArc);
        return results;
    }

    /**
     * Returns two new Paths forming a band that leaves the left edge at the top, bulges out to the
     * right edge, and turns back left to a head pointing left near the bottom-left. The first Path
     * is the lower half with the head, and the second is the upper half. params[0] and params[1]
     * are fractions of height (defaults 0.6 and 0.9), and params[2] is a fraction of width
     * (default 0.66667). For 100x100 at the origin these give 60, 90 and 67.
     */
    public static List<Path> splitArrowRight(GlyphSpec spec, Rect bounds) {
        ArrayList<Path> results = new ArrayList<Path>(2);
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        float headHeight;
        float topTopHeight;
        float middleWidth;
        // only an explicit third parameter clamps a negative gap to zero
        boolean clampGap = false;

        Float[] params = spec.params;
        Path path = new Path();
        if (params != null && params.length >= 1) {
            if (params[0] != null) {
                headHeight = params[0] * bounds.height();
            } else {
                headHeight = Math.round(bounds.height() * 0.6f);
            }

            if (params.length >= 2 && params[1] != null) {
                topTopHeight = params[1] * bounds.height();
            } else {
                topTopHeight = Math.round(bounds.height() * 0.9f);
            }

            if (params.length >= 3 && params[2] != null) {
                middleWidth = params[2] * bounds.width();
                clampGap = true;
            } else {
                middleWidth = Math.round(bounds.width() * 0.66667f);
            }
        } else {
            headHeight = Math.round(bounds.height() * 0.6f);
            topTopHeight = Math.round(bounds.height() * 0.9f);
            middleWidth = Math.round(bounds.width() * 0.66667f);
        }

        // Defaults for 100x100: topNotch 40 and totalOpenHeight 40. topTopHeightRes = 2*(90-60)-40
        // = 20 is the band thickness and the vertical shift between outer and inner ovals.
        // labelWidth 200 makes the ovals twice the width, centred on bl. bulgeTop 20 is half the
        // head's height, accentHeight 10, middleHeight = 100-20-10 = 70 is the oval height, and
        // openingMidHeight 35 its vertical radius.
        float topNotch = bounds.height() * 0.4f;
        float totalOpenHeight = bounds.height() - headHeight;
        float topTopHeightRes = topNotch - (topNotch - (topTopHeight - headHeight)) * 2.0f;
        if (clampGap && topTopHeightRes < 0.0f) {
            topTopHeightRes = 0.0f;
        }
        float labelWidth = bounds.width() * 2;
        float bulgeTop = totalOpenHeight / 2.0f;
        float accentHeight = topTopHeightRes / 2.0f;
        float middleHeight = bb - bulgeTop - accentHeight - bt;
        float openingMidHeight = middleHeight / 2.0f;

        // The start point (br, bt+openingMidHeight) is the outer oval's 0° point, its rightmost,
        // so the arc begins without a joining segment.
        path.moveTo(br, bt + openingMidHeight);
        double radius = labelWidth / 2.0f;
        double depth = middleWidth;
        double depth2 = Math.pow(openingMidHeight, 2.0);
        // Vertical offset from the oval's centre where it crosses x = bl+middleWidth. With
        // semi-axes labelWidth/2 and openingMidHeight this is b*sqrt(1 - x²/a²), and the defaults
        // give sqrt(5511*1225/10000) ≈ 25.98. The argument stays non-negative only while
        // middleWidth ≤ bounds width, that is params[2] ≤ 1; beyond that Math.sqrt yields NaN.
        double leftInset = Math.sqrt((Math.pow(radius, 2.0) - Math.pow(depth, 2.0)) * depth2 / Math.pow(radius, 2.0));
        // Sweep in whole degrees: atan(25.98/67) ≈ 21.2°, truncated to 21.
        int arcAngle = (int) (Math.atan(leftInset / depth) * 180.0 / Math.PI);
        RectF arcBounds = scratchRect;
        arcBounds.set(br - labelWidth, bt, br, bt + middleHeight);
        path.arcTo(arcBounds, 0.0f, arcAngle);

        // The offset is truncated to an int before use, so the snapped corner is (67, 35+25) =
        // (67,60) for the defaults, not y 60.98.
        float insetY = (int) leftInset;
        path.setLastPoint(bl + middleWidth, bt + openingMidHeight + insetY);
        // Head pointing left: up to the head's top corner, out to the tip at (bl, bb-bulgeTop),
        // back to the bottom corner, then to the inner edge one band thickness below the snapped
        // corner. With defaults: (67,50), (0,80), (67,90), (67,80).
        path.lineTo(bl + middleWidth, bt + openingMidHeight + insetY + accentHeight - bulgeTop);
        path.lineTo(bl, bb - bulgeTop);
        path.lineTo(bl + middleWidth, bt + openingMidHeight + insetY + accentHeight + bulgeTop);
        path.lineTo(bl + middleWidth, bt + openingMidHeight + insetY + topTopHeightRes);
        RectF arcBounds2 = scratchRect;
        // The inner oval is the outer one moved down by the band thickness. Starting at arcAngle
        // and sweeping back to 0° ends at (br, bt+openingMidHeight+topTopHeightRes), and close()
        // then runs up the right edge to the start.
        arcBounds2.set(br - labelWidth, bt + topTopHeightRes, br, bt + middleHeight + topTopHeightRes);
        path.arcTo(arcBounds2, arcAngle, -arcAngle);
        path.close();
        results.add(path);

        Path arrowTip = new Path();
        // Second path: from (bl,bt), the outer oval's top, a quarter arc runs down to its
        // rightmost point, then a line goes down the right edge by the band thickness. The inner
        // oval then returns to its own top at (bl, bt+topTopHeightRes); with defaults the points
        // are (0,0), (100,35), (100,55), (0,20). Its right-edge segment is the same one where the
        // first path starts.
        arrowTip.moveTo(bl, bt);
        RectF leftCircle = scratchRect;
        leftCircle.set(br - labelWidth, bt, br, bt + middleHeight);
        arrowTip.arcTo(leftCircle, 270.0f, 90.0f);
        arrowTip.lineTo(br, bt + openingMidHeight + topTopHeightRes);

        RectF topRect = scratchRect;
        topRect.set(br - labelWidth, bt + topTopHeightRes, br, bt + middleHeight + topTopHeightRes);
        arrowTip.arcTo(topRect, 0.0f, -90.0f);
        arrowTip.close();
        results.add(arrowTip);
        return results;
    }

    /**
     * Mirror image of splitArrowRight across the vertical axis: the band leaves the right edge at
     * the top, bulges to the left edge, and turns back right to a head pointing right near the
     * bottom-right. Here the first Path is the upper half, and the second is the lower half with
     * the head. Parameters and defaults match splitArrowRight: params[0] and params[1] are
     * fractions of height (0.6, 0.9), and params[2] is a fraction of width (0.66667).
     */
    public static List<Path> splitArrowLeft(GlyphSpec spec, Rect bounds) {
        ArrayList<Path> results = new ArrayList<Path>(2);
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        float headHeight;
        float headOpening;
        float labelWidth;
        // only an explicit third parameter clamps a negative gap to zero
        boolean clampGap = false;

        Float[] params = spec.params;
        Path path = new Path();
        if (params != null && params.length >= 1) {
            if (params[0] != null) {
                headHeight = params[0] * bounds.height();
            } else {
                headHeight = Math.round(bounds.height() * 0.6f);
            }

            if (params.length >= 2 && params[1] != null) {
                headOpening = params[1] * bounds.height();
            } else {
                headOpening = Math.round(bounds.height() * 0.9f);
            }

            if (params.length >= 3 && params[2] != null) {
                labelWidth = params[2] * bounds.width();
                clampGap = true;
            } else {
                labelWidth = Math.round(bounds.width() * 0.66667f);
            }
        } else {
            headHeight = Math.round(bounds.height() * 0.6f);
            headOpening = Math.round(bounds.height() * 0.9f);
            labelWidth = Math.round(bounds.width() * 0.66667f);
        }

        // Defaults for 100x100: topTop 20 is the band thickness. middleHeight = 100-67 = 33 is a
        // horizontal distance, from the right edge to the head's base. middleWidthPlus 200 makes
        // ovals twice the width, centred on br. bulgeTop is 20, accentHeight 10 and
        // middlePassHeight 70.
        float topNotch = bounds.height() * 0.4f;
        float totalOpenHeight = bounds.height() - headHeight;
        float topTop = topNotch - (topNotch - (headOpening - headHeight)) * 2.0f;
        if (clampGap && topTop < 0.0f) {
            topTop = 0.0f;
        }

        float middleHeight = bounds.width() - labelWidth;
        float middleWidthPlus = bounds.width() * 2;
        float bulgeTop = totalOpenHeight / 2.0f;
        float accentHeight = topTop / 2.0f;
        float middlePassHeight = bb - bulgeTop - accentHeight - bt;

        // First path: from the outer oval's top (br,bt), counterclockwise to its leftmost point
        // (bl, bt+openingMidHeight), then down the left edge by topTop. The inner oval, shifted
        // down by topTop, then runs back to its top at (br, bt+topTop); with defaults the points
        // are (100,0), (0,35), (0,55), (100,20).
        path.moveTo(br, bt);
        RectF outerArc = scratchRect;
        outerArc.set(bl, bt, bl + middleWidthPlus, bt + middlePassHeight);
        path.arcTo(outerArc, 270.0f, -90.0f);
        float openingMidHeight = middlePassHeight / 2.0f;
        path.lineTo(bl, bt + openingMidHeight + topTop);
        RectF lowerArc = scratchRect;
        lowerArc.set(bl, bt + topTop, bl + middleWidthPlus, bt + middlePassHeight + topTop);
        path.arcTo(lowerArc, 180.0f, 90.0f);
        path.close();
        results.add(path);

        Path body = new Path();
        body.moveTo(bl, bt + openingMidHeight);
        double radius = middleWidthPlus / 2.0f;
        double distance = middleHeight;
        double accentRadiusSquared = Math.pow(openingMidHeight, 2.0);
        // Vertical offset from the oval's centre where it crosses x = br-middleHeight, found as in
        // splitArrowRight. With defaults it is sqrt((10000-1089)*1225/10000) ≈ 33.04. The argument
        // stays non-negative while labelWidth lies between 0 and twice the width.
        double downShift = Math.sqrt((Math.pow(radius, 2.0) - Math.pow(distance, 2.0)) * accentRadiusSquared / Math.pow(radius, 2.0));
        // atan(33.04/33) ≈ 45.03° truncates to 45. The sweep is then negated, so from the leftmost
        // point the arc runs downward.
        int arcSpan = (int) (Math.atan(downShift / distance) * 180.0 / Math.PI);
        RectF bodyArc = scratchRect;
        bodyArc.set(bl, bt, bl + middleWidthPlus, bt + middlePassHeight);
        body.arcTo(bodyArc, 180.0f, -arcSpan);

        float shiftY = (int) downShift;
        // Snaps the arc's end to (br-middleHeight, bt+openingMidHeight+(int)downShift), (67,68)
        // with defaults, the upper end of the head's base.
        body.setLastPoint(br - middleHeight, bt + openingMidHeight + shiftY);
        // Head pointing right: (67,58), the tip (100,80), (67,98), then the inner edge at (67,88).
        body.lineTo(br - middleHeight, bt + openingMidHeight + shiftY + accentHeight - bulgeTop);
        body.lineTo(br, bb - bulgeTop);
        body.lineTo(br - middleHeight, bt + openingMidHeight + shiftY + accentHeight + bulgeTop);
        body.lineTo(br - middleHeight, bt + openingMidHeight + shiftY + topTop);
        RectF bodyArc2 = scratchRect;
        bodyArc2.set(bl, bt + topTop, middleWidthPlus + bl, bt + middlePassHeight + topTop);
        // Starts on the inner oval at 180-arcSpan (135° with defaults) and sweeps clockwise back
        // to its leftmost point (bl, bt+openingMidHeight+topTop). close() joins that point to the
        // start by a short segment up the left edge.
        body.arcTo(bodyArc2, 180 - arcSpan, arcSpan);
        body.close();
        results.add(body);
        return results;
    }

    /**
     * Vertical split arrow with the head at the top. params[0] and params[1] scale with the width
     * and params[2] with the height. The default for params[2] is 0.66667 of the height, whether
     * params exist but entry 2 is missing or there are no params at all.
     */
    public static List<Path> splitArrowVertical(GlyphSpec spec, Rect bounds) {
        ArrayList<Path> results = new ArrayList<Path>(2);
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        float middleWidth;
        float middleHeight;
        float labelWidth;
        // only an explicit third parameter clamps a negative gap to zero
        boolean clampGap = false;

        Float[] params = spec.params;
        Path outerClockwise = new Path();
        if (params != null && params.length >= 1) {
            if (params[0] != null) {
                middleWidth = params[0] * bounds.width();
            } else {
                middleWidth = Math.round(bounds.width() * 0.6f);
            }

            if (params.length >= 2 && params[1] != null) {
                middleHeight = params[1] * bounds.width();
            } else {
                middleHeight = Math.round(bounds.width() * 0.9f);
            }

            if (params.length >= 3 && params[2] != null) {
                labelWidth = params[2] * bounds.height();
                clampGap = true;
            } else {
                labelWidth = Math.round(bounds.height() * 0.66667f);
            }
        } else {
            middleWidth = Math.round(bounds.width() * 0.6f);
            middleHeight = Math.round(bounds.width() * 0.9f);
            labelWidth = Math.round(bounds.height() * 0.66667f);
        }

        // Defaults for 100x100: topNotch 40 and totalOpenWidth 40. topTop = 2*(90-60)-40 = 20 is
        // the band thickness and the horizontal shift between the two ovals. bulgeHalf 20 is half
        // the head's width, and accentWidth is 10. openingMidWidth = (100-20-10)/2 = 35 is the
        // ovals' horizontal radius, and labelHeight is 100.
        float topNotch = bounds.width() * 0.4f;
        float totalOpenWidth = bounds.width() - middleWidth;
        float topTop = topNotch - (topNotch - (middleHeight - middleWidth)) * 2.0f;
        if (clampGap && topTop < 0.0f) {
            topTop = 0.0f;
        }

        float bulgeHalf = totalOpenWidth / 2.0f;
        float accentWidth = topTop / 2.0f;
        float openingMidWidth = (bounds.width() - bulgeHalf - accentWidth) / 2.0f;
        float labelHeight = bounds.height();

        // First path: the right leg with the head, starting at the left oval's bottom
        // (bl+openingMidWidth, bb). Both ovals are centred on bt with a vertical radius equal to
        // the height, so only their lower halves fall inside the bounds.
        outerClockwise.moveTo(bl + openingMidWidth, bb);
        double arcDistance = labelHeight;
        double depth = labelWidth;
        double arcRadiusSquared = Math.pow(openingMidWidth, 2.0);
        // Horizontal offset from the oval's centre where it crosses y = bt+labelWidth:
        // sqrt((h²-labelWidth²)*openingMidWidth²/h²), about 25.98 with defaults. The sweep then
        // comes from atan(25.98/67) ≈ 21.2°, truncated to 21. The root's argument is non-negative
        // only while labelWidth lies between -h and h, that is params[2] between -1 and 1.
        double accentWidthRes = Math.sqrt((Math.pow(arcDistance, 2.0) - Math.pow(depth, 2.0)) * arcRadiusSquared / Math.pow(arcDistance, 2.0));
        int arcSpan = (int) (Math.atan(accentWidthRes / depth) * 180.0 / Math.PI);
        float arcWidth = 2.0f * openingMidWidth;
        RectF innerTopArc = scratchRect;
        innerTopArc.set(bl, bt - labelHeight, bl + arcWidth, bt + labelHeight);
        outerClockwise.arcTo(innerTopArc, 90.0f, -arcSpan);

        // Kept as a float rather than truncated to an int, so the arc's end is snapped to
        // (60.98,67) with defaults.
        float dipX = (float) accentWidthRes;
        outerClockwise.setLastPoint(bl + openingMidWidth + dipX, bt + labelWidth);
        // Head pointing up: (50.98,67), the tip at (br-bulgeHalf, bt) = (80,0), (90.98,67), then
        // the inner edge at (80.98,67).
        outerClockwise.lineTo(bl + openingMidWidth + dipX + accentWidth - bulgeHalf, bt + labelWidth);
        outerClockwise.lineTo(br - bulgeHalf, bt);
        outerClockwise.lineTo(bl + openingMidWidth + dipX + accentWidth + bulgeHalf, bt + labelWidth);
        outerClockwise.lineTo(bl + openingMidWidth + dipX + topTop, bt + labelWidth);
        RectF topTopWidthArc = scratchRect;
        topTopWidthArc.set(bl + topTop, bt - labelHeight, bl + arcWidth + topTop, bt + labelHeight);
        // Runs from 90-arcSpan on the oval shifted right by topTop, sweeping clockwise back to its
        // bottom (bl+openingMidWidth+topTop, bb), which is (55,100) with defaults. close() then
        // runs along the bottom edge to the start at (35,100).
        outerClockwise.arcTo(topTopWidthArc, 90 - arcSpan, arcSpan);
        outerClockwise.close();
        results.add(outerClockwise);

        Path innerCounterClockwise = new Path();
        // Second path: the left leg. From (bl,bt), the left oval's leftmost point, a
        // counterclockwise quarter arc reaches its bottom (35,100), then a line runs along the
        // bottom to (55,100). The shifted oval then goes clockwise up to its leftmost point
        // (bl+topTop, bt) = (20,0). The bottom segment from 35 to 55 is shared with the first
        // path.
        innerCounterClockwise.moveTo(bl, bt);
        RectF innerTopRectRes = scratchRect;
        innerTopRectRes.set(bl, bt - labelHeight, bl + arcWidth, bt + labelHeight);
        innerCounterClockwise.arcTo(innerTopRectRes, 180.0f, -90.0f);
        innerCounterClockwise.lineTo(bl + openingMidWidth + topTop, bb);
        RectF arcTop = scratchRect;
        float arcLeft = bl + topTop;
        arcTop.set(arcLeft, bt - labelHeight, bl + arcWidth + topTop, bt + labelHeight);
        innerCounterClockwise.arcTo(arcTop, 90.0f, 90.0f);
        innerCounterClockwise.close();
        results.add(innerCounterClockwise);
        return results;
    }

    /**
     * Traces a full-width box over the upper part of the bounds with a down-pointing arrow hanging
     * from its centre. params[0] and params[2] are fractions of height (defaults 0.67 and 0.83)
     * giving the box's bottom and the head's base. params[1] and params[3] are fractions of width
     * (0.25 and 0.375) giving the inset of the head's corners and of the shaft's sides. The
     * 100x100 defaults visit (0,67), (0,0), (100,0), (100,67), (62,67), (62,83), (75,83), the tip
     * (50,100), (25,83), (38,83) and (38,67).
     */
    public static Path downArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowHeight;
        int arrowWidth;
        int arrowOverhang;
        int bodyHeight;

        Float[] params = spec.params;
        if (params != null && params.length >= 1) {
            float p0;
            if (params[0] != null) {
                p0 = params[0] * bounds.height();
            } else {
                // In the params branch a default is rounded here and again below, and rounding a
                // whole number again changes nothing. An explicit fraction is rounded only once.
                p0 = 0.67f * bounds.height();
                p0 = Math.round(p0);
            }
            arrowHeight = Math.round(p0);

            float p1;
            if (params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.width();
            } else {
                p1 = 0.25f * bounds.width();
                p1 = Math.round(p1);
            }
            arrowWidth = Math.round(p1);

            float p2;
            if (params.length >= 3 && params[2] != null) {
                p2 = params[2] * bounds.height();
            } else {
                p2 = 0.83f * bounds.height();
                p2 = Math.round(p2);
            }
            arrowOverhang = Math.round(p2);

            float p3;
            if (params.length >= 4 && params[3] != null) {
                p3 = params[3] * bounds.width();
            } else {
                // This default is not rounded first, so 0.375*100 = 37.5 goes straight to
                // Math.round and becomes 38.
                p3 = 0.375f * bounds.width();
            }
            bodyHeight = Math.round(p3);
        } else {
            float p0 = 0.67f * bounds.height();
            p0 = Math.round(p0);
            arrowHeight = Math.round(p0);

            float p1 = 0.25f * bounds.width();
            p1 = Math.round(p1);
            arrowWidth = Math.round(p1);

            float p2 = 0.83f * bounds.height();
            p2 = Math.round(p2);
            arrowOverhang = Math.round(p2);

            float p3 = 0.375f * bounds.width();
            bodyHeight = Math.round(p3);
        }

        sharedPath.moveTo(bl, bt + arrowHeight);
        sharedPath.lineTo(bl, bt);
        sharedPath.lineTo(br, bt);
        sharedPath.lineTo(br, bt + arrowHeight);
        sharedPath.lineTo(br - bodyHeight, bt + arrowHeight);
        sharedPath.lineTo(br - bodyHeight, bt + arrowOverhang);
        sharedPath.lineTo(br - arrowWidth, bt + arrowOverhang);
        // Rect.centerX() returns an int, so on an odd width the tip falls half a pixel left of the
        // exact centre.
        sharedPath.lineTo(bounds.centerX(), bb);
        sharedPath.lineTo(bl + arrowWidth, bt + arrowOverhang);
        sharedPath.lineTo(bl + bodyHeight, bt + arrowOverhang);
        sharedPath.lineTo(bl + bodyHeight, bt + arrowHeight);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a box filling the right part of the bounds with a left-pointing arrow on its left
     * side, tip at (bl, centerY). params[0] and params[2] are fractions of width (0.33, 0.17): the
     * box's left edge and the head's base. params[1] and params[3] are fractions of height (0.25,
     * 0.375): the inset of the head's corners and of the shaft's edges from top and bottom. The
     * 100x100 defaults visit (0,50), (17,25), (17,38), (33,38), (33,0), (100,0), (100,100),
     * (33,100), (33,62), (17,62) and (17,75).
     */
    public static Path leftArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowTipWidth;
        int arrowHeadHeight;
        int arrowHeadWidth;
        int arrowTipHeight;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            float p0;
            if(params[0] != null) {
                p0 = params[0]*bounds.width();
            } else {
                p0 = 0.33f*bounds.width();
                p0 = Math.round(p0);
            }
            arrowTipWidth = Math.round(p0);

            float p1;
            if(params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.height();
            } else {
                p1 = 0.25f * bounds.height();
                p1 = Math.round(p1);
            }
            arrowHeadHeight = Math.round(p1);

            float p2;
            if(params.length >= 3 && params[2] != null) {
                p2 = params[2] * bounds.width();
            } else {
                p2 = 0.17f * bounds.width();
                p2 = Math.round(p2);
            }
            arrowHeadWidth = Math.round(p2);

            float p3;
            if(params.length >= 4 && params[3] != null) {
                p3 = params[3] * bounds.height();
            } else {
                p3 = 0.375f * bounds.height();
            }
            arrowTipHeight = Math.round(p3);
        } else {
            float p0 = 0.33f*bounds.width();
            p0 = Math.round(p0);
            arrowTipWidth = Math.round(p0);

            float p1 = 0.25f*bounds.height();
            p1 = Math.round(p1);
            arrowHeadHeight = Math.round(p1);

            float p2 = 0.17f*bounds.width();
            p2 = Math.round(p2);
            arrowHeadWidth = Math.round(p2);

            float p3 = 0.375f*bounds.height();
            arrowTipHeight = Math.round(p3);
        }

        sharedPath.moveTo(bl, bounds.centerY());
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bt);
        sharedPath.lineTo(br, bt);
        sharedPath.lineTo(br, bb);
        sharedPath.lineTo(bl + arrowTipWidth, bb);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowHeadHeight);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a box in the middle of the bounds with arrows pointing out to both side edges,
     * symmetric left to right. params[0] (width, 0.35) is each side's inset of the box, and
     * params[2] (width, 0.13) is each head's depth. params[1] and params[3] (height, 0.25 and
     * 0.375) inset the head corners and the shaft edges from top and bottom. With 100x100 defaults
     * the box spans x 35..65, the shafts y 38..62 and the heads y 25..75, with tips at (0,50) and
     * (100,50).
     */
    public static Path doubleHorizontalArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int outerWidth;
        int arrowHeight;
        int arrowWidth;
        int arrowHeadHeight;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            float p0;
            if(params[0] != null) {
                p0 = params[0]*bounds.width();
            } else {
                p0 = 0.35f*bounds.width();
                p0 = Math.round(p0);
            }
            outerWidth = Math.round(p0);

            float p1;
            if(params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.height();
            } else {
                p1 = 0.25f * bounds.height();
                p1 = Math.round(p1);
            }
            arrowHeight = Math.round(p1);

            float p2;
            if(params.length >= 3 && params[2] != null) {
                p2 = params[2] * bounds.width();
            } else {
                p2 = 0.13f * bounds.width();
                p2 = Math.round(p2);
            }
            arrowWidth = Math.round(p2);

            float p3;
            if(params.length >= 4 && params[3] != null) {
                p3 = params[3] * bounds.height();
            } else {
                p3 = 0.375f * bounds.height();
            }
            arrowHeadHeight = Math.round(p3);
        } else {
            float p0 = 0.35f*bounds.width();
            p0 = Math.round(p0);
            outerWidth = Math.round(p0);

            float p1 = 0.25f*bounds.height();
            p1 = Math.round(p1);
            arrowHeight = Math.round(p1);

            float p2 = 0.13f*bounds.width();
            p2 = Math.round(p2);
            arrowWidth = Math.round(p2);

            float p3 = 0.375f*bounds.height();
            arrowHeadHeight = Math.round(p3);
        }

        sharedPath.moveTo(bl + outerWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(bl + arrowWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(bl + arrowWidth, bb - arrowHeight);
        sharedPath.lineTo(bl, bounds.centerY());
        sharedPath.lineTo(bl + arrowWidth, bt + arrowHeight);
        sharedPath.lineTo(bl + arrowWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + outerWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + outerWidth, bt);
        sharedPath.lineTo(br - outerWidth, bt);
        sharedPath.lineTo(br - outerWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowWidth, bt + arrowHeight);
        sharedPath.lineTo(br, bounds.centerY());
        sharedPath.lineTo(br - arrowWidth, bb - arrowHeight);
        sharedPath.lineTo(br - arrowWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(br - outerWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(br - outerWidth, bb);
        sharedPath.lineTo(bl + outerWidth, bb);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces an L-shaped arrow with a head at each end: one pointing left near the bottom-left and
     * one pointing up near the top-right, joined by a horizontal arm and a vertical arm. Each
     * param yields one value scaled by width and one by height: params[0] (default 0.43),
     * params[1] (0.86) and params[2] (0.28). The 100x100 defaults visit (28,86), (28,100), the tip
     * (0,71.5), (28,43), (28,57), (57,57), (57,28), (43,28), the tip (71.5,0), (100,28), (86,28)
     * and (86,86).
     */
    public static Path bentArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        float arrowHeight;
        float bt1;
        float arrowTipHeight;
        float arrowHeadY;
        float arrowHeadHeight;
        float stemWidth;

        Float[] params = spec.params;
        if (params != null && params.length >= 1) {
            if(params[0] != null) {
                arrowHeight = params[0]*bounds.width();
                bt1 = params[0]*bounds.height();
            } else {
                // Default pairs are rounded unevenly: arrowHeight, arrowTipHeight and
                // arrowHeadHeight go through Math.round, while bt1, arrowHeadY and stemWidth stay
                // fractional.
                bt1 = bounds.height()*0.43f;
                arrowHeight = Math.round(bounds.width()*0.43f);
            }

            if(params.length >= 2 && params[1] != null) {
                arrowTipHeight = params[1] * bounds.width();
                arrowHeadY = params[1] * bounds.height();
            } else {
                arrowHeadY = bounds.height() * 0.86f;
                arrowTipHeight = Math.round(bounds.width() * 0.86f);
            }

            if(params.length >= 3 && params[2] != null) {
                arrowHeadHeight = params[2] * bounds.height();
                stemWidth = params[2] * bounds.width();
            } else {
                stemWidth = bounds.width()*0.28f;
                arrowHeadHeight = Math.round(bounds.height()*0.28f);
            }
        } else {
            arrowTipHeight = Math.round(bounds.width()*0.86f);
            arrowHeadHeight = Math.round(bounds.height()*0.28f);
            bt1 = bounds.height()*0.43f;
            arrowHeight = Math.round(bounds.width()*0.43f);
            stemWidth = bounds.width()*0.28f;
            arrowHeadY = bounds.height()*0.86f;
        }

        // arrowBodyHeight is the left head's height, from bt+bt1 to the bottom (57). widthScale =
        // arrowBodyHeight - 2*(h - arrowHeadY) is the horizontal arm's thickness: 57 - 2*14 = 29,
        // so that arm spans y 57 to 86.
        float arrowBodyHeight = bounds.height() - bt1;
        float widthScale = arrowBodyHeight - (bounds.height() - arrowHeadY) * 2.0f;

        sharedPath.moveTo(bl + stemWidth, bt + arrowHeadY);
        sharedPath.lineTo(bl + stemWidth, bb);
        // The left tip sits halfway up the left head, at bb - arrowBodyHeight/2 = 71.5.
        sharedPath.lineTo(bl, bb - arrowBodyHeight / 2.0f);
        sharedPath.lineTo(bl + stemWidth, bt + bt1);
        sharedPath.lineTo(bl + stemWidth, (bt + arrowHeadY) - widthScale);
        // widthScale2 is the top head's width, from bl+arrowHeight to br (57). The vertical arm's
        // left x is arrowTipHeight - (widthScale2 - 2*(w - arrowTipHeight)) = 86 - (57-28) = 57.
        // The vertical arm thus spans x 57..86, 29 wide like the horizontal arm on square bounds.
        float widthScale2 = bounds.width() - arrowHeight;
        sharedPath.lineTo((bl + arrowTipHeight) - (widthScale2 - (bounds.width() - arrowTipHeight) * 2.0f), (bt + arrowHeadY) - widthScale);
        sharedPath.lineTo((bl + arrowTipHeight) - (widthScale2 - (bounds.width() - arrowTipHeight) * 2.0f), bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeight, bt + arrowHeadHeight);
        // The top tip sits at the middle of the top head's base, br - widthScale2/2 = 71.5.
        sharedPath.lineTo(br - widthScale2 / 2.0f, bt);
        sharedPath.lineTo(br, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowTipHeight, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowTipHeight, bt + arrowHeadY);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a central box with an arrow out of each side, symmetric about both centre lines. Each
     * param fills a width-scaled and a height-scaled value: params[0] (0.25) insets the box,
     * params[1] (0.375) places the head corners, params[2] (0.125) is the head depth, and
     * params[3] (0.45) insets the shaft edges. With 100x100 defaults the box spans 25..75, the
     * shafts 45..55 and the head corners 38..62. Head bases sit 13 in from the edges, and the tips
     * are at the four edge midpoints.
     */
    public static Path fourWayArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowTopHeight;
        int arrowTopWidth;
        int arrowHeadHeight;
        int arrowHeadWidth;
        int arrowTipWidth;
        int arrowTipHeight;
        int arrowHeadWidth1;
        int arrowHeadHeight1;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            int arrowTipWidth1;
            int arrowTipHeight1;
            if(params[0] != null) {
                // Explicit fractions go through StringUtils.roundProduct with the bounds size,
                // while defaults use Math.round.
                arrowTopHeight = StringUtils.roundProduct(params[0], bounds.width());
                arrowTopWidth = StringUtils.roundProduct(params[0], bounds.height());
            } else {
                arrowTopHeight = Math.round(bounds.width()*0.25f);
                arrowTopWidth = Math.round(bounds.height()*0.25f);
            }

            if(params.length >= 2 && params[1] != null) {
                arrowHeadHeight = StringUtils.roundProduct(params[1], bounds.height());
                arrowHeadWidth = StringUtils.roundProduct(params[1], bounds.width());
            } else {
                arrowHeadHeight = Math.round(bounds.height()*0.375f);
                arrowHeadWidth = Math.round(bounds.width()*0.375f);
            }

            if(params.length >= 3 && params[2] != null) {
                arrowTipWidth1 = StringUtils.roundProduct(params[2], bounds.width());
                arrowTipHeight1 = StringUtils.roundProduct(params[2], bounds.height());
            } else {
                arrowTipWidth1 = Math.round(bounds.width()*0.125f);
                arrowTipHeight1 = Math.round(bounds.height()*0.125f);
            }

            if(params.length >= 4 && params[3] != null) {
                arrowTipHeight = StringUtils.roundProduct(params[3], bounds.height());
                arrowTipWidth = StringUtils.roundProduct(params[3], bounds.width());
            } else {
                arrowTipHeight = Math.round(bounds.height()*0.45f);
                arrowTipWidth = Math.round(bounds.width()*0.45f);
            }
            // The head depth is assigned with axes crossed. The height-scaled value becomes the y
            // depth of the top and bottom heads, and the width-scaled one the x depth of the left
            // and right heads, matching what the else branch computes directly.
            arrowHeadWidth1 = arrowTipHeight1;
            arrowHeadHeight1 = arrowTipWidth1;
        } else {
            arrowTopHeight = Math.round(bounds.width()*0.25f);
            arrowHeadHeight = Math.round(bounds.height()*0.375f);
            arrowHeadHeight1 = Math.round(bounds.width()*0.125f);
            arrowTipHeight =  Math.round(bounds.height()*0.45f);
            arrowTopWidth = Math.round(bounds.height()*0.25f);
            arrowHeadWidth = Math.round(bounds.width()*0.375f);
            arrowHeadWidth1 = Math.round(bounds.height()*0.125f);
            arrowTipWidth = Math.round(bounds.width()*0.45f);
        }

        // Tour order: left arrow, the box's upper-left corner, top arrow, right arrow, bottom
        // arrow, then back to the box's lower-left corner. Every x offset from bl has a matching
        // offset from br, and every y offset from bt has one from bb.
        sharedPath.moveTo(bl + arrowTopHeight, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadHeight1, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadHeight1, bb - arrowHeadHeight);
        sharedPath.lineTo(bl, bounds.centerY());
        sharedPath.lineTo(bl + arrowHeadHeight1, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadHeight1, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTopHeight, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTopHeight, bt + arrowTopWidth);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowTopWidth);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowHeadWidth1);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowHeadWidth1);
        sharedPath.lineTo(bounds.centerX(), bt);
        sharedPath.lineTo(br - arrowHeadWidth, bt + arrowHeadWidth1);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowHeadWidth1);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowTopWidth);
        sharedPath.lineTo(br - arrowTopHeight, bt + arrowTopWidth);
        sharedPath.lineTo(br - arrowTopHeight, bt + arrowTipHeight);
        sharedPath.lineTo(br - arrowHeadHeight1, bt + arrowTipHeight);
        sharedPath.lineTo(br - arrowHeadHeight1, bt + arrowHeadHeight);
        sharedPath.lineTo(br, bounds.centerY());
        sharedPath.lineTo(br - arrowHeadHeight1, bb - arrowHeadHeight);
        sharedPath.lineTo(br - arrowHeadHeight1, bb - arrowTipHeight);
        sharedPath.lineTo(br - arrowTopHeight, bb - arrowTipHeight);
        sharedPath.lineTo(br - arrowTopHeight, bb - arrowTopWidth);
        sharedPath.lineTo(br - arrowTipWidth, bb - arrowTopWidth);
        sharedPath.lineTo(br - arrowTipWidth, bb - arrowHeadWidth1);
        sharedPath.lineTo(br - arrowHeadWidth, bb - arrowHeadWidth1);
        sharedPath.lineTo(bounds.centerX(), bb);
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowHeadWidth1);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowHeadWidth1);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowTopWidth);
        sharedPath.lineTo(bl + arrowTopHeight, bb - arrowTopWidth);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces four arrows meeting at a small central square, one per side, with no separate box.
     * params[0] (default 0.3) places the head corners, params[1] (0.4) the shaft edges and
     * params[2] (0.2) the head depth, each scaled by width for one pair of arrows and by height
     * for the other. For 100x100 the shafts span 40..60, the heads 30..70, the head bases sit 20
     * in from each edge, and the tips are at the edge midpoints.
     */
    public static Path diamondArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowTopHeight;
        int arrowTopWidth;
        int arrowHeadHeight;
        int arrowHeadWidth;
        int arrowTipWidth;
        int arrowTipHeight;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            if(params[0] != null) {
                // Explicit fractions go through StringUtils.roundProduct with the bounds size,
                // while defaults use Math.round.
                arrowTopHeight = StringUtils.roundProduct(params[0], bounds.height());
                arrowTopWidth = StringUtils.roundProduct(params[0], bounds.width());
            } else {
                arrowTopHeight = Math.round(bounds.height()*0.3f);
                arrowTopWidth = Math.round(bounds.width()*0.3f);
            }

            if(params.length >= 2 && params[1] != null) {
                arrowHeadHeight = StringUtils.roundProduct(params[1], bounds.height());
                arrowHeadWidth = StringUtils.roundProduct(params[1], bounds.width());
            } else {
                arrowHeadHeight = Math.round(bounds.height()*0.4f);
                arrowHeadWidth = Math.round(bounds.width()*0.4f);
            }

            if(params.length >= 3 && params[2] != null) {
                arrowTipWidth = StringUtils.roundProduct(params[2], bounds.width());
                arrowTipHeight = StringUtils.roundProduct(params[2], bounds.height());
            } else {
                arrowTipWidth = Math.round(bounds.width()*0.2f);
                arrowTipHeight = Math.round(bounds.height()*0.2f);
            }
        } else {
            arrowTopHeight = Math.round(bounds.height()*0.3f);
            arrowHeadHeight = Math.round(bounds.height()*0.4f);
            arrowTipWidth = Math.round(bounds.width()*0.2f);
            arrowTopWidth = Math.round(bounds.width()*0.3f);
            arrowHeadWidth = Math.round(bounds.width()*0.4f);
            arrowTipHeight = Math.round(bounds.height()*0.2f);
        }

        sharedPath.moveTo(bl + arrowHeadWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowTopHeight);
        sharedPath.lineTo(bl, bounds.centerY());
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowTopHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTopWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bounds.centerX(), bt);
        sharedPath.lineTo(br - arrowTopWidth, bt + arrowTipHeight);
        sharedPath.lineTo(br - arrowHeadWidth, bt + arrowTipHeight);
        sharedPath.lineTo(br - arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowTopHeight);
        sharedPath.lineTo(br, bounds.centerY());
        sharedPath.lineTo(br - arrowTipWidth, bb - arrowTopHeight);
        sharedPath.lineTo(br - arrowTipWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(br - arrowHeadWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(br - arrowHeadWidth, bb - arrowTipHeight);
        sharedPath.lineTo(br - arrowTopWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bounds.centerX(), bb);
        sharedPath.lineTo(bl + arrowTopWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowTipHeight);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a box on the left with an arrow pointing right, tip at (br, centerY). params[0] and
     * params[2] (width; 0.67, 0.83) are the box's right edge and the head's base. params[1] and
     * params[3] (height; 0.25, 0.375) inset the head corners and the shaft edges. With 100x100
     * defaults the box spans x 0..67, the shaft runs y 38..62 out to x 83, and the head spans y
     * 25..75.
     */
    public static Path rightArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowTipWidth;
        int arrowHeadHeight;
        int arrowHeadWidth;
        int arrowTipHeight;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            float p0;
            if(params[0] != null) {
                p0 = params[0]*bounds.width();
            } else {
                p0 = 0.67f*bounds.width();
                p0 = Math.round(p0);
            }
            arrowTipWidth = Math.round(p0);

            float p1;
            if(params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.height();
            } else {
                p1 = 0.25f * bounds.height();
                p1 = Math.round(p1);
            }
            arrowHeadHeight = Math.round(p1);

            float p2;
            if(params.length >= 3 && params[2] != null) {
                p2 = params[2] * bounds.width();
            } else {
                p2 = 0.83f * bounds.width();
                p2 = Math.round(p2);
            }
            arrowHeadWidth = Math.round(p2);

            float p3;
            if(params.length >= 4 && params[3] != null) {
                p3 = params[3] * bounds.height();
            } else {
                p3 = 0.375f * bounds.height();
            }
            arrowTipHeight = Math.round(p3);
        } else {
            float p0 = 0.67f*bounds.width();
            p0 = Math.round(p0);
            arrowTipWidth = Math.round(p0);

            float p1 = 0.25f*bounds.height();
            p1 = Math.round(p1);
            arrowHeadHeight = Math.round(p1);

            float p2 = 0.83f*bounds.width();
            p2 = Math.round(p2);
            arrowHeadWidth = Math.round(p2);

            float p3 = 0.375f*bounds.height();
            arrowTipHeight = Math.round(p3);
        }

        sharedPath.moveTo(bl, bt);
        sharedPath.lineTo(bl + arrowTipWidth, bt);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br, bounds.centerY());
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bb - arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bb);
        sharedPath.lineTo(bl, bb);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a box at the bottom with an arrow pointing up, tip at (centerX, bt). params[0] and
     * params[2] (height; 0.33, 0.17) are the box's top and the head's base. params[1] and
     * params[3] (width; 0.25, 0.375) inset the head corners and the shaft edges. With 100x100
     * defaults the box spans y 33..100, the shaft runs x 38..62 up to y 17, and the head spans x
     * 25..75.
     */
    public static Path upArrowPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int arrowTipHeight;
        int arrowHeadWidth;
        int arrowHeadHeight;
        int arrowTipWidth;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            float p0;
            if(params[0] != null) {
                p0 = params[0]*bounds.height();
            } else {
                p0 = 0.33f*bounds.height();
                p0 = Math.round(p0);
            }
            arrowTipHeight = Math.round(p0);

            float p1;
            if(params.length >= 2 && params[1] != null) {
                p1 = params[1]*bounds.width();
            } else {
                p1 = 0.25f*bounds.width();
                p1 = Math.round(p1);
            }
            arrowHeadWidth = Math.round(p1);

            float p2;
            if(params.length >= 3 && params[2] != null) {
                p2 = params[2]*bounds.height();
            } else {
                p2 = 0.17f*bounds.height();
                p2 = Math.round(p2);
            }
            arrowHeadHeight = Math.round(p2);

            float p3;
            if(params.length >= 4 && params[3] != null) {
                p3 = params[3]*bounds.width();
            } else {
                p3 = 0.375f*bounds.width();
            }
            arrowTipWidth = Math.round(p3);
        } else {
            float p0 = 0.33f*bounds.height();
            p0 = Math.round(p0);
            arrowTipHeight = Math.round(p0);

            float p1 = 0.25f*bounds.width();
            p1 = Math.round(p1);
            arrowHeadWidth = Math.round(p1);

            float p2 = 0.17f*bounds.height();
            p2 = Math.round(p2);
            arrowHeadHeight = Math.round(p2);

            float p3 = 0.375f*bounds.width();
            arrowTipWidth = Math.round(p3);
        }

        sharedPath.moveTo(bl, bb);
        sharedPath.lineTo(bl, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowTipHeight);
        sharedPath.lineTo(bl + arrowTipWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bl + arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(bounds.centerX(), bt);
        sharedPath.lineTo(br - arrowHeadWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowHeadHeight);
        sharedPath.lineTo(br - arrowTipWidth, bt + arrowTipHeight);
        sharedPath.lineTo(br, bt + arrowTipHeight);
        sharedPath.lineTo(br, bb);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a full-width box across the middle with one arrow pointing up and one pointing down.
     * Each value is rounded once with Math.round, with or without params. params[0] (height, 0.25)
     * insets the box from top and bottom, and params[1] (width, 0.25) places the head corners.
     * params[2] (height, 0.125) is the head depth, and params[3] (width, 0.375) insets the shaft
     * edges. With 100x100 defaults the box spans y 25..75, the shafts x 38..62, and the heads x
     * 25..75 with bases at y 13 and 87.
     */
    public static Path crossPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int verticalOffset;
        int crossArmWidth1;
        int crossArmWidth;
        int arrowTipHeight;

        Float[] params = spec.params;
        if(params != null && params.length >= 1) {
            if(params[0] != null) {
                verticalOffset = Math.round(params[0]*bounds.height());
            } else {
                verticalOffset = Math.round(bounds.height()*0.25f);
            }

            if(params.length >= 2 && params[1] != null) {
                crossArmWidth1 = Math.round(params[1]*bounds.width());
            } else {
                crossArmWidth1 = Math.round(0.25f*bounds.width());
            }

            if(params.length >= 3 && params[2] != null) {
                crossArmWidth = Math.round(params[2]*bounds.height());
            } else {
                crossArmWidth = Math.round(0.125f*bounds.height());
            }

            if(params.length >= 4 && params[3] != null) {
                arrowTipHeight = Math.round(params[3]*bounds.width());
            } else {
                arrowTipHeight = Math.round(0.375f*bounds.width());
            }
        } else {
            verticalOffset = Math.round(0.25f*bounds.height());
            crossArmWidth1 = Math.round(0.25f*bounds.width());
            crossArmWidth = Math.round(0.125f*bounds.height());
            arrowTipHeight = Math.round(0.375f*bounds.width());
        }

        sharedPath.moveTo(bl, bt + verticalOffset);
        sharedPath.lineTo(bl + arrowTipHeight, bt + verticalOffset);
        sharedPath.lineTo(bl + arrowTipHeight, bt + crossArmWidth);
        sharedPath.lineTo(bl + crossArmWidth1, bt + crossArmWidth);
        sharedPath.lineTo(bounds.centerX(), bt);
        sharedPath.lineTo(br - crossArmWidth1, bt + crossArmWidth);
        sharedPath.lineTo(br - arrowTipHeight, bt + crossArmWidth);
        sharedPath.lineTo(br - arrowTipHeight, bt + verticalOffset);
        sharedPath.lineTo(br, bt + verticalOffset);
        sharedPath.lineTo(br, bb - verticalOffset);
        sharedPath.lineTo(br - arrowTipHeight, bb - verticalOffset);
        sharedPath.lineTo(br - arrowTipHeight, bb - crossArmWidth);
        sharedPath.lineTo(br - crossArmWidth1, bb - crossArmWidth);
        sharedPath.lineTo(bounds.centerX(), bb);
        sharedPath.lineTo(bl + crossArmWidth1, bb - crossArmWidth);
        sharedPath.lineTo(bl + arrowTipHeight, bb - crossArmWidth);
        sharedPath.lineTo(bl + arrowTipHeight, bb - verticalOffset);
        sharedPath.lineTo(bl, bb - verticalOffset);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Traces a double-headed vertical arrow: heads spanning the full width, with tips at the top
     * and bottom centre, joined by a shaft. params[0] (width, 0.25) insets the shaft from each
     * side, and params[1] (height, 0.25) sets each head's depth. With 100x100 defaults the tips
     * are (50,0) and (50,100), the head bases lie at y 25 and 75, and the shaft spans x 25..75.
     */
    public static Path chevronCrossPath(GlyphSpec spec, Rect bounds) {
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        int armWidth;
        int armHeight;

        Float[] params = spec.params;

        if(params != null && params.length >= 1) {
            float p0;
            if(params[0] != null) {
                p0 = params[0] * bounds.width();
            } else {
                p0 = 0.25f * bounds.width();
            }
            armWidth = Math.round(p0);

            float p1;
            if(params.length >= 2 && params[1] != null) {
                p1 = params[1] * bounds.height();
            } else {
                p1 = 0.25f * bounds.height();
            }
            armHeight = Math.round(p1);
        } else {
            float p0 = 0.25f*bounds.width();
            armWidth = Math.round(p0);

            float p1 = 0.25f*bounds.height();
            armHeight = Math.round(p1);
        }

        sharedPath.moveTo(bounds.centerX(), bt);
        sharedPath.lineTo(br, bt + armHeight);
        sharedPath.lineTo(br - armWidth, bt + armHeight);
        sharedPath.lineTo(br - armWidth, bb - armHeight);
        sharedPath.lineTo(br, bb - armHeight);
        sharedPath.lineTo(bounds.centerX(), bb);
        sharedPath.lineTo(bl, bb - armHeight);
        sharedPath.lineTo(bl + armWidth, bb - armHeight);
        sharedPath.lineTo(bl + armWidth, bt + armHeight);
        sharedPath.lineTo(bl, bt + armHeight);
        sharedPath.close();
        return sharedPath;
    }

    /**
     * Takes no params and builds a U-turn arrow from fixed fractions: a left leg rising from the
     * bottom, a half-oval arch over the top, and a head pointing down on the right. For 100x100 at
     * the origin the outer arch is the oval (0,0)-(86,76), and the head spans x 44..100 at y 38
     * with its tip at (72,66). The inner arch is the oval (28,28)-(58,48), so the left leg is 28
     * wide.
     */
    public static Path curvedTabPath(Rect bounds) {
        int width = bounds.width();
        int height = bounds.height();
        int bl = bounds.left;
        int bb = bounds.bottom;
        int br = bounds.right;
        int bt = bounds.top;

        sharedPath.moveTo(bl, bb);
        sharedPath.lineTo(bl, bt + 0.38f * height);
        RectF arcRect1 = scratchRect;
        arcRect1.set(bl, bt, br - 0.14f * width, bt + 0.76f * height);
        // Starts at 180°, the oval's leftmost point (bl, bt+0.38h), which the previous lineTo
        // already reached. It sweeps 180° over the top to the oval's rightmost point (br-0.14w,
        // bt+0.38h).
        sharedPath.arcTo(arcRect1, 180.0f, 180.0f);
        sharedPath.lineTo(br, bt + 0.38f * height);
        // Head: out to the right edge, down to the tip at (br-0.28w, bt+0.66h), back up to
        // br-0.56w. The tip's x is the middle of the base span from br-0.56w to br.
        sharedPath.lineTo(br - 0.28f * width, bt + 0.66f * height);
        sharedPath.lineTo(br - 0.56f * width, bt + 0.38f * height);
        // Goes to (br-0.42w, bt+0.38h), the inner oval's 0° point, so the next arc starts without
        // a joining segment. That arc then runs counterclockwise over the top to (bl+0.28w,
        // bt+0.38h), where the leg's inner edge drops to the bottom.
        sharedPath.lineTo(br - 0.42000002f * width, bt + 0.38f * height);
        RectF arcRect2 = scratchRect;
        arcRect2.set(bl + 0.28f * width, bt + 0.28f * height, br - 0.42000002f * width, bt + 0.48f * height);
        sharedPath.arcTo(arcRect2, 0.0f, -180.0f);
        sharedPath.lineTo(bl + 0.28f * width, bb);
        sharedPath.close();
        return sharedPath;
    }
}
