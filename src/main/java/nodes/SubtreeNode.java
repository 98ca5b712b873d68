/*
 * Abstract node that keeps its children in a NodeList starting at capacity 10.
 */
package nodes;

/**
 * A node whose children form a level of their own in a NodeTree.
 */
public abstract class SubtreeNode extends BaseNode {
    public NodeList children = new NodeList(10);
}
