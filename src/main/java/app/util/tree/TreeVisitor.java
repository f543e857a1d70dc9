package app.util.tree;

/**
 * Visits the nodes of a value tree.
 */
public interface TreeVisitor
{
    void visitValue(Object value);
}
