/*
 * A BaseNode with no fields that reports type 4.
 */
package app.tile;

import nodes.BaseNode;

public class LeafNode extends BaseNode {
    @Override
    public short getType() { return 4; }
}
