package app.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import maps.GoogleMapHandle;
import maps.MapHandle;
import maps.OnMapReadyListener;

import io.minovo.mobile.App;
import io.minovo.mobile.fragments.content.MapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Allows to intercept touches on the map while making it possible to chain
 * the handlers on lower layers.
 *
 * Touches are intercepted by a {@link FrameLayout} wrapping the map view,
 * which notifies the parent {@link MapFragment}.
 */
@SuppressLint("SyntheticAccessor")
public class MapTouchFragment extends SupportMapFragment implements OnMapReadyCallback {

    /**
     * Wraps the map view and reports the first touch of each gesture to the parent fragment.
     */
    @SuppressLint("ViewConstructor")
    public static class TouchInterceptLayout extends FrameLayout {

        public final MapTouchFragment owner;

        public TouchInterceptLayout(
                @NonNull Context context,
                @NonNull MapTouchFragment owner) {
            super(context);
            // Do not show this layer:
            this.setVisibility(View.GONE);
            this.owner = owner;
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
            // Only ACTION_DOWN is reported, so a gesture notifies once rather than on every move.
            // The event is still passed on so the map receives it.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (owner != null)) {
                owner.notifyMapTouched();
            }
            // But allow this layer to dispatch touches to the fragment's view
            return super.dispatchTouchEvent(ev);
        }

    }

    /**
     * The app's map over mapController, and the listeners waiting for it.
     */
    public MapHandle mapHandle;
    public final List<OnMapReadyListener> readyListeners = new ArrayList<>();

    /**
     * The inner view built by the superclass, not the wrapper.
     */
    public View contentView;

    public GoogleMap mapController;

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        this.mapController = map;

        this.mapController.setIndoorEnabled(false);
        this.mapController.getUiSettings().setMapToolbarEnabled(false);
        this.mapController.getUiSettings().setMyLocationButtonEnabled(false);
        this.mapController.getUiSettings().setIndoorLevelPickerEnabled(false);
        this.mapController.getUiSettings().setCompassEnabled(true);

        // Uses the permission state at the time the controller arrives. Any earlier call to
        // applyLocationEnabled was ignored.
        applyLocationEnabled(App.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION));

        mapHandle = new GoogleMapHandle(map);
        for (OnMapReadyListener listener : readyListeners) {
            listener.onMapReady(mapHandle);
        }
        readyListeners.clear();
    }

    /**
     * Hands the app's map to the listener, at once when the map is ready, else when it arrives.
     */
    public void getMapAsync(@NonNull OnMapReadyListener listener) {
        if (mapHandle != null) {
            listener.onMapReady(mapHandle);
        } else if (!readyListeners.contains(listener)) {
            readyListeners.add(listener);
        }
    }

    public void applyLocationEnabled(boolean isEnabled) {
        if (this.mapController == null) {
            return;
        }

        this.mapController.setMyLocationEnabled(isEnabled);
    }

    /**
     * Returns the inner content view, not the wrapper that onCreateView returned.
     */
    @Nullable
    @Override
    public View getView() {
        return contentView;
    }

    public final void notifyMapTouched() {
        Fragment owner = getParentFragment();
        // Touches are reported only when the parent is a MapFragment.
        if (owner instanceof MapFragment) {
            ((MapFragment)owner).unlockMyLocation();
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Create the primary content:
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        // Create the wrapper:
        ViewGroup viewGroup = new TouchInterceptLayout(inflater.getContext(), this);
        viewGroup.addView(contentView);

        // Do the actual map stuff:
        getMapAsync(this);

        return viewGroup;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDestroy() {
        // Makes the same call as applyLocationEnabled with false, and only while the permission is
        // held. The controller is cleared before super.onDestroy.
        if (mapController != null && mapController.isMyLocationEnabled()) {
            if (App.getInstance().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                mapController.setMyLocationEnabled(false);
            }
        }
        mapController = null;
        mapHandle = null;
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
