package opacity;

/**
 * The opacity a shape is drawn with.
 */
public class OpacitySpec {
    public Opacity opacity;

    public Opacity getOpacity() {
        return opacity;
    }
}
