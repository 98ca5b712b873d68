/*
 * A ContainerNode of type 2 that reads children by index from its own NodeList. describe gives an
 * empty string, visit does nothing, and findNode returns null.
 */
package app.tile;

import nodes.ContainerNode;
import nodes.Node;
import nodes.NodeList;
import nodes.Payload;
import nodes.Sink;

public class GroupNode extends ContainerNode {
    public NodeList children = new NodeList(10);

    @Override
    public short getType() { return 2; }

    @Override
    public String describe(Payload buffer) {
        return "";
    }

    @Override
    public void visit(Sink visitor) {

    }

    @Override
    public Node getChildAt(int index) {
        return children.get(index);
    }

    @Override
    public Node findNode(long id) {
        return null;
    }
}
