/*
 * Base list screen for transit requests. It shows a loading row until the first response arrives,
 * then swaps in the content view the subclass creates. It holds on to the last request, response
 * and server time, saves them in the instance state, and replays them through onResponse when the
 * view is rebuilt. Request callbacks begin and end the activity's loading indicator through a
 * single pending id. They also publish shared status keys for outdated data, loading errors and
 * location state to the StatusBus, whose container is attached on activation.
 */
package app.fragment;

import android.location.Location;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.CommonFragmentBinding;

import app.status.Severity;
import app.status.StatusBus;
import app.status.StatusKey;

import io.minovo.mobile.App;
import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.context.BaseContext;
import io.minovo.mobile.tbusz.R;

import maps.LocationUpdates;

import callback.ResponseCallback;

import app.location.LocationProvider;

public abstract class TransitListFragment<C extends BaseContext, T1 extends ApiRequest<T2>, T2 extends TransitEntityWithReferences<?>> extends ContextFragment<C> implements ResponseCallback<T1, T2> {

    public CommonFragmentBinding binding;
    public View contentView;
    public View loadingRow;

    /**
     * -1 means no response has been kept yet; otherwise it holds the response's getCurrentTime
     * value.
     */
    public long lastResponseTimestamp = -1;

    public boolean showingLoading;

    public T1 lastRequest;
    public TransitResponse<T2> lastResponse;

    /**
     * -1 means no loading token is held; only ids above zero are passed to endLoading.
     */
    public int pendingRequestId = -1;
    public boolean hasError = false;


    /**
     * Static, so every instance shares one value, and a change is published once, not once per
     * fragment.
     */
    public static boolean hasLocation;

    /**
     * These keys are static and shared, so setMessage on one fragment changes the text shown for
     * all of them.
     */
    public final static StatusKey locationExpiresKey = new StatusKey("locationExpires", Severity.WARNING, null);
    public final static StatusKey dataValidityKey = new StatusKey("dataValidity", Severity.WARNING, null);
    public final static StatusKey loadingErrorKey = new StatusKey("loadingError", Severity.ERROR, null);

    @Override
    public void onActivate(boolean firstTime, boolean forceStateCheck) {
        super.onActivate(firstTime, forceStateCheck);
        // binding is set in onCreateView, and activation only happens once the fragment is
        // resumed, which comes after the view exists.
        StatusBus.getInstance().attachContainer(binding.messageContainer);
    }

    public long getLastResponseTimestamp() {
        return lastResponseTimestamp;
    }

    public final LocationUpdates.LocationListener locationListener = this::onLocationChanged;




    public final void onLocationChanged(@Nullable Location location) {
        // Stores the result of isExpired, and publishes the key only when it differs from the
        // stored value, so repeated updates in the same state do not republish.
        boolean newHasLocation = LocationProvider.isExpired(location);
        if(hasLocation != newHasLocation) {
            hasLocation = newHasLocation;
            publishStatus(locationExpiresKey, newHasLocation);
        }
    }

    public final void publishStatus(StatusKey key, boolean active) {
        StatusBus.getInstance().publish(key, active);
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void onContentReset() {

    }

    public boolean shouldShowLoadingRow() {
        return true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CommonFragmentBinding.inflate(inflater, container, false);



        // Restores the last request, response and timestamp, so the replay below can fill the
        // content without a new request.
        if(savedInstanceState != null) {
            lastRequest = savedInstanceState.getParcelable("lastSuccessfulRequest");
            lastResponse = savedInstanceState.getParcelable("lastSuccessfulResponse");
            lastResponseTimestamp = savedInstanceState.getLong("lastSuccessfulResponseTimestamp");
        }



        // Content is added first and the loading row second, both to mainContainer; only one of
        // them is visible at a time.
        contentView = createContentView(inflater, binding.mainContainer, savedInstanceState);
        binding.mainContainer.addView(contentView);
        showingLoading = shouldShowLoadingRow();

        loadingRow = inflater.inflate(R.layout.row_loading, binding.mainContainer, false);
        binding.mainContainer.addView(loadingRow);

        locationExpiresKey.setMessage(getContext().getString(R.string.location_expired_fmt));

        if(showingLoading) {
            loadingRow.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            loadingRow.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        }

        // Replays the saved pair, which hides the loading row and runs any subclass handling of
        // onResponse.
        if(lastRequest != null && lastResponse != null) {
            onResponse(lastRequest, lastResponse);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases a loading token still held when the view is torn down, so the activity's
        // indicator does not stay on.
        if(pendingRequestId > 0) {
            MainActivity.fromFragment(this).endLoading(pendingRequestId);
        }
        pendingRequestId = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationProvider.getInstance().removeListener(locationListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocationProvider.getInstance().addListener(locationListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("lastSuccessfulResponseTimestamp", lastResponseTimestamp);
        outState.putParcelable("lastSuccessfulRequest", lastRequest);
        outState.putParcelable("lastSuccessfulResponse", lastResponse);
    }



    @Override
    public void onRequestFinished(T1 request) {
        if(MainActivity.fromFragment(this) == null) return;

        if(pendingRequestId > 0) {
            MainActivity.fromFragment(this).endLoading(pendingRequestId);
        }
        pendingRequestId = -1;
    }

    @Override
    public void onDataOutdated(T1 request, int resultTimestamp) {
        // While hasError is true, onRequestFailed returns early, so an outdated-data warning holds
        // back loading errors until onDataValid clears it.
        hasError = true;

        long now = System.currentTimeMillis();
        // The value is taken as seconds and scaled to milliseconds as a long: for 120, the time is
        // 120000 ms before now, which gives a relative string for two minutes ago at one-second
        // resolution.
        String message = getContext().getString(R.string.data_invalid, DateUtils.getRelativeTimeSpanString(now - resultTimestamp * 1000L, now, 1000));

        dataValidityKey.setMessage(message);

        publishStatus(dataValidityKey, true);

    }

    @Override
    public void onDataValid(T1 request) {
        hasError = false;
        publishStatus(dataValidityKey, false);
    }

    @Override
    public void onRequestFailed(T1 request, TransitResponse<T2> response) {
        if(hasError) return;

        String errorMessage;
        // While a reset is pending, a connecting message is shown in place of the request's own
        // error text.
        if(App.getInstance().isResetPending()) {
            errorMessage = getContext().getString(R.string.server_trying_to_connect);
        } else {
            int resId = request.getErrorMessageRes(response);

            // response may be null, and then null is passed as the format argument for the code.
            errorMessage = getContext().getString(
                    resId,
                    response != null ? response.getCode() : null
            );
        }

        loadingErrorKey.setMessage(errorMessage);

        publishStatus(loadingErrorKey, true);
    }

    @Override
    public void onResponse(T1 request, TransitResponse<T2> response) {
        // Only the first response swaps the loading row for the content; later ones skip this.
        if(showingLoading) {
            loadingRow.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

            showingLoading = false;
        }

        // Any response, even a null one, clears the loading error.
        publishStatus(loadingErrorKey, false);
        // A null response is not kept, so the saved pair and timestamp stay at their last values.
        if(response != null) {
            lastRequest = request;
            lastResponse = response;
            lastResponseTimestamp = response.getCurrentTime();
        }
    }

    @Override
    public void onRequestStarted(T1 request) {
        if(MainActivity.fromFragment(this) == null) return;
        // Ends any token still held before taking a new one, so overlapping requests keep just one
        // token.
        if(pendingRequestId > 0) {
            MainActivity.fromFragment(this).endLoading(pendingRequestId);
        }
        pendingRequestId = MainActivity.fromFragment(this).beginLoading();
    }


}
