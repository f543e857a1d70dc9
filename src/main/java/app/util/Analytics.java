package app.util;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.minovo.mobile.App;

/** The app's analytics events and user properties, sent through FirebaseAnalytics. */
public class Analytics {
    private static Analytics instance;
    private static TrackingService service;

    private final FirebaseAnalytics firebase;

    Analytics(FirebaseAnalytics firebase) {
        this.firebase = firebase;
    }

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics(App.getInstance().getFirebaseAnalytics());
        }
        return instance;
    }

    /** The geocoder's tracking of picked search results. */
    public static synchronized TrackingService getService() {
        if (service == null) {
            service = new TrackingService();
        }
        return service;
    }

    /** After a server switch: the collected data and the tracking client start anew. */
    public static synchronized void reset() {
        getInstance().firebase.resetAnalyticsData();
        service = null;
    }

    public void logEvent(@NonNull String name, Bundle params) {
        firebase.logEvent(name, params);
    }

    /** An event of the screen with one parameter, e.g. screen "Stop", "filter" = "on". */
    public void logKeyValueEvent(String screen, @NonNull String name, String value) {
        Bundle params = new Bundle();
        params.putString(name, value);
        firebase.logEvent(screen, params);
    }

    public void logApiRequest(String request, String status) {
        Bundle params = new Bundle();
        params.putString("request", request);
        params.putString("status", status);
        firebase.logEvent("api_request", params);
    }

    public void logThrowable(@NonNull Throwable throwable) {
        Bundle params = new Bundle();
        params.putString("type", throwable.getClass().getSimpleName());
        params.putString("message", String.valueOf(throwable.getMessage()));
        firebase.logEvent("exception", params);
    }

    /** Each entry becomes a user property, its value as text. */
    public void setUserParams(@NonNull Bundle params) {
        for (String key : params.keySet()) {
            firebase.setUserProperty(key, String.valueOf(params.get(key)));
        }
    }
}
