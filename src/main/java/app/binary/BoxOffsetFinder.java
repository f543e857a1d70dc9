package app.binary;

import app.box.Box;
import app.box.BoxContainer;
import app.box.ChildBox;

public class BoxOffsetFinder
{
    /**
     * Adds the sizes of the siblings before b to offset, and returns -1 when b is not found. A
     * container's children are searched from 0, and any result of 0 or above counts as found.
     */
    public static long findBoxOffset(BoxContainer parent, ChildBox b, long offset)
    {
        for (Box child : parent.getBoxes())
        {
            if (child == b)
            {
                return offset;
            }

            long size;

            if (child instanceof BoxContainer)
            {
                long subOffset;

                if ((subOffset = findBoxOffset((BoxContainer) child, b, 0L)) >= 0)
                {
                    return offset + subOffset;
                }

                size = child.getSize();
            }
            else
            {
                size = child.getSize();
            }

            offset += size;
        }

        return -1L;
    }
}
