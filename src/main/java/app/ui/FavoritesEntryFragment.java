/*
 * Read-only favorites list for the nearby screen, built on FavoritesBaseFragment: it has no edit
 * controls and no removal, and long presses pass through. A tap opens the favorite through
 * FavoritesManager. The edit button opens the full FavoritesContext and is shown only while
 * favorites exist.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.binding.NearbyFavoritesBinding;
import app.fragment.ContextFragment;
import app.favorites.storage.FavoritesManager;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.FavoritesContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.favorites.FavoriteItem;

public class FavoritesEntryFragment extends FavoritesBaseFragment<NearbyContext> {

    public static FavoritesEntryFragment newInstance(String contextId) {

        FavoritesEntryFragment result = new FavoritesEntryFragment();
        ContextFragment.withContextId(result, contextId);
        return result;
    }

    public NearbyFavoritesBinding binding;

    @Override
    public boolean showEditControls() {
        return false;
    }

    @Override
    public void onFavoriteClicked(FavoriteItem item) {

        // The app-wide autoplan setting is read on each tap, so a change takes effect without
        // rebuilding the list.
        boolean autoPlan = App.getInstance().isAutoplanFromFavorite();
        FavoritesManager.openFavorite(MainActivity.fromFragment(this), item, autoPlan);
    }

    @Override
    public boolean isRemovable(FavoriteItem item) {

        return false;
    }

    @Override
    public boolean onFavoriteLongClicked(FavoriteItem item) {
        // The entry list has no edit controls, so a long press is not consumed.
        return false;
    }

    private void onFavoritesClicked(View v) {

        MainActivity.fromFragment(this).openContext(new FavoritesContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = NearbyFavoritesBinding.inflate(inflater, container, false);

        // Hands the nested base layout to FavoritesBaseFragment; the edit button belongs to the
        // outer layout and is wired here.
        super.setBinding(binding.base);

        binding.edit.setOnClickListener(this::onFavoritesClicked);
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        super.onResume();
        // Refreshes on every resume so the edit button matches favorites that were changed on
        // other screens.
        onFavoritesChanged();
    }

    @Override
    public void onFavoritesChanged() {
        super.onFavoritesChanged();

        // Runs after the base call, so it sees hasFavorites as the base class left it.
        binding.edit.setVisibility(hasFavorites ? View.VISIBLE : View.GONE);
    }
}
