/*
 * Adapts the app's MapHandle to a GoogleMap. Each setter wraps the app listener in the SDK's
 * listener type, turning SDK markers into Marker wrappers on the way in, while camera updates and
 * marker icons are converted to SDK values on the way out. The markers map ties each SDK marker
 * added through addMarker to its single wrapper, and wrap looks that wrapper up, so listeners and
 * MarkerManager's owner lookups get the same object addMarker returned. The close and closed
 * listeners live in fields because one SDK close listener, set in the constructor, feeds both.
 */
package maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.HashMap;
import java.util.Map;

import mapmodel.BitmapDescriptors;
import mapmodel.Marker;
import mapmodel.Polyline;

/**
 * MapHandle over a real GoogleMap. Each SDK marker gets one wrapper, so the wrappers that reach
 * the listeners are the ones addMarker returned.
 */
public class GoogleMapHandle implements MapHandle {

    public final GoogleMap map;
    /**
     * Entries are added only by addMarker and removed only by GoogleMarker.remove; a marker
     * removed directly through the SDK object stays in this map.
     */
    public final Map<com.google.android.gms.maps.model.Marker, GoogleMarker> markers = new HashMap<>();
    public OnMarkerClosedListener markerClosedListener;
    public OnInfoWindowCloseListener infoWindowCloseListener;

    public GoogleMapHandle(GoogleMap map) {
        this.map = map;
        // One SDK listener serves both the closed and the close listener.
        map.setOnInfoWindowCloseListener(marker -> {
            GoogleMarker wrapper = markers.get(marker);
            // A marker not added through addMarker, or already removed through its wrapper, has no
            // wrapper, and its close is not reported.
            if (wrapper == null) {
                return;
            }
            // The close listener runs before the closed listener, and each runs only if it is set.
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(wrapper);
            }
            if (markerClosedListener != null) {
                markerClosedListener.onMarkerClosed(wrapper);
            }
        });
    }

    public class GoogleMarker implements Marker {
        public final com.google.android.gms.maps.model.Marker marker;

        GoogleMarker(com.google.android.gms.maps.model.Marker marker) {
            this.marker = marker;
        }

        @Override
        public LatLng getPosition() {
            return marker.getPosition();
        }

        @Override
        public void showInfoWindow() {
            marker.showInfoWindow();
        }

        @Override
        public void hideInfoWindow() {
            marker.hideInfoWindow();
        }

        @Override
        public boolean isInfoWindowShown() {
            return marker.isInfoWindowShown();
        }

        @Override
        public void activate() {
            // The largest float z-index puts this marker above every marker with a lower one;
            // nothing here lowers it again, so several activated markers share the top value.
            marker.setZIndex(Float.MAX_VALUE);
        }

        @Override
        public void remove() {
            // The mapping is dropped first, so later SDK events for this marker no longer resolve
            // to this wrapper.
            markers.remove(marker);
            marker.remove();
        }
    }

    private Marker wrap(com.google.android.gms.maps.model.Marker marker) {
        GoogleMarker wrapper = markers.get(marker);
        // An unknown marker gets a new, unregistered wrapper on each call, so two events for it
        // give different objects, and MarkerManager finds no owner for either.
        return wrapper != null ? wrapper : new GoogleMarker(marker);
    }

    @Override
    public void setLocationUpdates(LocationUpdates source) {
        // Null clears the location source; otherwise activate and deactivate are forwarded, and
        // the SDK listener is handed on as a LocationUpdates.LocationListener method reference.
        map.setLocationSource(source == null ? null : new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                source.activate(listener::onLocationChanged);
            }

            @Override
            public void deactivate() {
                source.deactivate();
            }
        });
    }

    @Override
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        // The SDK's camera idle event calls refreshMapState.
        map.setOnCameraIdleListener(listener == null ? null : listener::refreshMapState);
    }

    @Override
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        map.setOnCameraMoveListener(listener == null ? null : listener::onCameraMoving);
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        map.setOnMapClickListener(listener == null ? null : listener::onMapClick);
    }

    @Override
    public void setOnMarkerClosedListener(OnMarkerClosedListener listener) {
        this.markerClosedListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        // The app listener's boolean goes back to the SDK, where true consumes the click and false
        // lets the map apply its default marker click handling.
        map.setOnMarkerClickListener(listener == null ? null : marker -> listener.onMarkerClick(wrap(marker)));
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        map.setOnInfoWindowClickListener(listener == null ? null : marker -> listener.onInfoWindowClick(wrap(marker)));
    }

    @Override
    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        this.infoWindowCloseListener = listener;
    }

    @Override
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        map.setOnMarkerDragListener(listener == null ? null : new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
                listener.onMarkerDragStart(wrap(marker));
            }

            @Override
            public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
                listener.onMarkerDrag(wrap(marker));
            }

            @Override
            public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
                listener.onMarkerDragEnd(wrap(marker));
            }
        });
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        map.setInfoWindowAdapter(adapter == null ? null : new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoWindow(wrap(marker));
            }

            @Override
            public View getInfoContents(com.google.android.gms.maps.model.Marker marker) {
                return adapter.getInfoContents(wrap(marker));
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        map.setPadding(left, top, right, bottom);
    }

    @Override
    public void setMapType(int type) {
        map.setMapType(type);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return map.getCameraPosition();
    }

    @Override
    public Projection getProjection() {
        // The returned wrapper sends every conversion to this one SDK projection, fetched at this
        // call.
        com.google.android.gms.maps.Projection projection = map.getProjection();
        return new Projection() {
            @Override
            public VisibleRegion getVisibleRegion() {
                return projection.getVisibleRegion();
            }

            @Override
            public Point toScreenLocation(LatLng position) {
                return projection.toScreenLocation(position);
            }

            @Override
            public LatLng fromScreenLocation(Point point) {
                return projection.fromScreenLocation(point);
            }
        };
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(update.toSdk());
    }

    @Override
    public void animateCamera(CameraUpdate update, int durationMs, CameraCallback callback) {
        // A null callback is passed on as null; otherwise onFinish and onCancel are forwarded.
        map.animateCamera(update.toSdk(), durationMs, callback == null ? null : new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        // Replaces the icon in the caller's options with an SDK descriptor, because a
        // BitmapDescriptors icon is only a wrapped value; other descriptors pass through
        // unchanged. The options object is changed in place.
        options.icon(BitmapDescriptors.toSdk(options.getIcon()));
        com.google.android.gms.maps.model.Marker marker = map.addMarker(options);
        GoogleMarker wrapper = new GoogleMarker(marker);
        // Registering the wrapper lets wrap and the close listener hand this same object to
        // listeners.
        markers.put(marker, wrapper);
        return wrapper;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        com.google.android.gms.maps.model.Polyline polyline = map.addPolyline(options);
        // Polyline has a single remove method, so the SDK polyline's remove serves as the whole
        // wrapper.
        return polyline::remove;
    }
}
