package theme;

/**
 * The colour mapping (clrMap) in force for a slide or sheet.
 */
public class ColorMap {
}
