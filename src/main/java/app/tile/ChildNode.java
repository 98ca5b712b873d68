/*
 * A BaseNode of type 3 whose children sit in a NodeList read by index.
 */
package app.tile;

import nodes.BaseNode;
import nodes.Node;
import nodes.NodeList;

public class ChildNode extends BaseNode {
    public NodeList children = new NodeList(10);

    @Override
    public short getType() { return 3; }

    public Node getChild(int index) {
        return children.get(index);
    }

}
