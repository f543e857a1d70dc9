/*
 * Routes map marker events by ownership. MarkerCollection.add registers each new marker with its
 * collection in owners, and remove or clear unregisters it, so each callback looks up the owner
 * and forwards to the handler set on that collection, or does nothing when either is missing. The
 * lookup is by marker object, so it only works when events carry the wrapper that addMarker
 * returned, as GoogleMapHandle arranges. The constructor wires only the info window close role;
 * the click, info window click, drag and adapter roles act once this object is passed to the
 * matching MapHandle setters.
 */
package markers;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import mapmodel.Marker;
import maps.MapHandle;

/**
 * The map's single marker click, info window click, info window close, drag and info window
 * adapter listener. Each event goes to the MarkerCollection that owns the marker and from there
 * to the handler set on that collection.
 */
public class MarkerManager implements MapHandle.OnMarkerClickListener, MapHandle.OnInfoWindowClickListener,
        MapHandle.OnInfoWindowCloseListener, MapHandle.InfoWindowAdapter, MapHandle.OnMarkerDragListener {

    public final MapHandle map;
    /**
     * Sees every marker click first; returning false passes the click on to the owning collection.
     */
    public final MapHandle.OnMarkerClickListener fallbackClickListener;
    /**
     * GoogleMarker keeps Object equality, so a key matches only the exact wrapper that was
     * registered.
     */
    public final Map<Marker, MarkerCollection<?>> owners = new HashMap<>();

    public MarkerManager(MapHandle map, MapHandle.OnMarkerClickListener fallbackClickListener) {
        this.map = map;
        this.fallbackClickListener = fallbackClickListener;
        // This replaces any close listener set on the map before.
        map.setOnInfoWindowCloseListener(this);
    }

    public MapHandle getMap() {
        return map;
    }

    void register(Marker marker, MarkerCollection<?> collection) {
        owners.put(marker, collection);
    }

    void unregister(Marker marker) {
        owners.remove(marker);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A null fallback is skipped; when the fallback returns true, the owning collection never
        // sees the click.
        if (fallbackClickListener != null && fallbackClickListener.onMarkerClick(marker)) {
            return true;
        }
        MarkerCollection<?> collection = owners.get(marker);
        // Returns false, which leaves the click to the map, when the marker has no owner, the
        // owner has no click handler, or the handler declines the click.
        return collection != null && collection.markerClickHandler != null && collection.markerClickHandler.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        MarkerCollection<?> collection = owners.get(marker);
        if (collection != null && collection.infoWindowClickHandler != null) {
            collection.infoWindowClickHandler.onInfoWindowClick(marker);
        }
    }

    @Override
    public void onInfoWindowClose(Marker marker) {
        MarkerCollection<?> collection = owners.get(marker);
        if (collection != null && collection.infoWindowCloseHandler != null) {
            collection.infoWindowCloseHandler.onInfoWindowClose(marker);
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        MarkerCollection<?> collection = owners.get(marker);
        // When both adapter methods return null, the map draws its default window for a marker
        // without an owner or adapter.
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        MarkerCollection<?> collection = owners.get(marker);
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoContents(marker) : null;
    }

    /**
     * Drag events go to the collection's click handler when it also listens for drags.
     */
    private MapHandle.OnMarkerDragListener dragHandler(Marker marker) {
        MarkerCollection<?> collection = owners.get(marker);
        // If the click handler does not also implement OnMarkerDragListener, drags on that
        // collection's markers are ignored.
        return collection != null && collection.markerClickHandler instanceof MapHandle.OnMarkerDragListener
                ? (MapHandle.OnMarkerDragListener) collection.markerClickHandler : null;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        MapHandle.OnMarkerDragListener handler = dragHandler(marker);
        if (handler != null) {
            handler.onMarkerDragStart(marker);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        MapHandle.OnMarkerDragListener handler = dragHandler(marker);
        if (handler != null) {
            handler.onMarkerDrag(marker);
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        MapHandle.OnMarkerDragListener handler = dragHandler(marker);
        if (handler != null) {
            handler.onMarkerDragEnd(marker);
        }
    }
}
