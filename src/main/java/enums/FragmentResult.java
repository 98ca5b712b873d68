/*
 * Result codes a child screen returns; DISMISS is the only one.
 */
package enums;

/**
 * What a closed child screen reports to the screen below it.
 */
public enum FragmentResult {
    DISMISS
}
