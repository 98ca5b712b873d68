package vf;

import android.graphics.Path;

import app.sheet.style.CellFormat;
import fill.ColorSpec;

/**
 * One drawable part of a shape: its path, its fill (null for none) and, when stroke is set, the
 * outline format it is drawn with.
 */
public class DrawLayer {
    public Path path;
    public ColorSpec fill;
    public boolean stroke;
    public CellFormat lineFormat;
}
