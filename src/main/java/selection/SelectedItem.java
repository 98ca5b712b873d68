/*
 * Filter choices: ALL comes first, followed by one constant per document format.
 */
package selection;

/**
 * The document filter's choices.
 */
public enum SelectedItem {
    ALL, WORD, EXCEL, POWERPOINT, PDF, EPUB, TXT
}
