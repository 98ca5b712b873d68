/*
 * Immutable line-end description with byte type codes, plus a parser from DrawingML names.
 */
package geometry;

/**
 * A line end (arrow head): its type and its width and length codes (0 small, 1 medium, 2 large).
 */
public class PathStyle {
    /**
     * Type codes run from 0 to 5. NONE is also what parse returns for anything it does not
     * recognise.
     */
    public static final byte NONE = 0;
    public static final byte TRIANGLE = 1;
    public static final byte STEALTH = 2;
    public static final byte DIAMOND = 3;
    public static final byte OVAL = 4;
    public static final byte ARROW = 5;

    public final byte type;
    public final int width;
    public final int length;

    public PathStyle(byte type, int width, int length) {
        this.type = type;
        this.width = width;
        this.length = length;
    }

    /** The type code of a DrawingML line end type name; none, null or an unknown name give NONE. */
    public static byte parse(String typeName) {
        // Matching is exact and case-sensitive, so "Triangle" gives NONE. Because equals is called
        // on the literal, a null name falls through to NONE without an exception.
        if ("triangle".equals(typeName)) return TRIANGLE;
        if ("stealth".equals(typeName)) return STEALTH;
        if ("diamond".equals(typeName)) return DIAMOND;
        if ("oval".equals(typeName)) return OVAL;
        if ("arrow".equals(typeName)) return ARROW;
        return NONE;
    }
}
