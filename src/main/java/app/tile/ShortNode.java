/*
 * Reports the short given at construction as its type.
 */
package app.tile;

import nodes.BaseNode;

public class ShortNode extends BaseNode {
    public short value;
    public ShortNode(short v, byte type) { value = v; }

    @Override
    public short getType() { return value; }
}
