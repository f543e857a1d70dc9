/*
 * Represents one transit route by id, optionally with the route object and fetched details
 * attached. It can be built from a route object, which makes it selectable and gives it a subtitle
 * and empty-state text. It can also be built from a bare id, in which case route stays null until
 * onResponse handles a RouteDetailsApiRequest and fills it in. Details and vehicle loads go
 * through the inherited subscribe, with requests built from routeId and includeVehicles. Equality
 * and hashing depend only on routeId.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.favorites.storage.FavoritesManager;
import app.fragment.ContextFragment;
import app.ui.RouteHelpFragment;
import callback.ResponseCallback;
import header.HeaderAction;
import header.HeaderLayout;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.bkk.request.RouteDetailsApiRequest;
import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows information about a specific route, including vehicle positions and any alerts.
 */
public class RouteContext extends BaseContext {
	/**
	 * This is the only field that decides equals and hashCode. It is final, so it is fixed at
	 * construction.
	 */
	public final String routeId;
	/**
	 * Holds the hasAlerts value from the last details response handled by onResponse. It stays
	 * false until then.
	 */
	public boolean detailsFlag;
	public ITransitRoute route;
	/**
	 * Set only through setRouteDetails and not written to the Parcel. It is therefore null after a
	 * restore, and getAlerts then falls back to the parent.
	 */
	public TransitRouteDetails routeDetails;
	public boolean includeVehicles;

	/**
	 * Needs a non-null route because its id is read at once.
	 */
	public RouteContext(ITransitRoute route) {
		this.route = route;
		this.routeId = this.route.getId();
	}

	/**
	 * Leaves route null, so isSelectable is false and getSubtitle returns null. getEmptyMessage
	 * returns an empty string until onResponse supplies the route.
	 */
	public RouteContext(String routeId) {
		this.routeId = routeId;
	}

	@Override public String getPrefix() {
		return "RouteContext";
	}

	@Override public CharSequence getAppName(Context context) {
		return null;
	}

	@Override
	public String getSubtitle() {
		// Example: with the route loaded and routeId "7", this gives "route-7".
		return route != null ? String.format("route-%s", routeId) : null;
	}

	@Override
	public Uri toUri() {
		// Uses only routeId, so it works before the route is loaded. For example, "7" becomes the
		// relative URI route/7.
		return Uri.parse(String.format("route/%s", this.routeId));
	}

	/**
	 * Checks favourites by the route object when present and by id otherwise. Only a null route
	 * together with a null id gives false without a lookup.
	 */
	@Override public boolean isFavorite() {
		if (route != null)
			return FavoritesManager.getInstance().containsRoute(route);
		else if (routeId != null)
			return FavoritesManager.getInstance().containsRouteId(routeId);

		return false;
	}

	@Override
	public boolean isSelectable() {
		return route != null;
	}

	@Override
	public String getTitle() {
		return routeId;
	}

	@Override public List<String> getLabels(Context context) {
		List<String> labels = new ArrayList<>();
		labels.add(context.getString(R.string.variants));
		return labels;
	}

	@Override public List<ContextFragment> getOverlays() {
		List<ContextFragment> overlays = new ArrayList<>();
		overlays.add(RouteHelpFragment.newInstance(getId()));
		return overlays;
	}

	@Override public boolean isLocatable() {
		return false;
	}

	/**
	 * The copy carries only route or routeId. Its detailsFlag, routeDetails and includeVehicles
	 * start again at their defaults.
	 */
	@Override public BaseContext createCopy() {
		return route != null ? new RouteContext(route) : new RouteContext(routeId);
	}

