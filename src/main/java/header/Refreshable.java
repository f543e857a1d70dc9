package header;

/**
 * HeaderController implements this and registers itself through BaseContext.addGlobalListener.
 */
public interface Refreshable {
    /**
     * Does a basic refresh of the component.
     */
    public void refresh();
}
