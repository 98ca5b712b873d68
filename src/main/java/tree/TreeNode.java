package tree;

/**
 * A node of the directory tree (docs.ole.DirectoryEntry.children).
 */
public interface TreeNode {
}
