package render;

/**
 * The shape a fill belongs to, kept by the fill (see fill.TileSpec).
 */
public class ShapeContext {
}
