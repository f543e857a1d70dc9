package markers;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import mapmodel.Marker;
import maps.MapHandle;

/**
 * The markers of one kind of entity, one marker per entity, with the handlers that answer for
 * them.
 */
public class MarkerCollection<T> {

    public final MarkerManager manager;
    public final Map<T, Marker> markers = new LinkedHashMap<>();
    public final Map<Marker, T> items = new LinkedHashMap<>();

    MapHandle.InfoWindowAdapter infoWindowAdapter;
    MapHandle.OnMarkerClickListener markerClickHandler;
    MapHandle.OnInfoWindowCloseListener infoWindowCloseHandler;
    MapHandle.OnInfoWindowClickListener infoWindowClickHandler;

    public MarkerCollection(MarkerManager manager) {
        this.manager = manager;
    }

    /**
     * Places a marker for the entity. An earlier marker of an equal entity stays on the map but is
     * no longer looked up through the entity.
     */
    public Marker add(T entity, MarkerOptions options) {
        Marker marker = manager.getMap().addMarker(options);
        markers.put(entity, marker);
        items.put(marker, entity);
        manager.register(marker, this);
        return marker;
    }

    public Marker getMarker(T entity) {
        return markers.get(entity);
    }

    public T getItemFor(Marker marker) {
        return items.get(marker);
    }

    /**
     * A live view in insertion order; copy it before changing the collection while iterating.
     */
    public Collection<T> getEntities() {
        return markers.keySet();
    }

    public void remove(T entity) {
        Marker marker = markers.remove(entity);
        if (marker != null) {
            items.remove(marker);
            manager.unregister(marker);
            marker.remove();
        }
    }

    public void removeIf(Predicate<T> filter) {
        for (T entity : new ArrayList<>(markers.keySet())) {
            if (filter.test(entity)) {
                remove(entity);
            }
        }
    }

    /**
     * Removes every marker this collection placed, also those an equal entity replaced.
     */
    public void clear() {
        for (Marker marker : new ArrayList<>(items.keySet())) {
            manager.unregister(marker);
            marker.remove();
        }
        items.clear();
        markers.clear();
    }

    public void setInfoWindowAdapter(MapHandle.InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setMarkerClickHandler(MapHandle.OnMarkerClickListener handler) {
        this.markerClickHandler = handler;
    }

    public void setInfoWindowCloseHandler(MapHandle.OnInfoWindowCloseListener handler) {
        this.infoWindowCloseHandler = handler;
    }

    public void setInfoWindowClickHandler(MapHandle.OnInfoWindowClickListener handler) {
        this.infoWindowClickHandler = handler;
    }

    /**
     * The handler that builds this collection's info windows.
     */
    public MapHandle.InfoWindowAdapter getHandler() {
        return infoWindowAdapter;
    }
}
