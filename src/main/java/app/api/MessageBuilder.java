package app.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.model.bkk.TransitResponse;

/**
 * Builds the Messages that pass between the screens, ResourceManager and ApiTask. Codes 10-13 go
 * to ResourceManager; the others report a request's progress back to an ApiCallback. The failure
 * (2), success (3) and loading (100) codes are also the states ResourceManager keeps per request,
 * so fakeMessage replays a stored state under its own code.
 */
public final class MessageBuilder {

    public static final int FAILURE = 2;
    public static final int SUCCESS = 3;
    public static final int REGISTER_ONCE = 10;
    public static final int REGISTER = 11;
    public static final int REFRESH = 12;
    public static final int UNREGISTER = 13;
    public static final int LOADING_START = 100;
    public static final int LOADING_STOP = 101;
    public static final int DATA_TIMEOUT = 102;
    public static final int DATA_VALID = 103;

    public static final String KEY_REQUEST = "apiRequest";
    public static final String KEY_LAST_REQUEST = "lastRequest";
    public static final String KEY_RESPONSE = "apiResponse";

    private MessageBuilder() {
    }

    public static Message requestMessage(int what, ApiRequest<?> request) {
        Message message = Message.obtain();
        message.what = what;
        Bundle data = new Bundle();
        data.putParcelable(KEY_REQUEST, request);
        message.setData(data);
        return message;
    }

    public static Message responseMessage(int what, ApiRequest<?> request, TransitResponse<?> response) {
        Message message = requestMessage(what, request);
        message.getData().putParcelable(KEY_RESPONSE, response);
        return message;
    }

    /**
     * Replies to these messages go to the listener's handler.
     */
    public static Message listenerMessage(int what, Handler listener, ApiRequest<?> request) {
        Message message = requestMessage(what, request);
        message.replyTo = new Messenger(listener);
        return message;
    }

    public static Message registerOnceMessage(Handler listener, ApiRequest<?> request) {
        return listenerMessage(REGISTER_ONCE, listener, request);
    }

    public static Message registerMessage(Handler listener, ApiRequest<?> request, long storedMillis) {
        Message message = listenerMessage(REGISTER, listener, request);
        message.getData().putLong(KEY_LAST_REQUEST, storedMillis);
        return message;
    }

    public static Message refreshMessage(ApiRequest<?> request) {
        return requestMessage(REFRESH, request);
    }

    public static Message unregisterMessage(Handler listener, ApiRequest<?> request) {
        return listenerMessage(UNREGISTER, listener, request);
    }

    public static Message startMessage(ApiRequest<?> request) {
        return requestMessage(LOADING_START, request);
    }

    public static Message stopMessage(ApiRequest<?> request) {
        return requestMessage(LOADING_STOP, request);
    }

    public static Message successMessage(ApiRequest<?> request, TransitResponse<?> response) {
        return responseMessage(SUCCESS, request, response);
    }

    public static Message failureMessage(ApiRequest<?> request, TransitResponse<?> response) {
        return responseMessage(FAILURE, request, response);
    }

    /**
     * arg1 carries the age of the data in seconds.
     */
    public static Message timeoutMessage(ApiRequest<?> request, int seconds) {
        Message message = requestMessage(DATA_TIMEOUT, request);
        message.arg1 = seconds;
        return message;
    }

    public static Message validMessage(ApiRequest<?> request) {
        return requestMessage(DATA_VALID, request);
    }

    /**
     * Replays a stored state to a new listener: the last response under the failure or success
     * code, or a loading start.
     */
    public static Message fakeMessage(int state, ApiRequest<?> request, TransitResponse<?> response) {
        return responseMessage(state, request, response);
    }
}
