/*
 * Asks whether a map location should become the trip origin or destination. A tap on either row
 * starts a reverse-geocode request for the location. Its callback builds a Place and posts it as
 * the "fromToDialog" fragment result with a "from" flag, then dismisses. Cancelling posts a result
 * with "from" false and no place. The location comes from newInstance or, after recreation, from
 * the saved "lat" and "lng".
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;

import app.api.ApiCallback;
import app.ui.binding.DialogFromToBinding;

import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.places.IPlace;
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry;
import io.minovo.mobile.api.places.request.ReverseGeocodeRequest;
import io.minovo.mobile.widgets.Place;

public class FromToDialog extends FullWidthDialogFragment {
    public LatLng location;

    public static FromToDialog newInstance(LatLng location) {
        FromToDialog dialog = new FromToDialog();

        dialog.setLocation(location);

        return dialog;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        // Saved coordinates replace whatever was set through newInstance.
        if (savedInstanceState != null) {
            location = new LatLng(
                    savedInstanceState.getDouble("lat"),
                    savedInstanceState.getDouble("lng")
            );
        }

        Dialog dialog = new Dialog(getContext());
        DialogFromToBinding binding = DialogFromToBinding.inflate(getLayoutInflater());

        binding.fromText.setOnClickListener(this::onOriginClick);
        binding.toText.setOnClickListener(this::onDestinationClick);

        dialog.setContentView(binding.getRoot());

        return dialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

        // A cancel therefore looks like a destination reply without a "place" key.
        sendResult(false, null);
    }

    private void onOriginClick(View v) {
        reverseGeocode(true);
    }

    private void onDestinationClick(View v) {
        reverseGeocode(false);
    }

    /**
     * The callback is wrapped in a Handler bound to the calling thread's looper, and registerOnce
     * receives that Handler rather than the callback itself.
     */
    public final void reverseGeocode(boolean forOrigin) {
        ReverseGeocodeRequest request = new ReverseGeocodeRequest(location);
        ResourceManager rm = ResourceManager.getInstance();

        rm.registerOnce(request, new Handler(new ReverseGeocodeCallback(forOrigin)));
    }

    /**
     * Puts "place" only when it is non-null. Every result also dismisses the dialog. A reply that
     * comes after the dialog has gone, cancelled or already answered, is dropped.
     */
    public final void sendResult(boolean origin, Place place) {
        if (!isAdded()) {
            return;
        }

        Bundle bundle = new Bundle();

        if (place != null) {
            bundle.putParcelable("place", place);
        }

        // "from" is true when the origin row was tapped.
        bundle.putBoolean("from", origin);

        FragmentManager parent = getParentFragmentManager();

        parent.setFragmentResult("fromToDialog", bundle);

        dismiss();
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Precondition: location is non-null.
        outState.putDouble("lat", location.latitude);
        outState.putDouble("lng", location.longitude);

        super.onSaveInstanceState(outState);
    }

    /**
     * Inner class, so it reads the dialog's location and calls its sendResult; origin records
     * which row was tapped.
     */
    public class ReverseGeocodeCallback extends ApiCallback<ReverseGeocodeRequest, TransitEntryWithReferences<ReverseGeocodeEntry>> {
        public boolean origin;

        public ReverseGeocodeCallback(boolean origin) {
            this.origin = origin;
        }

        // Falls back to a bare place at the picked coordinates.
        @Override
        public void onSuccess(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            Place place = new Place();

            // The coordinates are the picked location, not ones returned by the service.
            place.setCoordIsFromMap(true);
            place.setCoords(location);

            sendResult(origin, place);
        }

        /**
         * With no entry or no place in the response, the bare-place fallback is used; otherwise
         * the place's id, main title and subtitle are copied onto a Place at the picked
         * coordinates.
         */
        @Override
        public void onEntry(ReverseGeocodeRequest request, TransitResponse<TransitEntryWithReferences<ReverseGeocodeEntry>> response) {
            if (response.getData().getEntry() == null || response.getData().getEntry().getPlace() == null) {
                onSuccess(request, response);
                return;
            }

            IPlace transitPlace = response.getData().getEntry().getPlace();
            Place place = new Place();

            place.setPlaceId(transitPlace.getId());
            place.setCoordIsFromMap(true);
            place.setName(transitPlace.getMainTitle());
            place.setSubName(transitPlace.getSubTitle());
            place.setCoords(location);

            sendResult(origin, place);
        }
    }
}
