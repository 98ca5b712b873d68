/*
 * Implements the document's append calls by adding to two lists. Sections go in the order they
 * arrive, and paragraphs go in the order they arrive whatever section they name.
 */
package docmodel;

import document.Document;
import document.Element;
import document.ParagraphElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A document kept as plain lists of sections and paragraphs; the paragraphs of all sections share
 * one list.
 */
public class SimpleDocument extends Document {

    public final List<Element> sections = new ArrayList<>();

    public final List<ParagraphElement> paragraphs = new ArrayList<>();

    @Override
    public void appendSection(Element section) {
        sections.add(section);
    }

    @Override
    public void appendParagraph(ParagraphElement paragraph, long section) {
        // Paragraphs keep their append order. The section argument does not choose a list, so it
        // cannot be read back from here.
        paragraphs.add(paragraph);
    }
}
