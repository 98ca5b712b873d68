/*
 * Two flags saying whether the axis minimum and maximum are chosen automatically; both start
 * false.
 */
package chartrecords;

/**
 * An axis range definition: whether its minimum and maximum are chosen automatically.
 */
public class LabelDef {

    public boolean autoMin;

    public boolean autoMax;

    public boolean isAutoMin() {
        return autoMin;
    }

    public boolean isAutoMax() {
        return autoMax;
    }
}
