/*
 * Shows one route's variants as a set of pages, one stop-list overlay per variant, with
 * variantIndex marking the variant in focus. The variant list comes from the details response
 * given at construction. The title, favourite check, alert filtering and vehicle request all
 * follow the current variant. On restore from a Parcel the variant list is rebuilt from the
 * response rather than stored. Changing the index through setVariantIndex refreshes the parent's
 * filter when one is set.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.favorites.storage.FavoritesManager;
import app.fragment.ContextFragment;
import app.ui.RouteStopsFragment;
import callback.ResponseCallback;
import header.HeaderAction;
import header.HeaderLayout;
import io.minovo.mobile.api.bkk.request.VehiclesForRouteApiRequest;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteDetails;
import io.minovo.mobile.api.model.bkk.TransitRouteVariant;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Allows picking a specific variant of a route, showing its stops and vehicles.
 */

public class RouteVariantContext extends BaseContext {
	public final TransitRoute route;
	/**
	 * Index into variants, with no range check. getCurrentVariant throws if the index falls
	 * outside the list.
	 */
	public int variantIndex;
	public final String routeId;

	/**
	 * Kept whole so that getRouteDetails and the variant list can both be derived from it.
	 */
	public final TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> response;
	public final List<TransitRouteVariant> variants;

	/**
	 * variantIndex is the position of the given variant in the response's list, found with indexOf
	 * and therefore by equals. A variant that is not in the list gives -1.
	 */
	public RouteVariantContext(TransitResponse<TransitEntryWithReferences<TransitRouteDetails>> response, TransitRouteVariant variant) {
		this.response = response;
		this.route = variant.getRoute();
		this.variants = response.getData().getEntry().getVariants();
		this.variantIndex = variants.indexOf(variant);
		this.routeId = variant.getRoute().getId();
	}

	@Override public String getPrefix() {
		return "RouteVariantContext";
	}

	@Override public CharSequence getAppName(Context context) {
		return null;
	}

	@Override public CharSequence getEmptyMessage(Context context) {
		return context.getString(R.string.variant_title);
	}

	@Override public Uri toUri() {
		return null;
	}

	@Override public int getBackgroundAttr() {
		return R.attr.state_bg_white;
	}

	@Override public boolean isLocatable() {
		return false;
	}

	/**
	 * Example: routeId "7" with current headsign "Center" gives "7+Center".
	 */
	@Override public String getTitle() {
		return routeId + "+" + getCurrentVariant().getHeadsign();
	}

	/**
	 * Returns one empty label per variant, matching getOverlays page for page. Three variants give
	 * three empty strings.
	 */
	@Override public List<String> getLabels(Context context) {
		return new ArrayList<>(Collections.nCopies(variants.size(), ""));
	}

	/**
	 * Creates one stops fragment for each variant index from 0 to size-1, all keyed by this
	 * context's id.
	 */
	@Override public List<ContextFragment> getOverlays() {
		List<ContextFragment> newOverlays = new ArrayList<>();
		for (int f = 0; f < variants.size(); f++) {
			newOverlays.add(RouteStopsFragment.newInstance(getId(), f));
		}
		return newOverlays;
	}

	/**
	 * Checks the route of the current variant, not the route field set at construction.
	 */
	@Override public boolean isFavorite() {
		return FavoritesManager.getInstance().containsRoute(getCurrentVariant().getRoute());
	}

	@Override public int describeContents() {
		return 0;
	}

	/**
	 * Any RouteContext counts as a match, whatever its route id.
	 */
	@Override
	public boolean matchesContext(BaseContext otherContext) {
		return otherContext instanceof RouteContext;
	}

