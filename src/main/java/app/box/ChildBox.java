package app.box;

/**
 * A box that sits inside a container.
 */
public interface ChildBox extends Box {
}
