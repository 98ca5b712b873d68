/*
 * Pairs each of four constants with a fixed int value, and the values do not follow declaration
 * order.
 */
package app.sort;

public enum SortOrder {
    L(1),
    M(0),
    Q(3),
    H(2);

    public final int value;

    SortOrder(int val) {
        this.value = val;
    }
}
