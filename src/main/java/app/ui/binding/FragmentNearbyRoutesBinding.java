/*
 * Binds the nearby-routes layout: a LinearLayout root holding a MaterialCardView, an included
 * empty-state row and a RecyclerView. inflate builds the view tree and passes it to bind. bind
 * looks up each required child by id, throws on the first one absent naming it, and wraps the
 * included row in its own DeparturesEmptyRowBinding before building the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.minovo.mobile.tbusz.R;

public final class FragmentNearbyRoutesBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final MaterialCardView contentContainer;
    @NonNull
    public final DeparturesEmptyRowBinding emptyState;
    @NonNull
    public final RecyclerView nearbyList;

    public FragmentNearbyRoutesBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull MaterialCardView contentContainer,
        @NonNull DeparturesEmptyRowBinding emptyState,
        @NonNull RecyclerView nearbyList
    ) {
        this.rootLayout = rootLayout;
        this.contentContainer = contentContainer;
        this.emptyState = emptyState;
        this.nearbyList = nearbyList;
    }

    @NonNull
    public static FragmentNearbyRoutesBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // The parent is passed only so the inflater can create layout params for the root;
        // attaching is done by the next step, and parent must be non-null when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.fragment_nearby_routes, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FragmentNearbyRoutesBinding bind(@NonNull View rootView) {
        // Set just before a throw so the message can turn the numeric id into its readable
        // resource name through getResourceName.
        int missingId;
        MaterialCardView contentContainer = (MaterialCardView) ViewBindings.findChildViewById(
            rootView,
            R.id.content_container
        );
        if (contentContainer == null) {
            missingId = R.id.content_container;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty);
        if (emptyView == null) {
            missingId = R.id.empty;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The empty row is kept as a nested binding, so its own views are reached through
        // emptyState rather than as direct fields of this class.
        DeparturesEmptyRowBinding emptyState = DeparturesEmptyRowBinding.bind(emptyView);
        RecyclerView nearbyList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fragment_nearby_list);
        if (nearbyList == null) {
            missingId = R.id.fragment_nearby_list;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        return new FragmentNearbyRoutesBinding(
            (LinearLayout) rootView,
            contentContainer,
            emptyState,
            nearbyList
        );
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
