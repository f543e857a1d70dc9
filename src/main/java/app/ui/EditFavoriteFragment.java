/*
 * Edit screen for one favorite taken from the EditFavoriteContext: the name field starts with the
 * display name, and the address line shows the original name. Save writes the new name through
 * FavoritesManager and goes back. Delete first asks for confirmation in a Material dialog whose
 * positive button runs deleteFavorite.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.EditFavoriteBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.fragment.ContextFragment;
import app.favorites.storage.FavoritesManager;
import app.util.TransitViewBinder;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.context.EditFavoriteContext;
import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;

public class EditFavoriteFragment extends ContextFragment<EditFavoriteContext> {

    /**
     * One shared store reference, used by both the save path and the delete path.
     */
    public final FavoritesManager favoritesStore = FavoritesManager.getInstance();

    public static EditFavoriteFragment newInstance(String contextId) {

        EditFavoriteFragment result = new EditFavoriteFragment();
        withContextId(result, contextId);
        return result;
    }

    /**
     * Blank input falls back to the original name: "  " trims to "" and the item gets
     * getOriginalName(). The store is updated before onBackPressed, so the change is written
     * before this screen is left.
     */
    private void saveChanges(EditFavoriteBinding binding, FavoriteItem item, View v) {

        String displayName = binding.etName.getText().toString().trim();
        item.setDisplayName(displayName.length() > 0 ? displayName : item.getOriginalName());
        favoritesStore.updateItem(item);
        MainActivity.fromFragment(this).onBackPressed();
    }

    private void confirmDelete(View v) {

        showDeleteDialog();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        EditFavoriteBinding binding = EditFavoriteBinding.inflate(inflater, container, false);

        FavoriteItem item = getBaseContext().getItem();
        // An empty or null display name shows the original name instead, so the field does not
        // start blank when an original name exists.
        String text = TextUtils.isEmpty(item.getDisplayName()) ? item.getOriginalName() : item.getDisplayName();
        binding.etName.setText(text);
        binding.tvAddress.setText(item.getOriginalName());

        // The lambda captures this view's binding and item, so Save reads the field as it was
        // typed at click time.
        binding.btnSave.setOnClickListener(v -> saveChanges(binding, item, v));
        binding.btnDelete.setOnClickListener(this::confirmDelete);
        return binding.getRoot();
    }

    public final void showDeleteDialog() {

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
        builder
                .setTitle(R.string.favorites_delete)
                .setMessage(R.string.favorites_delete_confirm)
                .setPositiveButton(R.string.button_delete, this::deleteFavorite)
                .setNegativeButton(R.string.cancel, EditFavoriteFragment::ignoreClick);
        Dialog dialog = builder.show();
        // Resizes the window after show(). The width comes from TransitViewBinder.getScale(),
        // while the height already set on the window is kept.
        dialog.getWindow().setLayout(TransitViewBinder.getScale(), dialog.getWindow().getAttributes().height);
    }

    private void deleteFavorite(DialogInterface dialog, int which) {

        favoritesStore.addFavorite(getBaseContext().getItem());
        MainActivity.fromFragment(this).onBackPressed();
    }

    /**
     * Empty handler for the cancel button; the alert dialog closes itself on a button click, so
     * nothing else is needed.
     */
    public static void ignoreClick(DialogInterface dialog, int which) {
    }
}
