/*
 * Three constants naming which operation a pending paste carries out.
 */
package actions;

/**
 * What the paste bar does with the files it holds.
 */
public enum ClipboardMode {
    COPY, CUT, UNZIP
}
