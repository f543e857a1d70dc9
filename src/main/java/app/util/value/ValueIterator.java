/*
 * Adapts an iterator of values to one of tree nodes, wrapping each element in a new ValueNode on
 * next; hasNext and remove go to the wrapped iterator.
 */
package app.util.value;

import app.util.tree.TreeNode;

import java.util.Iterator;

public class ValueIterator<T>
    implements Iterator<TreeNode>
{
    public Iterator<T> iterator;

    public ValueIterator(Iterator<T> iterator)
    {
        this.iterator = iterator;
    }

    @Override
    public TreeNode next()
    {
        return new ValueNode<>(iterator.next());
    }

    @Override
    public boolean hasNext()
    {
        return iterator.hasNext();
    }

    @Override
    public void remove()
    {
        iterator.remove();
    }
}