	/**
	 * Uses the alerts from the attached details. If the details or their alert list are null, the
	 * parent's alerts are used instead.
	 */
	@Override public List<TransitAlert> getAlerts() {
		return routeDetails != null && routeDetails.getAlerts() != null ?
				routeDetails.getAlerts() :
				super.getAlerts();
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Writes routeId, detailsFlag as a byte, route, then includeVehicles as a byte. The Parcel
	 * constructor reads them back in the same order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.routeId);
		dest.writeByte(this.detailsFlag ? (byte) 1 : (byte) 0);
		dest.writeParcelable(this.route, 0);
		dest.writeByte(this.includeVehicles ? (byte) 1 : (byte) 0);
	}

	public RouteContext(Parcel in) {
		super(in);
		this.routeId = in.readString();
		this.detailsFlag = in.readByte() != 0;

		this.route = in.readParcelable(TransitRoute.class.getClassLoader());
		this.includeVehicles = in.readByte() != 0;
	}

	public static final Creator<RouteContext> CREATOR = new Creator<RouteContext>() {
		@Override public RouteContext createFromParcel(Parcel source) {
			return new RouteContext(source);
		}

		@Override public RouteContext[] newArray(int size) {
			return new RouteContext[size];
		}
	};

	@SuppressWarnings("all")
	public ITransitRoute getRoute() {
		return this.route;
	}

	@SuppressWarnings("all")
	public String getRouteId() {
		return this.routeId;
	}

	@SuppressWarnings("all")
	public boolean isIncludeVehicles() {
		return this.includeVehicles;
	}

	public void setRouteDetails(TransitRouteDetails routeDetails) {
		this.routeDetails = routeDetails;
		notifyContextListeners();
	}

	/**
	 * Only routeId is compared. Two contexts for route "7", one with details loaded and one
	 * without, are equal.
	 */
	@SuppressWarnings("all")
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RouteContext)) return false;
		final RouteContext other = (RouteContext) o;
		if (!other.canEqual((Object) this)) return false;
		final Object this$routeId = this.getRouteId();
		final Object other$routeId = other.getRouteId();
		if (this$routeId == null ? other$routeId != null : !this$routeId.equals(other$routeId))
			return false;
		return true;
	}

	@SuppressWarnings("all")
	public boolean canEqual(final Object other) {
		return other instanceof RouteContext;
	}

	/**
	 * With a null routeId the result is 1*59+43 = 102; otherwise it is 59 plus the id's hash.
	 */
	@SuppressWarnings("all")
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $routeId = this.getRouteId();
		result = result * PRIME + ($routeId == null ? 43 : $routeId.hashCode());
		return result;
	}

	@SuppressWarnings("all")
	public String toString() {
		return "RouteContext(routeId=" + this.getRouteId() + ")";
	}

	@Override @NonNull public HeaderLayout getMapType() {
		return HeaderLayout.TRIP_ROUTE;
	}

	@Override public String getPrefKey() {
		return "pref_layout_route";
	}

	@Nullable @Override public HeaderAction getPrimaryAction() {
		return getFavoriteAction();
	}

	@Override public CharSequence getEmptyMessage(Context context) {
		return route == null ? "" : context.getString(R.string.listroute_route_const);
	}

	/**
	 * Runs the parent's handling first. For details requests it then stores the returned entry as
	 * route and its hasAlerts value in detailsFlag, and notifies context listeners.
	 */
	@Override
	public void onResponse(ApiRequest request, TransitResponse response) {
		super.onResponse(request, response);
		if (request instanceof RouteDetailsApiRequest) {
			route = ((TransitResponse<TransitEntryWithReferences<ITransitRoute>>) response).getData().getEntry();
			detailsFlag = ((TransitResponse<TransitEntryWithReferences<TransitRouteDetails>>) response).getData().getEntry().getHasAlerts();
			notifyContextListeners();
		}
	}

	@Override public CharSequence getSubtitleText(Context context) {
		return null;
	}

	@SuppressWarnings("all")
	public Subscription loadDetails(ResponseCallback<RouteDetailsApiRequest, TransitEntryWithReferences<TransitRouteDetails>> callback, long stickiness) {
		return subscribe(this.createDetailsRequest(), callback, stickiness);
	}

	@SuppressWarnings("all")
	public Subscription loadVehicles(ResponseCallback<VehiclesForRouteApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback, long stickiness) {
		return subscribe(createVehiclesRequest(), callback, stickiness);
	}

	@SuppressWarnings("all")
	public RouteDetailsApiRequest createDetailsRequest() {
		return new RouteDetailsApiRequest(this.routeId, this.includeVehicles);
	}

	@SuppressWarnings("all")
	public VehiclesForRouteApiRequest createVehiclesRequest() {
		return new VehiclesForRouteApiRequest(this.routeId, this.includeVehicles);
	}
}
