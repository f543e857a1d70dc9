/*
 * Renders the detail page for a point of interest taken from a PoiLocationContext. The POI is read
 * in onCreate, and onCreateView fills the view from it. The view shows the opening status, a type
 * icon from the cache manager, an HTML description, the name, the distance from the last known
 * location, and two lists of opening periods and opening exceptions. Rows whose data is empty or
 * missing are hidden.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.fragment.ContextFragment;
import app.location.LocationProvider;
import app.transit.OpeningExceptionAdapter;
import app.transit.OpeningPeriodAdapter;
import app.ui.binding.PoiLocationFragmentBinding;
import app.util.DateGeoUtils;
import app.util.TransitViewBinder;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;
import io.minovo.mobile.api.model.poi.TransitPoiLocation;
import io.minovo.mobile.context.PoiLocationContext;

public class PoiDetailFragment extends ContextFragment<PoiLocationContext> {

    /**
     * Set in onCreate. Every read in onCreateView relies on onCreate having already run.
     */
    public TransitPoiLocation poi;

    public static PoiDetailFragment newInstance(String key) {
        PoiDetailFragment fragment = new PoiDetailFragment();
        withContextId(fragment, key);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs onCreate before onCreateView, so poi is ready when the view
        // is built.
        poi = getBaseContext().getPoiLocation();
    }

    @Override
    @SuppressLint("CheckResult")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PoiLocationFragmentBinding binding = PoiLocationFragmentBinding.inflate(inflater, container, false);

        // An empty status hides its row, but the status still goes into the icon's content
        // description.
        CharSequence openingStatus = TransitViewBinder.poiStatusText(getContext(), poi, true);
        if (openingStatus.length() > 0) {
            binding.textOpeningStatus.setText(openingStatus);
        } else {
            binding.textOpeningStatus.setVisibility(View.GONE);
        }

        String vehicleTypeIdString = poi.getType().toString();
        // The POI type's string form is used as the icon style key, and the other two style
        // arguments are null.
        TransitVehicleStyleIcon style = new TransitVehicleStyleIcon(vehicleTypeIdString, null, null);
        binding.icon.setImageBitmap(App.getInstance().getCacheManager().getImage(style, false, false));
        // The description is the name, a comma and the status. With an empty status it ends in a
        // comma and a space.
        binding.icon.setContentDescription(poi.getName() + ", " + openingStatus);

        if (!TextUtils.isEmpty(poi.getDescription())) {
            // loadDataWithBaseURL treats the description as HTML encoded in UTF-8.
            binding.textDesc.loadDataWithBaseURL(null, poi.getDescription(), "text/html", "utf-8", null);
            binding.textDesc.setVisibility(View.VISIBLE);
        } else {
            binding.textDesc.setVisibility(View.GONE);
        }

        binding.textTitle.setText(poi.getName());

        // The distance is shown only when a last location exists. Otherwise its text is cleared
        // and the row is hidden.
        Location lastLocation = LocationProvider.getInstance().getLastLocation();
        if (lastLocation != null) {
            double distance = DateGeoUtils.distanceToLocation(poi.toLatLng(), lastLocation);
            binding.textDistance.setText(DateGeoUtils.formatDistance(distance));
            binding.textDistance.setVisibility(View.VISIBLE);
        } else {
            binding.textDistance.setText("");
            binding.textDistance.setVisibility(View.GONE);
        }

        // For an empty list, only the header is hidden. The RecyclerViews below still get their
        // adapters, which then hold no rows.
        if (poi.getOpeningHours().getPeriods().isEmpty()) {
            binding.openingPeriodsHeader.setText("");
            binding.openingPeriodsHeader.setVisibility(View.GONE);
        }

        if (poi.getOpeningHours().getExceptions().isEmpty()) {
            binding.openingExceptionsHeader.setText("");
            binding.openingExceptionsHeader.setVisibility(View.GONE);
        }

        LinearLayoutManager llm1 = new LinearLayoutManager(getContext());
        LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
        // Item prefetch is turned off on both layout managers.
        llm1.setItemPrefetchEnabled(false);
        llm2.setItemPrefetchEnabled(false);

        OpeningPeriodAdapter periodAdapter = new OpeningPeriodAdapter(getContext(), poi.getOpeningHours().getPeriods());
        binding.periodList.setLayoutManager(llm1);
        binding.periodList.setAdapter(periodAdapter);

        OpeningExceptionAdapter exceptionAdapter = new OpeningExceptionAdapter(getContext(), poi.getOpeningHours().getExceptions());
        binding.exceptionList.setLayoutManager(llm2);
        binding.exceptionList.setAdapter(exceptionAdapter);

        return binding.getRoot();
    }
}
