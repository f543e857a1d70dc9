package app.box;

/**
 * A box of a box-structured file: its size in bytes, header included.
 */
public interface Box {

    long getSize();
}
