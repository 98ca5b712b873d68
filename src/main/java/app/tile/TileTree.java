/*
 * Keeps a main list and an alternate list for groups 0 to 5, and a root list for groups 0, 1, 2
 * and 5. insertNode puts every node in its group's main list. It also passes type 1 nodes to
 * setNode, which sends type 2 nodes to root lists and others to a subtree's children or the
 * alternate list. getNode, getNodeAt and getCount read where setNode writes, while getSpan, lookup
 * and getRoot read main lists. Once clear has run, the arrays are null and the other methods
 * throw.
 */
package app.tile;

import fill.ColorSpec;
import nodes.Node;
import nodes.NodeList;
import nodes.NodeTree;
import nodes.SubtreeNode;

// The top four bits of a tag select the level; tags of group 5 may point into a subtree.
public class TileTree extends NodeTree {
    public NodeList[] mainLevels = new NodeList[6];
    public NodeList[] altLevels = new NodeList[6];
    public NodeList[] rootLevels = new NodeList[4];
    public ColorSpec owner;


    /**
     * Every list exists from here until clear, so the level getters return null only for groups
     * that have no list.
     */
    public TileTree() {
        mainLevels[0] = new NodeList(5);
        mainLevels[1] = new NodeList(3);
        mainLevels[2] = new NodeList(3);
        mainLevels[3] = new NodeList(5);
        mainLevels[4] = new NodeList(5);
        mainLevels[5] = new NodeList(5);
        altLevels[0] = new NodeList(100);
        altLevels[1] = new NodeList(3);
        altLevels[2] = new NodeList(3);
        altLevels[3] = new NodeList(5);
        altLevels[4] = new NodeList(5);
        altLevels[5] = new NodeList(5);
        rootLevels[0] = new NodeList(5);
        rootLevels[1] = new NodeList(5);
        rootLevels[2] = new NodeList(5);
        rootLevels[3] = new NodeList(5);
    }

    /**
     * A group 5 tag whose subtree entry exists is searched only among that subtree's children. The
     * entry must be a SubtreeNode or the cast throws.
     */
    @Override
    public Node getNode(long tag) {
        if ((tag & 0xF000000000000000L) == 0x5000000000000000L) {
            Node subTree = getSubTree(tag);
            if (subTree != null) {
                SubtreeNode child = (SubtreeNode) subTree;
                return child.children.find(tag);
            }
        }
        NodeList altLevel = getAltLevel(tag);
        if (altLevel == null) {
            return null;
        }
        return altLevel.find(tag);

    }

    /**
     * The span is the last main node's end minus the first one's start. An empty list or a group
     * above 5 gives 0. A group 5 tag with a subtree uses that subtree's start and end instead.
     */
    @Override
    public long getSpan(long tag) {
        NodeList mainLevel = getMainLevel(tag);
        if (mainLevel != null) {
            if ((tag & 0xF000000000000000L) == 0x5000000000000000L) {
                Node subTree = getSubTree(tag);
                if (subTree != null) {
                    return subTree.getEnd() - subTree.getStart();
                }
            }
            if (mainLevel.size == 0) return 0;
            long last = mainLevel.get(mainLevel.size - 1).getEnd();
            long first = mainLevel.get(0).getStart();
            return last - first;
        } else {
            return 0;
        }
    }

    @Override
    public Node getNodeAt(int i, long tag) {
        if ((tag & 0xF000000000000000L) == 0x5000000000000000L) {
            Node subTree = getSubTree(tag);
            if (subTree != null) {
                SubtreeNode child = (SubtreeNode) subTree;
                return child.children.get(i);
            }
        }
        NodeList altLevel = getAltLevel(tag);
        if (altLevel == null) {
            return null;
        }
        return altLevel.get(i);
    }

    /**
     * Type 2 nodes go only to a root list, so in groups 3 and 4, which have none, they are not
     * stored.
     */
    @Override
    public void setNode(Node node, long tag) {
        if (node.getType() == 2) {
            NodeList rootLevel = getRootLevel(tag);
            if (rootLevel != null) {
                rootLevel.add(node);
            }
            return;
        }
        if ((tag & 0xF000000000000000L) == 0x5000000000000000L) {
            Node subTree = getSubTree(tag);
            if (subTree != null) {
                SubtreeNode child = (SubtreeNode) subTree;
                child.children.add(node);
                return;
            }
        }
        NodeList altLevel = getAltLevel(tag);
        if (altLevel != null) {
            altLevel.add(node);
        }

    }

