/*
 * Holds a view host's palette; getPalette returns null until one is assigned.
 */
package host;

/**
 * Display settings of a view host; holds its colour palette.
 */
public class ViewStyle {
    public Palette palette;

    public Palette getPalette() {
        return palette;
    }
}
