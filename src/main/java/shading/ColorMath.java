/*
 * Static channel arithmetic; shade widens its float factor and calls applyTint.
 */
package shading;

/**
 * Color channel arithmetic for theme shading and tints.
 */
public class ColorMath {

    /**
     * SpreadsheetML tint of one 0-255 channel: a negative tint darkens toward 0, a positive one
     * lightens toward 255.
     */
    public static int applyTint(int channel, double tint) {
        if (tint < 0) {
            // With tint -0.3, a channel of 200 becomes round(200 * 0.7) = 140.
            return (int) Math.round(channel * (1 + tint));
        }
        // With tint 0.5, a channel of 200 becomes round(200 + 55 * 0.5) = 228. Math.round returns
        // a long here, hence the cast to int.
        return (int) Math.round(channel + (255 - channel) * tint);
    }

    /**
     * The same shading of one 0-255 channel by a signed factor: -0.3 keeps 70% of it, a positive
     * factor lightens it toward 255.
     */
    public static int shade(int channel, float factor) {
        return applyTint(channel, factor);
    }
}
