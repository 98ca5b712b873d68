/*
 * Abstract node with children that subclasses describe into a Payload, let a Sink visit, and
 * search.
 */
package nodes;

/**
 * A node that holds child nodes, reached by index or by id.
 */
public abstract class ContainerNode extends BaseNode {
    public abstract String describe(Payload buffer);

    public abstract void visit(Sink visitor);

    public abstract Node getChildAt(int index);

    public abstract Node findNode(long id);
}
