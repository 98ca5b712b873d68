/*
 * Immutable tiling parameters for a picture fill, together with the shape context they apply in.
 */
package fill;

import render.ShapeContext;

/**
 * A picture repeated as tiles. flip is 0 none, 1 x, 2 y, 3 both; sx and sy scale each tile
 * (1 keeps its size); tx and ty offset the tiles in pixels. Its shader is the picture's, set on
 * shader.
 */
public class TileSpec extends FillSpec {
    public final ShapeContext context;
    public final int flip;
    /**
     * Scale factors: 0.5 halves a tile's size along that axis, and 2 doubles it.
     */
    public final float sx;
    public final float sy;
    public final int tx;
    public final int ty;

    public TileSpec(ShapeContext context, int flip, float sx, float sy, int tx, int ty) {
        this.context = context;
        this.flip = flip;
        this.sx = sx;
        this.sy = sy;
        this.tx = tx;
        this.ty = ty;
    }
}
