/*
 * Lists the five marker shapes a point series can use.
 */
package charts;

/**
 * The shape drawn at each point of a series.
 */
public enum MarkerStyle {
    DIAMOND, SQUARE, TRIANGLE, X, CIRCLE
}
