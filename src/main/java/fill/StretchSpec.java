package fill;

/**
 * A picture stretched over the whole bounds. Its shader is the picture's, set on shader.
 */
public class StretchSpec extends FillSpec {
}
