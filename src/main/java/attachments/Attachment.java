/*
 * Holds only the found file's name, which stays mutable after construction.
 */
package attachments;

/**
 * A file found by a document scan, by name.
 */
public class Attachment {
    public String name;

    public Attachment(String name) {
        this.name = name;
    }
}
