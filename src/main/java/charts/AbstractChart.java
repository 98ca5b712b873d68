package charts;

/**
 * A chart built from a data set and its renderer.
 */
public abstract class AbstractChart {
}
