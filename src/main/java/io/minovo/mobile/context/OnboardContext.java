/*
 * Drives the onboard departures screen: it exposes one label and one OnboardFragment overlay, and
 * it loads data by subscribing an OnboardDepartSearchApiRequest with the caller's callback and
 * interval. The no-argument constructor computes a debug flag by reading the roles in the current
 * access token, and updateDebugFlag recomputes it. Two booleans, the trip-planning origin and that
 * flag, define equality and the hash code.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import app.fragment.ContextFragment;
import app.ui.OnboardFragment;
import header.HeaderAction;
import header.HeaderLayout;
import io.minovo.mobile.App;
import io.minovo.mobile.api.bkk.request.OnboardDepartSearchApiRequest;
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences;
import io.minovo.mobile.api.model.bkk.TransitVehicle;
import io.minovo.mobile.auth.model.Profile;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

import callback.ResponseCallback;

public class OnboardContext extends BaseContext {
    /**
     * This class writes neither flag to a Parcel, and the Parcel constructor only calls super, so
     * a restored instance has both flags false.
     */
    public boolean openedFromTripPlanning;
    public boolean shouldDisplayDebuggableData;

    public static final Parcelable.Creator<OnboardContext> CREATOR = new Parcelable.Creator<OnboardContext>() {
        @Override
        public OnboardContext createFromParcel(Parcel source) {
            return new OnboardContext(source);
        }

        @Override
        public OnboardContext[] newArray(int size) {
            return new OnboardContext[size];
        }
    };

    public OnboardContext() {
        // The flag is cleared first and then set from the token, so a missing or malformed token
        // leaves it false.
        shouldDisplayDebuggableData = false;
        updateDebugFlag();
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPrefix() {
        return "OnboardContext";
    }

    @Override
    public List<String> getLabels(Context context) {
        final List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.onboard_title));
        return titles;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        final List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(OnboardFragment.newInstance(getId()));
        return overlays;
    }

    @Override
    public boolean isLocatable() {
        return false;
    }

    @NonNull
    @Override
    public HeaderLayout getMapType() {
        return HeaderLayout.ONBOARD;
    }

    @Nullable
    @Override
    public HeaderAction getSecondaryAction() {
        return HeaderAction.REFRESH;
    }

    @Override
    public CharSequence getAppName(Context context) {
        return context.getString(R.string.onboard_title);
    }

    public final OnboardDepartSearchApiRequest createDepartSearchRequest() {
        return new OnboardDepartSearchApiRequest();
    }

    public Subscription loadDepartures(ResponseCallback<OnboardDepartSearchApiRequest, TransitListEntryWithReferences<TransitVehicle>> callback, long interval) {
        // Builds a new request on each call and subscribes it with the given polling interval.
        return subscribe(createDepartSearchRequest(), callback, interval);
    }

    @Override
    public Uri toUri() {
        return null;
    }

    // region Parcelable
    public OnboardContext(Parcel in) {
        super(in);
    }
    // endregion

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isSpecialMode() {
        return false;
    }

    public boolean isOpenedFromTripPlanning() {
        return openedFromTripPlanning;
    }

    public void setOpenedFromTripPlanning(boolean openedFromTripPlanning) {
        this.openedFromTripPlanning = openedFromTripPlanning;
    }

    public boolean shouldDisplayDebugData() {
        return shouldDisplayDebuggableData;
    }

    @Override
    public String toString() {
        return "OnboardContext(isOpenedFromTripPlanning=" + this.isOpenedFromTripPlanning() + ", shouldDisplayDebuggableData=" + this.shouldDisplayDebugData() + ")";
    }

    // Reads the roles from the payload part of the JWT access token.
    public final boolean hasDebugRole() {
        // Returns false when there is no access token at all.
        final String token = App.getInstance().getAccessTokenProvider().getAccessToken();
        if (token == null) {
            return false;
        }
        // The dot is escaped because String.split takes a regular expression, in which a bare dot
        // would match every character. Any token that does not split into exactly three parts
        // yields false.
        final String[] chunks = token.split("\\.");
        if (chunks.length != 3) {
            return false;
        }
        // The middle part is decoded with the URL-safe Base64 alphabet, then parsed by Gson into a
        // Profile. The result is true only for a non-null Profile whose realm roles contain
        // ONBOARD_SEARCH_DEBUG.
        final byte[] decoded = Base64.decode(chunks[1], Base64.URL_SAFE);
        final String string = new String(decoded);
        final Profile profile = new Gson().fromJson(string, Profile.class);
        return (profile != null && profile.getRealmAccess().getRoles().contains("ONBOARD_SEARCH_DEBUG"));
    }

    public void updateDebugFlag() {
        // The constructor runs this once; the flag keeps its value until this method is called
        // again.
        shouldDisplayDebuggableData = hasDebugRole();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OnboardContext)) return false;
        final OnboardContext other = (OnboardContext) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.isOpenedFromTripPlanning() != other.isOpenedFromTripPlanning()) return false;
        if (this.shouldDisplayDebugData() != other.shouldDisplayDebugData()) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof OnboardContext;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, with both flags true the hash is (1*59+79)*59+79 = 8221; with both false it
        // is (1*59+97)*59+97 = 9301.
        result = result * 59 + (this.isOpenedFromTripPlanning() ? 79 : 97);
        result = result * 59 + (this.shouldDisplayDebugData() ? 79 : 97);
        return result;
    }
}
