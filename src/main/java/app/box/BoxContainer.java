package app.box;

import java.util.List;

/**
 * A box that holds other boxes, in file order.
 */
public interface BoxContainer {

    List<Box> getBoxes();
}
