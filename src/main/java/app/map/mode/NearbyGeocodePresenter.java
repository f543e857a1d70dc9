/*
 * Shows an area name for the map centre on top of the nearby map layers by reverse geocoding the
 * camera target. attach creates a GeocodeHandler and posts message 1 at once when the zoom is not
 * below stop zoom. Each camera change builds a new ReverseGeocodeRequest, cancels any queued
 * message 1 and posts it again after one second, or clears the name when the zoom is out of
 * bounds. The handler calls reverseGeocode, and both callback methods act only if the presenter is
 * running and the request still equals geocodeRequest, so replies for older positions are dropped.
 */
package app.map.mode;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.api.model.places.OSMPlace;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.context.NearbyContext;
import io.minovo.mobile.fragments.content.MapFragment;

import java.lang.ref.WeakReference;

import app.api.ApiCallback;

public class NearbyGeocodePresenter extends NearbyMapPresenter<NearbyContext> {

    /**
     * Latest request, built from the camera target; callbacks compare their request against it to
     * ignore stale replies.
     */
    public ReverseGeocodeRequest geocodeRequest = null;

    public GeocodeHandler handler;

    @Override
    public void attach(MapFragment fragment, BaseContext context) {
        super.attach(fragment, context);
        // onCameraChanged uses this handler, so attach has to run before the first camera change
        // reaches this class.
        handler = new GeocodeHandler(this);
        boolean validZoomLevel = !fragment.isBelowStopZoom(fragment.getGoogleMap().getCameraPosition());
        if (validZoomLevel) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onCameraChanged(boolean zoomInBounds, CameraPosition position) {
        super.onCameraChanged(zoomInBounds, position);
        // Replacing the request makes any reply still in flight for the previous position stale.
        geocodeRequest = new ReverseGeocodeRequest(position.target);
        // Cancelling the queued lookup before reposting means a series of quick moves yields one
        // lookup, one second after the last change.
        handler.removeMessages(1);
        if (zoomInBounds)
            handler.sendEmptyMessageDelayed(1, 1_000);
        else
            showPlace(null);
    }

    public void showBounds(LatLngBounds bounds) {
        MainActivity.fromFragment(mapFragment).onBoundsChanged(bounds);
    }

    public void reverseGeocode() {
        // The lookup is only registered while the context reports isLoading(); otherwise the name
        // is cleared at once.
        if (context.isLoading())
            ResourceManager.getInstance().registerOnce(geocodeRequest, new Handler(new ReverseGeocodeCallback()));
        else
            showPlace(null);
    }

    /**
     * Prefers a non-empty OSM name, then the place's main title. A null place sets a null title,
     * which clears the area name.
     */
    public final void showPlace(IPlace place) {
        String title = null;
        if (place instanceof OSMPlace && !TextUtils.isEmpty(((OSMPlace) place).getName()))
            title = ((OSMPlace) place).getName();
        else if (place != null)
            title = place.getMainTitle();
        context.setAreaName(title);
    }

    public class ReverseGeocodeCallback extends ApiCallback<ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>> {

        @Override
        public void onSuccess(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            // A response without data, entry or place goes to onFailure, which clears the name if
            // the request is still current.
            if (response != null && response.getData() != null &&
                    response.getData().getEntry() != null && response.getData().getEntry().getPlace() != null) {
                if (isRunning() && geocodeRequest.equals(request))
                    showPlace(response.getData().getEntry().getPlace());
            } else onFailure(request, response);
        }

        @Override
        public void onFailure(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            if (isRunning() && geocodeRequest.equals(request))
                showPlace(null);
        }
    }

    /**
     * Holds the presenter through a WeakReference, so a queued message does not keep the presenter
     * reachable.
     */
    public static class GeocodeHandler extends Handler {

        public final WeakReference<NearbyGeocodePresenter> presenterRef;

        public GeocodeHandler(NearbyGeocodePresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            NearbyGeocodePresenter presenter = presenterRef.get();
            // Messages that arrive after the presenter is collected or stopped are dropped.
            if (presenter == null || !presenter.isRunning())
                return;

            // Only what == 1 starts a lookup; any other code is ignored.
            switch (msg.what) {
                case 1:
                    presenter.reverseGeocode();
                    break;
            }
        }

    }

}
