/*
 * Runs one API load on a worker thread and reports each step to a Messenger. run() sends a start
 * message, executes the loader, preloads any vehicle style icons from the response, then sends
 * success or failure and logs an analytics status. The finally block sends stop, so every run ends
 * with a stop message. Messages are built by MessageBuilder and go out only while the reply binder
 * is alive. A throwable from loading is reported as a failure with a null response and then
 * rethrown.
 */
package io.minovo.mobile.api;

import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import androidx.annotation.NonNull;

import app.api.MessageBuilder;
import app.util.Analytics;
import app.util.NetworkUtils;

import io.minovo.mobile.App;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;

import java.util.Set;

import lombok.SneakyThrows;

public class ApiTask implements Runnable {

    public final ApiRequest request;
    public final ApiRequest.ApiRequestSpec loader;
    /**
     * Target of every message this task sends; sendMessage dereferences it, so it must not be
     * null.
     */
    public Messenger replyTo;

    public ApiTask(ApiRequest request, ApiRequest.ApiRequestSpec loader, Messenger replyTo) {
        this.request = request;
        this.loader = loader;
        this.replyTo = replyTo;
    }

    /**
     * Returns early on a null or empty icon set; otherwise it hands the icons to the app cache
     * manager. This also happens for responses flagged as errors.
     */
    public final void cacheVehicleIcons(@NonNull TransitResponse<?> response) {
        Set<TransitVehicleStyleIcon> iconSet = response.getVehicleStyleIcons();

        if (iconSet == null || iconSet.isEmpty()) {
            return;
        }

        App.getInstance().getCacheManager().preloadImages(iconSet);
    }

    @SneakyThrows
    public final void sendMessage(Message message) {
        if (replyTo.getBinder().isBinderAlive()) {
            replyTo.send(message);
        } else {
            Log.w(ResourceManager.logTag, "Failed to send message: binder is not alive!");
        }
    }

    public void sendFailure(TransitResponse<?> response) {
        Log.w(ResourceManager.logTag, "Failed task: " + request);
        Message msg = MessageBuilder.failureMessage(request, response);
        sendMessage(msg);
    }

    public void sendStart() {
        Message msg = MessageBuilder.startMessage(request);
        sendMessage(msg);
    }

    public void sendStop() {
        Message msg = MessageBuilder.stopMessage(request);
        sendMessage(msg);
    }

    public void sendSuccess(TransitResponse<?> response) {
        Log.d(ResourceManager.logTag, "Successful task: " + request);
        Message msg = MessageBuilder.successMessage(request, response);
        sendMessage(msg);
    }

    @SneakyThrows
    @Override
    public void run() {
        String status;
        try {
            sendStart();

            TransitResponse<?> response = loader.execute();
            String error = loader.getErrorReason();

            if (response != null) {
                cacheVehicleIcons(response);
            }

            // A null response, or one that reports an error, takes the failure path.
            if (response != null && !response.isError()) {
                status = "OK";
                sendSuccess(response);
            } else {
                // The status suffix follows a fixed priority. Lost connectivity (captive portal or
                // no internet) overrides any loader reason; otherwise the loader's reason is kept.
                // Failing that, the response code is used, so code 500 gives "NetworkError_500",
                // and a null response gives "NetworkError_Timeout".
                if (!NetworkUtils.isConnected(App.getInstance())) {
                    if (NetworkUtils.hasCaptivePortal(App.getInstance())) {
                        error = "CaptivePortal";
                    } else {
                        error = "NoInternet";
                    }
                } else if (error == null) {
                    if (response != null) {
                        error = "" + response.getCode();
                    } else {
                        error = "Timeout";
                    }
                }

                status = "NetworkError_" + error;
                sendFailure(response);
            }

            // Analytics is logged only when loading returned normally, never for a thrown task.
            Analytics.getInstance().logApiRequest(request.getAnalyticsName(), status);
        } catch (Throwable tr) {
            Log.e(ResourceManager.logTag, "Failed to run task: " + request, tr);
            sendFailure(null);
            throw tr;
        } finally {
            sendStop();
        }
    }
}
