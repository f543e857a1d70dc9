/*
 * Wraps one value as a tree node; accept hands the value to the visitor's visitValue.
 */
package app.util.value;

import app.util.tree.TreeNode;
import app.util.tree.TreeVisitor;

public class ValueNode<T>
    implements TreeNode
{
    public T value;

    public ValueNode(T value)
    {
        this.value = value;
    }

    @Override
    public void accept(TreeVisitor valueTreeVisitor)
    {
        valueTreeVisitor.visitValue(value);
    }
}
