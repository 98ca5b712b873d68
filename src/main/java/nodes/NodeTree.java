/*
 * An abstract store that files nodes under a long tag and gives each tag a count, span, indexed
 * access and root. A subclass supplies the storage and may override clear.
 */
package nodes;

/**
 * Nodes filed by a long tag; a subclass decides where a tag's nodes are kept.
 */
public abstract class NodeTree {
    public abstract Node getNode(long tag);

    public abstract long getSpan(long tag);

    public abstract Node getNodeAt(int i, long tag);

    public abstract void setNode(Node node, long tag);

    public abstract int getCount(long tag);

    public abstract Node getRoot(long tag);

    public abstract Node lookup(long tag, byte f);

    public abstract void setRoot(Node root);

    /** The base holds nothing of its own to clear. */
    public void clear() {
    }
}
