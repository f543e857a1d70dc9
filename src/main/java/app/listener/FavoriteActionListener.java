package app.listener;

import io.minovo.mobile.favorites.FavoriteItem;

/** Actions on a row of FavoritesAdapter. */
public interface FavoriteActionListener {
    /** The row's favourite button was clicked: the favourite is opened. */
    void onFavoriteClicked(FavoriteItem favorite);

    /** The row's edit button was clicked; returns whether the action was consumed. */
    boolean onFavoriteLongClicked(FavoriteItem favorite);

    default boolean isRemovable(FavoriteItem item) {
        return true;
    }
}
