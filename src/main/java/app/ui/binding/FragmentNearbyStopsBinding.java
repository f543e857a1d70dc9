/*
 * Binds the nearby-stops layout, a LinearLayout root with an included empty-state row and a
 * RecyclerView list. inflate creates the view and defers to bind. bind resolves the children in a
 * fixed order, empty row first, then the list, and throws NullPointerException naming the first id
 * it cannot find, so a binding is only built once both are present.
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

import io.minovo.mobile.tbusz.R;

public final class FragmentNearbyStopsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final DeparturesEmptyRowBinding emptyState;
    @NonNull
    public final RecyclerView nearbyList;

    public FragmentNearbyStopsBinding(
        @NonNull LinearLayout rootLayout,
        @NonNull DeparturesEmptyRowBinding emptyState,
        @NonNull RecyclerView nearbyList
    ) {
        this.rootLayout = rootLayout;
        this.emptyState = emptyState;
        this.nearbyList = nearbyList;
    }

    @NonNull
    public static FragmentNearbyStopsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attachToParent false uses the parent only as a source of layout params; a
        // true attachToParent with a null parent would throw at addView.
        View view = inflater.inflate(R.layout.fragment_nearby_stops, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FragmentNearbyStopsBinding bind(@NonNull View rootView) {
        int missingId;
        View emptyView = ViewBindings.findChildViewById(rootView, R.id.empty);
        if (emptyView == null) {
            missingId = R.id.empty;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        DeparturesEmptyRowBinding emptyState = DeparturesEmptyRowBinding.bind(emptyView);
        RecyclerView nearbyList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.fragment_nearby_list);
        if (nearbyList == null) {
            missingId = R.id.fragment_nearby_list;
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }

        // The root is cast without a check, so a layout whose root is not a LinearLayout fails
        // here with ClassCastException after both children were found.
        return new FragmentNearbyStopsBinding(
            (LinearLayout) rootView,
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