    @Override
    public int getCount(long tag) {
        if ((tag & 0xF000000000000000L) == 0x5000000000000000L) {
            Node subTree = getSubTree(tag);
            if (subTree != null) {
                SubtreeNode child = (SubtreeNode) subTree;
                return child.children.size;
            }
        }
        NodeList altLevel = getAltLevel(tag);
        if (altLevel == null) {
            return 0;
        }
        return altLevel.size;

    }

    /**
     * The node found by getNode is swapped for the one its group's root list holds under the same
     * tag when the property under key 4107 is non-negative. The tag must resolve through getNode,
     * since the properties are read without a null check.
     */
    public Node resolveNode(long tag) {
        Node nameNode = getNode(tag);
        int ctxId = nameNode.getProperties().get((short) 4107);
        // Integer.MIN_VALUE marks a missing value
        if ((ctxId == Integer.MIN_VALUE ? -1 : ctxId) >= 0) {
            NodeList rootLevel = getRootLevel(tag);
            if (rootLevel != null) {
                nameNode = rootLevel.find(tag);
            }
        }
        return nameNode;
    }

    /**
     * The null checks make a second call skip these arrays instead of throwing.
     */
    @Override
    public void clear() {
        super.clear();
        if (mainLevels != null) {
            for (int i = 0; i < mainLevels.length; i++) {
                mainLevels[i].clear();
                mainLevels[i] = null;
            }
            mainLevels = null;
        }
        if (altLevels != null) {
            for (int i = 0; i < altLevels.length; i++) {
                altLevels[i].clear();
                altLevels[i] = null;
            }
            altLevels = null;
        }
        if (rootLevels != null) {
            for (int i = 0; i < rootLevels.length; i++) {
                rootLevels[i].clear();
                rootLevels[i] = null;
            }
            rootLevels = null;
        }
    }

    /**
     * Searches group 0's main list whatever the tag's group, the same list setRoot appends to.
     */
    @Override
    public Node getRoot(long tag) {
        return mainLevels[0].find(tag);
    }

    @Override
    public Node lookup(long tag, byte f) {
        NodeList mainLevel = getMainLevel(tag);
        if (mainLevel != null) {
            return mainLevel.find(tag);
        }
        return null;
    }

    @Override
    public void setRoot(Node root) {
        mainLevels[0].add(root);
    }

    /**
     * A type 1 node is stored twice: once by setNode in a subtree or alternate list, and again in
     * the main list.
     */
    public void insertNode(Node node, long tag) {
        if (node.getType() == 1) {
            setNode(node, tag);
        }
        NodeList mainLevel = getMainLevel(tag);
        if (mainLevel != null) {
            mainLevel.add(node);
        }
    }

    public NodeList getAltLevel(long tag) {
        long group = tag & 0xF000000000000000L;
        if (group == 0x0000000000000000L) return altLevels[0];
        if (group == 0x1000000000000000L) return altLevels[1];
        if (group == 0x2000000000000000L) return altLevels[2];
        if (group == 0x3000000000000000L) return altLevels[3];
        if (group == 0x4000000000000000L) return altLevels[4];
        if (group == 0x5000000000000000L) return altLevels[5];
        return null;
    }

    public final NodeList getMainLevel(long tag) {
        long group = tag & 0xF000000000000000L;
        if (group == 0x0000000000000000L) return mainLevels[0];
        if (group == 0x1000000000000000L) return mainLevels[1];
        if (group == 0x2000000000000000L) return mainLevels[2];
        if (group == 0x3000000000000000L) return mainLevels[3];
        if (group == 0x4000000000000000L) return mainLevels[4];
        if (group == 0x5000000000000000L) return mainLevels[5];
        return null;
    }

    public NodeList getRootLevel(long tag) {
        long group = tag & 0xF000000000000000L;
        if (group == 0x0000000000000000L) return rootLevels[0];
        if (group == 0x1000000000000000L) return rootLevels[1];
        if (group == 0x2000000000000000L) return rootLevels[2];
        if (group == 0x5000000000000000L) return rootLevels[3];
        return null;
    }

    /**
     * Bits 32 to 59 of the tag index group 5's main list. The mask clears the top bits, so the
     * shifted value is non-negative, below 2^28, and fits an int. Example: tag 0x5000000300000010L
     * selects entry 3.
     */
    public final Node getSubTree(long tag) {
        long idx = (tag & 0x0FFFFFFF00000000L) >> 32;
        if (mainLevels[5] != null) {
            return mainLevels[5].get((int) idx);
        }
        return null;
    }
}
