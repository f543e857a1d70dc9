/*
 * Stand-in for the map renderer (Google Maps), which cannot run here: no Play services under
 * Robolectric. A plain MapHandle that keeps the camera, markers, polylines and info windows in
 * memory, projects with Web Mercator onto a fixed 1080x1920 px viewport at 3 px per dp, and calls
 * the camera listeners on the main looper after each move. The start and the tests hand it to
 * MapFragment.onMapReady in the host's place.
 */
package maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

import mapmodel.Marker;
import mapmodel.Polyline;

public class InMemoryMap implements MapHandle {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;
    public static final float DENSITY = 3f;
    public static final float MAX_ZOOM = 21f;

    public CameraPosition camera;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int mapType = 1;
    public final List<MemoryMarker> markers = new ArrayList<>();
    public final List<MemoryPolyline> polylines = new ArrayList<>();
    public LocationUpdates locationUpdates;

    public OnCameraIdleListener cameraIdleListener;
    public OnCameraMoveListener cameraMoveListener;
    public OnMapClickListener mapClickListener;
    public OnMarkerClosedListener markerClosedListener;
    public OnMarkerClickListener markerClickListener;
    public OnInfoWindowClickListener infoWindowClickListener;
    public OnInfoWindowCloseListener infoWindowCloseListener;
    public OnMarkerDragListener markerDragListener;
    public InfoWindowAdapter infoWindowAdapter;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public InMemoryMap(CameraPosition camera) {
        this.camera = camera;
    }

    public class MemoryMarker implements Marker {
        public final MarkerOptions options;
        public LatLng position;
        public float zIndex;
        public boolean infoWindowShown;
        /** The view the adapter built for the open info window. */
        public View infoView;

        MemoryMarker(MarkerOptions options) {
            this.options = options;
            this.position = options.getPosition();
            this.zIndex = options.getZIndex();
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public void showInfoWindow() {
            // One info window at a time, as on the real map.
            for (MemoryMarker other : new ArrayList<>(markers)) {
                if (other != this && other.infoWindowShown) {
                    other.hideInfoWindow();
                }
            }
            infoView = null;
            if (infoWindowAdapter != null) {
                infoView = infoWindowAdapter.getInfoWindow(this);
                if (infoView == null) {
                    infoView = infoWindowAdapter.getInfoContents(this);
                }
            }
            infoWindowShown = true;
        }

        @Override
        public void hideInfoWindow() {
            if (!infoWindowShown) {
                return;
            }
            infoWindowShown = false;
            infoView = null;
            if (infoWindowCloseListener != null) {
                infoWindowCloseListener.onInfoWindowClose(this);
            }
            if (markerClosedListener != null) {
                markerClosedListener.onMarkerClosed(this);
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowShown;
        }

        @Override
        public void activate() {
            zIndex = Float.MAX_VALUE;
        }

        @Override
        public void remove() {
            infoWindowShown = false;
            markers.remove(this);
        }
    }

    public class MemoryPolyline implements Polyline {
        public final PolylineOptions options;

        MemoryPolyline(PolylineOptions options) {
            this.options = options;
        }

        @Override
        public void remove() {
            polylines.remove(this);
        }
    }

    /**
     * Does in the host's place what the renderer does when the map is ready: takes the start
     * camera from the map fragment's "MapOptions" argument, adds the renderer's views to the map
     * fragment's view and hands the map to the listener.
     */
    public static InMemoryMap attach(Fragment mapFragment, OnMapReadyListener listener) {
        GoogleMapOptions options = mapFragment.getArguments().getParcelable("MapOptions");
        InMemoryMap map = new InMemoryMap(options.getCamera());
        addRendererViews((ViewGroup) mapFragment.getView());
        listener.onMapReady(map);
        return map;
    }

    /**
     * Adds the renderer's own controls to the map fragment's view, as the real renderer does: a
     * control group (id 1) and the attribution label (id 5) in a RelativeLayout, which
     * MapFragment.positionZoomControls moves.
     */
    public static void addRendererViews(ViewGroup mapView) {
        RelativeLayout controls = new RelativeLayout(mapView.getContext());
        View group = new View(mapView.getContext());
        group.setId(1);
        controls.addView(group, new RelativeLayout.LayoutParams(0, 0));
        View label = new View(mapView.getContext());
        label.setId(5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        controls.addView(label, params);
        mapView.addView(controls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // A tap on a marker: the listener first, else the real map's default (info window and camera).
    public void clickMarker(MemoryMarker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.position));
    }

    // A tap on an open info window.
    public void clickInfoWindow(MemoryMarker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    // A tap on the map itself closes the open info window first.
    public void clickMap(LatLng position) {
        for (MemoryMarker marker : new ArrayList<>(markers)) {
            marker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(position);
        }
    }

    // Web Mercator: world pixel coordinates at the camera's zoom.
    private static double worldSize(float zoom) {
        return 256.0 * DENSITY * Math.pow(2, zoom);
    }

    private static double[] toWorld(LatLng position, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, position.latitude))));
        double x = (position.longitude + 180.0) / 360.0 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[]{x, y};
    }

