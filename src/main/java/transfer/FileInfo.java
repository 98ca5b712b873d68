/*
 * Holds one picked file's byte count in a public, mutable field.
 */
package transfer;

/**
 * Size of a file picked for sending.
 */
public class FileInfo {
    public long size;

    public FileInfo(long size) {
        this.size = size;
    }
}
