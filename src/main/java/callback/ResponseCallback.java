package callback;

import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;

/**
 * What a screen hears about a request it subscribed to through its context. BaseContext calls
 * the first group; their defaults pass the events on to the request-named hooks that the screens
 * implement.
 */
public interface ResponseCallback<R extends ApiRequest<T>, T extends TransitEntityWithReferences<?>> {

    default void onStart(R request) {
        onRequestStarted(request);
    }

    default void onFinished(R request) {
        onRequestFinished(request);
    }

    /**
     * A cancelled load never finishes, so it ends the loading state the same way.
     */
    default void onCancelled(R request) {
        onRequestFinished(request);
    }

    default void onProgress(R request, int progress) {
    }

    default void onPartial(R request, TransitResponse<T> response) {
    }

    default void onSuccess(R request, TransitResponse<T> response) {
        onResponse(request, response);
    }

    default void onFailure(R request, TransitResponse<T> response) {
        onRequestFailed(request, response);
    }

    default void onDataTimeout(R request, int seconds) {
        onDataOutdated(request, seconds);
    }

    void onRequestStarted(R request);

    void onRequestFinished(R request);

    void onResponse(R request, TransitResponse<T> response);

    void onRequestFailed(R request, TransitResponse<T> response);

    /**
     * The data is older than twice the request's reload time; seconds is its age.
     */
    void onDataOutdated(R request, int seconds);

    void onDataValid(R request);
}
