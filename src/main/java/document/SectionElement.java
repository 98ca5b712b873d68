package document;

/**
 * A section; its attributes hold the page size and margins.
 */
public class SectionElement extends Element {
}
