/*
 * Holds one public static array of sixteen int constants named attrs, and nothing else.
 */
package ui.progress;

public final class CircularProgressAttrs {
    public static final int[] attrs = {
            2130968971, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977,
            2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983,
            2130968984, 2130968985, 2130968986
    };
}