	/**
	 * Writes response, route, variantIndex, then routeId. The Parcel constructor reads them in the
	 * same order.
	 */
	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.response, 0);
		dest.writeParcelable(this.route, 0);
		dest.writeInt(this.variantIndex);
		dest.writeString(this.routeId);
	}

	/**
	 * variants is not stored in the Parcel, so response must come back non-null for the last
	 * assignment to succeed.
	 */
	public RouteVariantContext(Parcel in) {
		super(in);
		this.response = in.readParcelable(TransitResponse.class.getClassLoader());
		this.route = in.readParcelable(TransitResponse.class.getClassLoader());
		this.variantIndex = in.readInt();
		this.routeId = in.readString();
		this.variants = response.getData().getEntry().getVariants();
	}

	public static final Creator<RouteVariantContext> CREATOR = new Creator<RouteVariantContext>() {
		@Override public RouteVariantContext createFromParcel(Parcel source) {
			return new RouteVariantContext(source);
		}

		@Override public RouteVariantContext[] newArray(int size) {
			return new RouteVariantContext[size];
		}
	};

	@SuppressWarnings("all")
	public TransitRoute getRoute() {
		return this.route;
	}

	@SuppressWarnings("all")
	public int getVariantIndex() {
		return this.variantIndex;
	}

	/**
	 * The index is not checked against the list. The filter, if there is one, is refreshed after
	 * the change.
	 */
	public void setVariantIndex(int variantIndex) {
		this.variantIndex = variantIndex;
		if (getFilter() != null)
			getFilter().refresh();
	}

	@SuppressWarnings("all")
	public String getRouteId() {
		return this.routeId;
	}

	@SuppressWarnings("all")
	public TransitRouteDetails getRouteDetails() {
		return this.response.getData().getEntry();
	}

	/**
	 * Two contexts are equal when their variant index and routeId match; response and variants are
	 * not compared.
	 */
	@SuppressWarnings("all")
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof RouteVariantContext)) return false;
		final RouteVariantContext other = (RouteVariantContext) o;
		if (!other.canEqual((Object) this)) return false;
		if (this.getVariantIndex() != other.getVariantIndex()) return false;
		final Object this$routeId = this.getRouteId();
		final Object other$routeId = other.getRouteId();
		if (this$routeId == null ? other$routeId != null : !this$routeId.equals(other$routeId))
			return false;
		return true;
	}

	@SuppressWarnings("all")
	public boolean canEqual(final Object other) {
		return other instanceof RouteVariantContext;
	}

	/**
	 * Example: index 2 with a null routeId gives (1*59+2)*59+43 = 3642.
	 */
	@SuppressWarnings("all")
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getVariantIndex();
		final Object $routeId = this.getRouteId();
		result = result * PRIME + ($routeId == null ? 43 : $routeId.hashCode());
		return result;
	}

	@Override @NonNull public HeaderLayout getMapType() {
		return HeaderLayout.TRIP_ROUTE;
	}

	@Override public String getPrefKey() {
		return "pref_layout_route";
	}

	@SuppressWarnings("all")
	public String toString() {
		return "RouteVariantContext(routeId=" + this.getRouteId() + ", variantIndex=" + this.getVariantIndex() + ")";
	}

	@SuppressWarnings("all")
	public TransitRouteVariant getCurrentVariant() {
		return getVariant(variantIndex);
	}

	@SuppressWarnings("all")
	public TransitRouteVariant getVariant(int index) {
		return this.variants.get(index);
	}

	@SuppressWarnings("all")
	public List<TransitRouteVariant> getVariants() {
		return this.variants;
	}

	@Override @Nullable public HeaderAction getPrimaryAction() {
		return getFavoriteAction();
	}

	/**
	 * True when the alert's list of route ids contains the current variant's route id.
	 */
	private boolean alertAppliesToVariant(TransitAlert a) {
		return a.getRouteIds().contains(getCurrentVariant().getRoute().getId());
	}

	/**
	 * Keeps only the alerts for the current variant, so changing variantIndex changes the result.
	 * Without details or an alert list, it falls back to the parent's alerts.
	 */
	@Override public List<TransitAlert> getAlerts() {
		return getRouteDetails() != null && getRouteDetails().getAlerts() != null ?
				getRouteDetails().getAlerts().stream().filter(this::alertAppliesToVariant).collect(Collectors.toList()) :
				super.getAlerts();
	}

	@SuppressWarnings("all")
	public Subscription loadVehicles(ResponseCallback<VehiclesForRouteApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback, long stickiness) {
		return subscribe(createVehiclesRequest(), callback, stickiness);
	}

	/**
	 * This request uses the current variant's route id and passes no includeVehicles flag, unlike
	 * the request in RouteContext.
	 */
	@SuppressWarnings("all")
	public VehiclesForRouteApiRequest createVehiclesRequest() {
		return new VehiclesForRouteApiRequest(getCurrentVariant().getRoute().getId());
	}
}
