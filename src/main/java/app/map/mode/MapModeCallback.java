package app.map.mode;

import io.minovo.mobile.activities.MainActivity;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.fragments.content.MapFragment;

import app.api.ApiCallback;

/**
 * Base callback that ties an API request's lifecycle to a map mode. It starts and ends the
 * activity's loading indicator, shows request errors while the mode runs, and tolerates a mode
 * whose fragment was already released. The shown subclasses call onSuccess first and then check
 * isRunning.
 */
public abstract class MapModeCallback<C extends MapMode<?>, T extends ApiRequest<T2>, T2 extends TransitEntityWithReferences<?>> extends ApiCallback<T, T2> {

    public final C owner;
    /**
     * Token from beginLoading for the indicator this callback opened; -1 means none is open.
     */
    public int activityCode = -1;

    public MapModeCallback(C owner) {
        this.owner = owner;
    }

    @Override
    public void onCancelled(T request) {

    }

    @Override
    public void onSuccess(T request, TransitResponse<T2> response) {
        // A mode released while the request ran has no fragment any more.
        if (owner.mapFragment != null) {
            owner.mapFragment.reportRequestError(request);
        }
    }

    @Override
    public void onLoadingStopped(T request) {

        MapFragment fragment = owner.mapFragment;

        if (fragment == null) {
            return;
        }

        MainActivity activity = MainActivity.fromFragment(fragment);

        if (activity != null) {

            if (activityCode > 0) {
                activity.endLoading(activityCode);
            }
        }

        // Reset even when no activity was found, so a later stop cannot end the same token twice.
        activityCode = -1;
    }

    @Override
    public void onFailure(T request, TransitResponse<T2> response) {

        if (!owner.isRunning()) {
            return;
        }

        owner.mapFragment.showRequestError(request, response);
    }

    @Override
    public void onProgress(T request, int code) {

    }

    @Override
    public void onLoadingStarted(T request) {

        if (!owner.isRunning()) {
            return;
        }

        MapFragment fragment = owner.mapFragment;

        if (fragment == null) {
            return;
        }

        MainActivity activity = MainActivity.fromFragment(fragment);

        if (activity == null) {
            return;
        }

        // Ends any indicator still open from an earlier start before taking a new token, so each
        // callback holds at most one.
        if (activityCode > 0) {
            activity.endLoading(activityCode);
        }

        activityCode = activity.beginLoading();
    }
}