    private static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    // The camera target sits in the middle of the area left free by the padding.
    private double centerX() {
        return paddingLeft + (WIDTH - paddingLeft - paddingRight) / 2.0;
    }

    private double centerY() {
        return paddingTop + (HEIGHT - paddingTop - paddingBottom) / 2.0;
    }

    @Override
    public Projection getProjection() {
        final CameraPosition at = camera;
        // Unlike the real map's projection, this one ignores the camera's tilt and bearing and
        // always maps onto the fixed 1080x1920 px viewport, not the actual size of the map view.
        return new Projection() {
            @Override
            public VisibleRegion getVisibleRegion() {
                LatLng farLeft = fromScreenLocation(new Point(paddingLeft, paddingTop));
                LatLng farRight = fromScreenLocation(new Point(WIDTH - paddingRight, paddingTop));
                LatLng nearLeft = fromScreenLocation(new Point(paddingLeft, HEIGHT - paddingBottom));
                LatLng nearRight = fromScreenLocation(new Point(WIDTH - paddingRight, HEIGHT - paddingBottom));
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            }

            @Override
            public Point toScreenLocation(LatLng position) {
                double[] p = toWorld(position, at.zoom);
                double[] c = toWorld(at.target, at.zoom);
                return new Point((int) Math.round(p[0] - c[0] + centerX()), (int) Math.round(p[1] - c[1] + centerY()));
            }

            @Override
            public LatLng fromScreenLocation(Point point) {
                double[] c = toWorld(at.target, at.zoom);
                return fromWorld(c[0] + point.x - centerX(), c[1] + point.y - centerY(), at.zoom);
            }
        };
    }

    private CameraPosition apply(CameraUpdate update) {
        switch (update.kind) {
            case LAT_LNG:
                return new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
            case LAT_LNG_ZOOM:
                return new CameraPosition(update.target, update.zoom, camera.tilt, camera.bearing);
            // The current tilt and bearing are kept here, while the Maps SDK's newLatLngBounds
            // update always gives a camera with bearing 0 and tilt 0.
            case LAT_LNG_BOUNDS: {
                // The largest zoom at which the bounds fit the free area less the padding.
                double[] ne = toWorld(update.bounds.northeast, 0);
                double[] sw = toWorld(update.bounds.southwest, 0);
                double w = Math.max(1e-9, Math.abs(ne[0] - sw[0]));
                double h = Math.max(1e-9, Math.abs(sw[1] - ne[1]));
                double freeW = WIDTH - paddingLeft - paddingRight - 2.0 * update.padding;
                double freeH = HEIGHT - paddingTop - paddingBottom - 2.0 * update.padding;
                float zoom = (float) Math.min(MAX_ZOOM, Math.log(Math.min(freeW / w, freeH / h)) / Math.log(2));
                LatLng center = fromWorld((ne[0] + sw[0]) / 2, (ne[1] + sw[1]) / 2, 0);
                return new CameraPosition(center, Math.max(0f, zoom), camera.tilt, camera.bearing);
            }
            default:
                return update.position;
        }
    }

    private void moved(CameraCallback callback) {
        handler.post(() -> {
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMoving();
            }
            if (callback != null) {
                callback.onFinish();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.refreshMapState();
            }
        });
    }

    @Override
    public void moveCamera(CameraUpdate update) {
        camera = apply(update);
        moved(null);
    }

    @Override
    public void animateCamera(CameraUpdate update, int durationMs, CameraCallback callback) {
        camera = apply(update);
        moved(callback);
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        MemoryMarker marker = new MemoryMarker(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public Polyline addPolyline(PolylineOptions options) {
        MemoryPolyline polyline = new MemoryPolyline(options);
        polylines.add(polyline);
        return polyline;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public void setLocationUpdates(LocationUpdates source) {
        locationUpdates = source;
    }

    @Override
    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Override
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMarkerClosedListener(OnMarkerClosedListener listener) {
        markerClosedListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    @Override
    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        infoWindowCloseListener = listener;
    }

    @Override
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        // The listener is only stored: nothing in this stub ever drags a marker, so it is never
        // called, whereas the real map calls it while the user drags a draggable marker.
        markerDragListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }
}
