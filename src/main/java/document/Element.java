/*
 * Base of document parts: a span of long text offsets plus an attribute set created fresh for each
 * element.
 */
package document;

/**
 * A part of a document spanning the text offsets startOffset to endOffset, with its attributes.
 */
public class Element {

    public long startOffset;

    public long endOffset;

    public final AttributeSet attributes = new AttributeSet();
}
