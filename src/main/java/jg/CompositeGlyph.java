/*
 * A shape built from an ordered list of draw layers; unlike ShapeGeometry, it leaves custom false.
 */
package jg;

import java.util.ArrayList;
import java.util.List;

import geometry.GlyphSpec;
import vf.DrawLayer;

/**
 * A shape made of several layers, their paths relative to the top-left of its bounds at zoom 1.
 */
public class CompositeGlyph extends GlyphSpec {
    public final List<DrawLayer> layers = new ArrayList<>();
}
