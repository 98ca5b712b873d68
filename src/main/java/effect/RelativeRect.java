/*
 * Four mutable inset fractions; on a 200-pixel width, left 0.1 is 20 pixels.
 */
package effect;

/**
 * Insets of a box as fractions of its width and height (left 0.1 starts 10% in).
 */
public class RelativeRect {
    public float left;
    public float top;
    public float right;
    public float bottom;
}
