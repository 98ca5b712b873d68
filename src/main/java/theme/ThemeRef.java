package theme;

/**
 * The theme a shape's colours are read against.
 */
public class ThemeRef {
}
