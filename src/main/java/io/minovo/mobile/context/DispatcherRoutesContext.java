/*
 * Context for the dispatcher routes view, working from the route ids held by the FavoritesManager
 * singleton. Both request builders copy those ids into a new list, and the load methods pass the
 * request to the inherited subscribe along with a callback and client id. When a
 * MultiRouteDetailsApiRequest response arrives, onResponse replaces routes with a copy of the
 * result list and notifies context listeners. Until then routes is null, so isSelectable reports
 * false. The routes list is parceled after the base state, and the Parcel constructor reads it
 * back in the same order.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.bkk.request.MultiRouteDetailsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.ResponseCallback;
import app.fragment.ContextFragment;
import app.favorites.storage.FavoritesManager;
import app.ui.DispatcherRoutesFragment;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class DispatcherRoutesContext extends BaseContext {

    public static final Parcelable.Creator<DispatcherRoutesContext> CREATOR = new Parcelable.Creator<>() {
        @Override
        public DispatcherRoutesContext createFromParcel(final Parcel source) {
            return new DispatcherRoutesContext(source);
        }

        @Override
        public DispatcherRoutesContext[] newArray(final int size) {
            return new DispatcherRoutesContext[size];
        }
    };

    /**
     * Null until a route-details response or a parcel restore fills it; isSelectable keys off that
     * null.
     */
    @Getter public List<TransitRoute> routes;

    public DispatcherRoutesContext() {
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPrefix() {
        return "DispatcherRoutesContext";
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public List<String> getLabels(final Context context) {
        return Collections.singletonList(context.getString(R.string.main_menu_dispatcher_routes));
    }

    @Override
    public boolean isSelectable() {
        // Selection is allowed once route details have loaded, so an empty but non-null list still
        // counts as selectable.
        return routes != null;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        return Collections.singletonList(DispatcherRoutesFragment.newInstance(getId()));
    }

    @Override
    public boolean isLocatable() {
        return false;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isSpecialMode() {
        return false;
    }

    @Override
    public BaseContext createCopy() {
        // The copy starts with routes null, so it does not carry loaded routes over and stays
        // unselectable until it gets its own response.
        return new DispatcherRoutesContext();
    }

    public boolean hasNoRoutes() {
        // Reads the favorite route ids, not the routes field, so it answers before any response
        // arrives and can disagree with what routes holds.
        return FavoritesManager.getInstance().getRouteIds().isEmpty();
    }

    public MultiRouteDetailsApiRequest createRouteDetailsRequest() {
        // A snapshot of the ids at call time; later changes to favorites do not alter this
        // request's list.
        var routeIds = new ArrayList<>(FavoritesManager.getInstance().getRouteIds());
        return new MultiRouteDetailsApiRequest(routeIds);
    }

    public Subscription loadRouteDetails(final ResponseCallback<MultiRouteDetailsApiRequest,
        TransitListEntryWithReferences<TransitRouteDetails>> callback,
        final long client) {
        // A fresh request is built on each call, so it uses the ids as they are right now.
        return subscribe(createRouteDetailsRequest(), callback, client);
    }

    public VehiclesForRouteApiRequest createVehiclesRequest() {
        var routeIds = new ArrayList<>(FavoritesManager.getInstance().getRouteIds());
        return new VehiclesForRouteApiRequest(routeIds, false);
    }

    public Subscription loadVehicles(final ResponseCallback<VehiclesForRouteApiRequest,
        TransitListEntryWithReferences<TransitVehicle>> callback,
        final long client) {
        return subscribe(createVehiclesRequest(), callback, client);
    }

    @Override
    public CharSequence getAppName(final Context context) {
        return context.getString(R.string.main_menu_dispatcher_routes);
    }

    @Override
    public void onResponse(final ApiRequest request, final TransitResponse response) {
        // Base handling runs first; only route-details responses change routes, and vehicle
        // responses go through the base only.
        super.onResponse(request, response);
        if (request instanceof MultiRouteDetailsApiRequest) {
            // Raw cast: the data is treated as a list entry whose elements are stored into routes
            // as TransitRoute.
            final var result = (TransitListEntryWithReferences) response.getData();
            this.routes = new ArrayList<>(result.getList());
            // Listeners are notified after the field is replaced, so they read the new list.
            notifyContextListeners();
        }
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Must stay in step with the Parcel constructor: base state first, then the typed route
        // list, where null round-trips as null.
        dest.writeTypedList(this.routes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DispatcherRoutesContext(final Parcel in) {
        super(in);
        // Reads in the same order writeToParcel wrote; CREATOR calls this constructor.
        this.routes = in.createTypedArrayList(TransitRoute.CREATOR);
    }

}
