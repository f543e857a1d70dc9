package app.util.tree;

/**
 * A node of a value tree; it hands itself (or what it holds) to a visitor.
 */
public interface TreeNode
{
    void accept(TreeVisitor visitor);
}
