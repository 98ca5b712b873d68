/*
 * An element carrying a text string that is fixed once at construction.
 */
package document;

/**
 * A run of text inside a paragraph.
 */
public class TextRun extends Element {

    public final String text;

    public TextRun(String text) {
        this.text = text;
    }
}
