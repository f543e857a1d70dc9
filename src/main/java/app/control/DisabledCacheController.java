package app.control;

/**
 * The controller of a disabled cache: never active, nothing to watch.
 */
public class DisabledCacheController implements CacheController {

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void shutdown() {
    }
}
