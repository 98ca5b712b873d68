package shapes;

/**
 * Base class of the shape outline builders (see ShapePaths).
 */
public class PathShape {
}
