/*
 * Mutable picture adjustment settings. Each setter boxes its value, so a set field becomes
 * non-null and marks that adjustment as given. The setters cannot clear a field back to null;
 * assign the field directly for that.
 */
package effect;

/**
 * Adjustments to draw a picture with. A null field means that adjustment is not set. Brightness is
 * an offset on the 0..255 scale, contrast a factor (1 keeps the image), threshold a 0..255 level
 * for a two-level image, and chromaKey an ARGB colour to make transparent.
 */
public class PictureEffects {
    public CropRect crop;
    /**
     * A plain boolean, so unlike the boxed fields it cannot mark "not set"; it defaults to false.
     */
    public boolean grayscale;
    public Float threshold;
    public Float brightness;
    public Float contrast;
    public Integer chromaKey;

    public void setGrayscale(boolean grayscale) {
        this.grayscale = grayscale;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setChromaKey(int chromaKey) {
        this.chromaKey = chromaKey;
    }
}
