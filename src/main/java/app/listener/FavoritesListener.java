package app.listener;

/** FavoritesManager tells its listeners after the stored favourites changed. */
public interface FavoritesListener {
    void onFavoritesChanged();
}
