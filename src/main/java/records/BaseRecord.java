package records;

/**
 * A record of a document stream.
 */
public abstract class BaseRecord {

    /**
     * The size in bytes of the record as written.
     */
    public abstract int measure();
}
