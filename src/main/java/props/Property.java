/*
 * Base entry type; PropertySet matches its id against the short id it is asked for.
 */
package props;

/**
 * One entry of a binary property set, identified by its property id.
 */
public class Property {
    public int id;

    public int getId() {
        return id;
    }
}
