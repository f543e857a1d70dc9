/*
 * Declares the map operations the app calls and the listener types it passes in, with markers,
 * polylines, camera updates and projections as the app's own types, while plain values such as
 * LatLng and the options classes come from the SDK model. GoogleMapHandle implements it.
 * MarkerManager implements several of the listener interfaces and routes their events to marker
 * collections.
 */
package maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import mapmodel.Marker;
import mapmodel.Polyline;

/**
 * The map as the app uses it: camera, markers, polylines, info windows and the listeners for
 * them. GoogleMapHandle puts it over a real GoogleMap.
 */
public interface MapHandle {

    /**
     * Called when the camera comes to rest after a move; GoogleMapHandle wires it to the SDK's
     * camera idle event.
     */
    interface OnCameraIdleListener {
        void refreshMapState();
    }

    interface OnCameraMoveListener {
        void onCameraMoving();
    }

    interface OnMapClickListener {
        void onMapClick(LatLng position);
    }

    interface OnMarkerClosedListener {
        void onMarkerClosed(Marker marker);
    }

    /**
     * Return true when the click is handled, or false to let the map handle it as well.
     */
    interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Either method may return null; MarkerManager returns null for both when the marker's
     * collection has no adapter.
     */
    interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    interface CameraCallback {
        void onFinish();

        void onCancel();
    }

    /**
     * In GoogleMapHandle, passing null to any of these setters clears that listener.
     */
    void setLocationUpdates(LocationUpdates source);

    void setOnCameraIdleListener(OnCameraIdleListener listener);

    void setOnCameraMoveListener(OnCameraMoveListener listener);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMarkerClosedListener(OnMarkerClosedListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener);

    void setOnMarkerDragListener(OnMarkerDragListener listener);

    void setInfoWindowAdapter(InfoWindowAdapter adapter);

    void setPadding(int left, int top, int right, int bottom);

    /** 1 normal, 4 hybrid, as GoogleMap's MAP_TYPE_* values. */
    void setMapType(int type);

    CameraPosition getCameraPosition();

    Projection getProjection();

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update, int durationMs, CameraCallback callback);

    /**
     * GoogleMapHandle changes the options' icon in place before it adds the marker.
     */
    Marker addMarker(MarkerOptions options);

    Polyline addPolyline(PolylineOptions options);
}
