/*
 * A plain pair of an ordering time and a display label for one day's media group.
 */
package model;

/**
 * A day's group of media: the time that orders the groups and the label shown above them.
 */
public class DateHeader {
    public long time;
    public String label;

    public DateHeader(long time, String label) {
        this.time = time;
        this.label = label;
    }
}
