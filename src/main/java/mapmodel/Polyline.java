package mapmodel;

/**
 * A polyline drawn on a MapHandle.
 */
public interface Polyline {

    void remove();
}
