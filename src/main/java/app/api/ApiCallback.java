package app.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import callback.ResponseCallback;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;

/**
 * Turns the MessageBuilder messages of one request into calls of its hooks. Subclasses know the
 * hooks under several names: each hook's default passes the call on to the next name for the
 * same event, so whichever name a subclass overrides is reached once per message. As a
 * ResponseCallback, a context hands it the same events under the context's names.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ApiCallback<R extends ApiRequest<T>, T extends TransitEntityWithReferences<?>> implements Handler.Callback, ResponseCallback<R, T> {

    /**
     * Whatever the creator ties this callback to; null when nothing.
     */
    public final Object owner;

    public ApiCallback() {
        this(null);
    }

    public ApiCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        R request = (R) data.getParcelable(MessageBuilder.KEY_REQUEST);
        TransitResponse<T> response = (TransitResponse<T>) data.getParcelable(MessageBuilder.KEY_RESPONSE);

        switch (msg.what) {
            case MessageBuilder.LOADING_START:
                onLoadingStart(request);
                return true;
            case MessageBuilder.LOADING_STOP:
                onLoadingStop(request);
                return true;
            case MessageBuilder.SUCCESS:
                onEntry(request, response);
                return true;
            case MessageBuilder.FAILURE:
                onFailure(request, response);
                return true;
            case MessageBuilder.DATA_TIMEOUT:
                onDataTimeout(request, msg.arg1);
                return true;
            case MessageBuilder.DATA_VALID:
                onDataValid(request);
                return true;
            default:
                return false;
        }
    }

    // Loading start: onLoadingStart -> onStart -> onStarted -> onLoadingStarted

    public void onLoadingStart(R request) {
        onStart(request);
    }

    public void onStart(R request) {
        onStarted(request);
    }

    public void onStarted(R request) {
        onLoadingStarted(request);
    }

    public void onLoadingStarted(R request) {
    }

    // Loading stop: onLoadingStop -> onFinished -> onFinish -> onLoadingStopped

    public void onLoadingStop(R request) {
        onFinished(request);
    }

    public void onFinished(R request) {
        onFinish(request);
    }

    public void onFinish(R request) {
        onLoadingStopped(request);
    }

    public void onLoadingStopped(R request) {
    }

    // Success: onEntry -> onSuccess -> onResult -> onResponse -> onRequestSuccess

    public void onEntry(R request, TransitResponse<T> response) {
        onSuccess(request, response);
    }

    public void onSuccess(R request, TransitResponse<T> response) {
        onResult(request, response);
    }

    public void onResult(R request, TransitResponse<T> response) {
        onResponse(request, response);
    }

    public void onResponse(R request, TransitResponse<T> response) {
        onRequestSuccess(request, response);
    }

    public void onRequestSuccess(R request, TransitResponse<T> response) {
    }

    // Failure: onFailure -> onError -> onRequestError -> onError(code)

    public void onFailure(R request, TransitResponse<T> response) {
        onError(request, response);
    }

    public void onError(R request, TransitResponse<T> response) {
        onRequestError(request, response);
    }

    public void onRequestError(R request, TransitResponse<T> response) {
        onError(request, response != null ? response.getCode() : 0);
    }

    /**
     * The failure as a status code alone; 0 when there was no response.
     */
    public void onError(R request, int statusCode) {
    }

    // Cancel: onCancelled -> onCancel

    public void onCancelled(R request) {
        onCancel(request);
    }

    public void onCancel(R request) {
    }

    public void onProgress(R request, int progress) {
    }

    public void onPartial(R request, TransitResponse<T> response) {
    }

    public void onDataTimeout(R request, int seconds) {
    }

    // The ResponseCallback names enter the same chains.

    @Override
    public void onRequestStarted(R request) {
        onStart(request);
    }

    @Override
    public void onRequestFinished(R request) {
        onFinished(request);
    }

    @Override
    public void onRequestFailed(R request, TransitResponse<T> response) {
        onFailure(request, response);
    }

    @Override
    public void onDataOutdated(R request, int seconds) {
        onDataTimeout(request, seconds);
    }

    public void onDataValid(R request) {
    }
}
