/*
 * Gives typed access to the views of one favorites list row, whose root is a FrameLayout. inflate
 * creates the row from row_favorites_item and passes it to bind. bind looks up six required
 * children by id and throws with the resource name of the first one missing. Otherwise it stores
 * them in an instance whose getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.minovo.mobile.tbusz.R;

/**
 * ViewBinding элемента списка FavoritesItemBinding.
 */
public final class FavoritesItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FrameLayout descriptionContainer;

    @NonNull
    public final ImageView dragHandle;

    @NonNull
    public final ImageView edit;

    @NonNull
    public final LinearLayout favoritesButton;

    @NonNull
    public final ImageView favoritesImage;

    /**
     * Assigns the views as given without checking them; only bind checks that all six children
     * were found under the row's root.
     */
    public FavoritesItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
            @NonNull FrameLayout descriptionContainer, @NonNull ImageView dragHandle,
            @NonNull ImageView edit, @NonNull LinearLayout favoritesButton,
            @NonNull ImageView favoritesImage) {
        this.rootView = rootView;
        this.container = container;
        this.descriptionContainer = descriptionContainer;
        this.dragHandle = dragHandle;
        this.edit = edit;
        this.favoritesButton = favoritesButton;
        this.favoritesImage = favoritesImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; adding to it is left to the explicit
        // addView below, and happens only when attachToParent is true.
        View root = inflater.inflate(R.layout.row_favorites_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FavoritesItemBinding bind(@NonNull View rootView) {
        int id;
        // As in the other bindings, id is set before each lookup so that a break leaves the
        // failing identifier in id. The checks run container, description_container, drag_handle,
        // edit, favorites_button, favorites_image, so the earliest missing one in that order is
        // reported.
        missingId: {
            id = R.id.container;
            // A view found under this id but of another class makes the assignment throw
            // ClassCastException instead of producing null.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.description_container;
            FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = R.id.drag_handle;
            ImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
            if (dragHandle == null) {
                break missingId;
            }

            id = R.id.edit;
            ImageView edit = ViewBindings.findChildViewById(rootView, id);
            if (edit == null) {
                break missingId;
            }

            id = R.id.favorites_button;
            LinearLayout favoritesButton = ViewBindings.findChildViewById(rootView, id);
            if (favoritesButton == null) {
                break missingId;
            }

            id = R.id.favorites_image;
            ImageView favoritesImage = ViewBindings.findChildViewById(rootView, id);
            if (favoritesImage == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root view that is not a FrameLayout fails here
            // with ClassCastException even when all six children were found.
            return new FavoritesItemBinding((FrameLayout) rootView, container, descriptionContainer,
                    dragHandle, edit, favoritesButton, favoritesImage);
        }
        // Builds the message from the resource name of the id that failed; a missing drag_handle,
        // for example, yields a message ending in its full name of the form
        // package:id/drag_handle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
