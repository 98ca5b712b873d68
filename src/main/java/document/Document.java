/*
 * Abstract document whose subclasses decide how appended sections and paragraphs are stored.
 * reader stays null until it is assigned.
 */
package document;

/**
 * A document: sections and their paragraphs, and the reader it was read with.
 */
public abstract class Document {

    public DocumentReader reader;

    public abstract void appendSection(Element section);

    /**
     * Adds a paragraph to the section with the given index.
     */
    public abstract void appendParagraph(ParagraphElement paragraph, long section);
}
