/*
 * Draws the origin and destination pins of a trip being planned, with an arc between them, or
 * between the one known place and the device location. drawPins clears the trip markers and
 * redraws from the context's places. It runs on loadData, which first clears all overlays, and on
 * every overlay update. loadData also zooms to cover the places once when refreshPending is set,
 * then clears the flag.
 */
package app.map.mode;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import io.minovo.mobile.context.TripPlanningContext;
import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import app.transit.render.PlaceLegRenderItem;

import mapmodel.BitmapDescriptors;

import app.location.LocationProvider;

/**
 * This layer draws place markers of the planned trip, if any.
 */
public class TripPlanningLayer
    extends MapMode<TripPlanningContext>
{
    /**
     * Shared by all instances and passed with each marker to tag it as the origin or destination
     * leg.
     */
    public static final PlaceLegRenderItem originPin      = PlaceLegRenderItem.newFromLeg();
    public static final PlaceLegRenderItem destinationPin = PlaceLegRenderItem.newToLeg();

    @Override
    public void updateMapOverlays()
    {
        drawPins();
    }

    @Override
    public void refresh()
    {
    }

    @Override
    public void loadData()
    {
        mapFragment.clearAllOverlays();
        drawPins();

        if (refreshPending)
        {
            fitBounds();
            refreshPending = false;
        }
    }

    public final void clearMarkers()
    {
        mapFragment.clearTripMarkers();
    }

    public final void addMarker(PlaceLegRenderItem leg, LatLng position, int resId)
    {
        // Anchored at bottom center so the pin's tip sits on the coordinate, and draggable.
        MarkerOptions markerOptions = new MarkerOptions()
            .position(position)
            .anchor(0.5f, 1f)
            .draggable(true)
            .icon(BitmapDescriptors.fromResource(resId));

        mapFragment.addTripMarker(leg, markerOptions);
    }

    public final void drawPins()
    {
        clearMarkers();

        Place from = context.getFromPlace();
        Place to   = context.getToPlace();

        boolean hasFrom = false;
        boolean hasTo   = false;

        if (from != null && from.getCoords() != null)
        {
            hasFrom = true;

            // Focus mode uses the 32dp pin; otherwise the 22dp one is used.
            addMarker(originPin, from.getCoords(), isFocusMode()
                ? R.drawable.pin_a_origin_32dp
                : R.drawable.pin_a_origin_22dp);
        }

        if (to != null && to.getCoords() != null)
        {
            hasTo = true;

            addMarker(destinationPin, to.getCoords(), isFocusMode()
                ? R.drawable.pin_b_destination_32dp
                : R.drawable.pin_b_destination_22dp);
        }

        // With both places, the arc joins them. With one place, it runs from that place to the
        // device location, if known. With no place, no arc is drawn.
        if (hasFrom && hasTo)
        {
            mapFragment.drawArc(from.getCoords(), to.getCoords());
        }
        else if (hasFrom || hasTo)
        {
            if (LocationProvider.getInstance().getLatLng() != null) {
                LatLng myLatLng = LocationProvider.getInstance().getLatLng();

                mapFragment.drawArc(hasFrom ? from.getCoords() : to.getCoords(), myLatLng);
            }
        }
    }

    public final void fitBounds()
    {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        Place from = context.getFromPlace();
        Place to   = context.getToPlace();

        LatLng myLatLng = LocationProvider.getInstance().getLatLng();
        boolean hasMyLocation = myLatLng != null;
        boolean hasPlace = (from != null && from.getCoords() != null) || (to != null && to.getCoords() != null);
        boolean hasAllPlaces = (from != null && from.getCoords() != null) && (to != null && to.getCoords() != null);
        // The device location is added only when exactly one place has coordinates; with only the
        // destination set and a known location, the bounds span the destination and the device.
        boolean useMyLocation = hasMyLocation && hasPlace && !hasAllPlaces;

        if (from != null && from.getCoords() != null)
        {
            builder.include(from.getCoords());
        }

        if (to != null && to.getCoords() != null)
        {
            builder.include(to.getCoords());
        }

        if (useMyLocation)
        {
            builder.include(myLatLng);
        }

        // Zooms only when at least two points went in; a single place with no known location, or
        // no place at all, leaves the camera unchanged.
        if (hasAllPlaces || useMyLocation)
        {
            mapFragment.zoomToBounds(builder.build());
        }
    }
}
