/*
 * Holds the state of a place search: the typed term, a session value, and flags set by whoever
 * opens it. Each change of term through setSearchTerm logs the update and refreshes the geocode
 * request. That request is built from the term, the bounds from LocationProvider, the types picked
 * by getGeocodeTypes, and the session. Only searchTerm and session go into the Parcel, so the
 * transient fields come back as false or null. Equality never depends on the term or the session.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLngBounds;

import app.fragment.ContextFragment;
import app.ui.SearchFragment;
import callback.ResponseCallback;
import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.places.GeocodeEntry;
import io.minovo.mobile.api.places.request.GeocodeRequest;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.util.ArrayList;
import java.util.List;

import app.location.LocationProvider;

public class SearchContext extends BaseContext {
	/**
	 * When true, getGeocodeTypes returns place types only, before any other check is made.
	 */
	public transient boolean fromTripPlanning;
	public transient Place.UserLocationType selectedLocationType;
	public String searchTerm;
	public transient boolean fromView;
	public String session;

	public SearchContext() {}

	public SearchContext(String searchTerm) {
		this.searchTerm = searchTerm;
	}

	@Override public int getLayoutRes() {
		return R.layout.toolbar_search;
	}

	@Override public String getTitle() {
		return "";
	}

	/**
	 * Adds the term after a slash: "park" gives the parent title plus "/park". A null term appends
	 * "/null".
	 */
	@Override public String buildTitle() {
		return super.buildTitle() + "/" + getSearchTerm();
	}

	@Override public String getPrefix() {
		return "SearchContext";
	}

	@Override public String getAppName(Context context) {
		return null;
	}

	@Override public boolean isSpecial() {
		return true;
	}

	@Override public Uri toUri() {
		return null;
	}

	@Override public List<String> getLabels(Context context) {
		List<String> labels = new ArrayList<>();
		labels.add(context.getString(R.string.main_search));
		return labels;
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.searchTerm);
		dest.writeString(this.session);
	}

	public SearchContext(Parcel in) {
		super(in);
		this.searchTerm = in.readString();
		this.session = in.readString();
	}

	public static final Creator<SearchContext> CREATOR = new Creator<SearchContext>() {
		@Override public SearchContext createFromParcel(Parcel source) {
			return new SearchContext(source);
		}

		@Override public SearchContext[] newArray(int size) {
			return new SearchContext[size];
		}
	};

	@Override public List<ContextFragment> getOverlays() {
		List<ContextFragment> overlays = new ArrayList<>();
		overlays.add(SearchFragment.newInstance(getId()));
		return overlays;
	}

	/**
	 * The order of checks matters. Trip planning wins first. Next, a dispatcher app with a term
	 * longer than two characters gets all types, so "abc" qualifies and "ab" does not. Everything
	 * else gets place, stop and route types.
	 */
	public final List<String> getGeocodeTypes() {
		if (fromTripPlanning) {
			return GeocodeRequest.Companion.getPLACE_TYPES();
		} else if (App.getInstance().isDispatcher() && this.searchTerm != null && this.searchTerm.length() > 2) {
			return GeocodeRequest.Companion.getALL_TYPES();
		} else {
			return GeocodeRequest.Companion.getPLACE_STOP_ROUTE_TYPES();
		}
	}

	@SuppressWarnings("all")
	public boolean canEqual(final Object other) {
		return other instanceof SearchContext;
	}

	/**
	 * Compares no fields, so any two SearchContext instances are equal.
	 */
	@SuppressWarnings("all")
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof SearchContext)) return false;
		final SearchContext other = (SearchContext) o;
		if (!other.canEqual((Object) this)) return false;
		return true;
	}

	/**
	 * Always returns the constant 1, in line with equals treating all instances alike.
	 */
	@SuppressWarnings("all")
	public int hashCode() {
		int result = 1;
		return result;
	}

	@SuppressWarnings("all")
	public String getSearchTerm() {
		return this.searchTerm;
	}

	@SuppressWarnings("all")
	public boolean isOpenedFromTripPlanning() {
		return this.fromTripPlanning;
	}

	@SuppressWarnings("all")
	public Place.UserLocationType getSelectedLocationType() {
		return this.selectedLocationType;
	}

	@SuppressWarnings("all")
	public boolean isFromView() {
		return this.fromView;
	}

	@SuppressWarnings("all")
	public String getSession() {
		return this.session;
	}

	/**
	 * The field is assigned before logUpdate and refreshRequest run, because createGeocodeRequest
	 * reads the new term from it.
	 */
	@SuppressWarnings("all")
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
		logUpdate();
		refreshRequest(createGeocodeRequest());
	}

	@SuppressWarnings("all")
	public void setOpenedFromTripPlanning(boolean fromTripPlanning) {
		this.fromTripPlanning = fromTripPlanning;
	}

	@SuppressWarnings("all")
	public void setSelectedLocationType(Place.UserLocationType selectedLocationType) {
		this.selectedLocationType = selectedLocationType;
	}

	@SuppressWarnings("all")
	public void setFromView(boolean fromView) {
		this.fromView = fromView;
	}

	@SuppressWarnings("all")
	public void setSession(String session) {
		this.session = session;
	}

	@SuppressWarnings("all")
	public String toString() {
		return "SearchContext(searchTerm=" + this.getSearchTerm() + ", isOpenedFromTripPlanning=" + this.isOpenedFromTripPlanning() + ", selectedUserLocationType=" + this.getSelectedLocationType() + ", isFromView=" + this.isFromView() + ", session=" + this.getSession() + ")";
	}

	/**
	 * Passes a fixed stickiness of -1 instead of taking one from the caller as the route loads do.
	 */
	@SuppressWarnings("all")
	public Subscription loadGeocode(ResponseCallback<GeocodeRequest, TransitEntryWithReferences<GeocodeEntry>> callback) {
		return subscribe(createGeocodeRequest(), callback, -1);
	}

	/**
	 * Reads the bounds from LocationProvider at call time, so each request carries the bounds
	 * current when it is built.
	 */
	@SuppressWarnings("all")
	public final GeocodeRequest createGeocodeRequest() {
		LatLngBounds bounds = LocationProvider.getInstance().getBounds();
		return new GeocodeRequest(this.searchTerm, bounds, this.getGeocodeTypes(), session);
	}

	/**
	 * Any TripPlanningContext counts as a match.
	 */
	@Override public boolean matchesContext(BaseContext otherContext) {
		return otherContext instanceof TripPlanningContext;
	}
}
