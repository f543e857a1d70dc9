/*
 * Base for every screen context: each instance registers itself under a random UUID, fromUri turns
 * incoming geo, web and bkkfutar URIs into concrete subclasses, and a request hub shares API
 * requests among subscribers. Requests are grouped by request class, so at most one request of a
 * class runs per context, and a new request of that class that is not equal to the running one
 * replaces it. ResourceManager events reach RequestListener, which drops events from replaced
 * requests, caches successes in responses and passes each event to the subscribers of that class.
 * subscribe, unsubscribe, refreshRequest and every RequestListener callback hold lock. Parceling
 * carries only the UUID.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;

import app.api.ApiCallback;
import callback.ResponseCallback;

import app.fragment.ContextFragment;

import header.HeaderAction;
import header.HeaderLayout;
import header.Refreshable;

import io.minovo.mobile.App;
import io.minovo.mobile.api.ApiRequest;
import io.minovo.mobile.api.ResourceManager;
import io.minovo.mobile.api.model.bkk.TransitAlert;
import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;
import io.minovo.mobile.tbusz.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.map.layer.MapLayer;

import app.map.mode.MapMode;

import java.nio.charset.StandardCharsets;

import app.util.AnalyticsNameMaps;
import app.util.DateGeoUtils;
import app.util.Logger2;
import app.util.ParcelUtils;

/**
 * Subclasses supply getTitle, getPrefix and toUri. Most other members are hooks with neutral
 * defaults, such as empty lists, null actions and false flags, that subclasses override to shape
 * the header, panel and map.
 */
public abstract class BaseContext implements Parcelable {

    /**
     * Both constructors put the instance here under its uuid, so findById can turn an id string
     * back into a live context. Nothing in this class removes entries.
     */
    public static Map<UUID, BaseContext> contexts = new HashMap<>();
    /**
     * Plain monitor object, also returned by getLock, that guards the request maps during
     * subscription changes and listener callbacks.
     */
    public final Object lock = new Object() {
    };
    /**
     * Subscribers for each request class. A class keeps an entry only while it has at least one
     * subscriber, and startRequestIfNeeded starts nothing for a class that has no entry.
     */
    public transient Map<Class<?>, List<ResponseCallback>> requestListeners;
    /**
     * The running request of each class, paired with its listener. startRequest overwrites the
     * entry, so a second request of the same class takes the place of the first.
     */
    public transient Map<Class<?>, ActiveRequest> requestHandles;
    /**
     * Last successful response, keyed by the request object, so lookups rely on ApiRequest
     * equality. A new subscriber with an equal request is answered from here at once.
     */
    public transient Map<ApiRequest, TransitResponse> responses;
    /**
     * Neither these listener sets nor the request maps above are written to the parcel.
     * initCollections rebuilds all five empty in both constructors.
     */
    public transient Set<ContextListener> contextListeners;
    public transient Set<ScaleListener> scaleListeners;
    /**
     * Static and mutable: changing it changes getScale for every context that does not override
     * it.
     */
    public static float defaultScale = 0.5f;
    public static final EnumSet<MapLayer> defaultLayers = EnumSet.of(MapLayer.SATELLITE, MapLayer.STOPS, MapLayer.VEHICLES);
    public String name;
    public long createdTime;
    /**
     * Random for each new instance. The Parcel constructor overwrites it with the parceled value,
     * so the restored object takes the same registry slot.
     */
    public UUID uuid = UUID.randomUUID();
    public static final Set<Refreshable> globalListeners = new HashSet<>();
    public String prefKey = "";
    public int index = 0;
    /**
     * Not parceled and set by neither constructor, so it stays null until setFilter is called.
     */
    public transient MapMode filter;

    /**
     * The set is static, so refreshGlobalListeners called on any context refreshes listeners
     * registered through every context.
     */
    public static void addGlobalListener(Refreshable listener) {
        globalListeners.add(listener);
    }

    public static void removeGlobalListener(Refreshable listener) {
        globalListeners.remove(listener);
    }

    public abstract String getTitle();

    public float getScale() {
        return defaultScale;
    }

    public abstract Uri toUri();

    public int getIndex() {
        return index;
    }

    /**
     * Registers in contexts before initCollections runs. createdTime starts the five-second window
     * used by isStale.
     */
    public BaseContext() {
        contexts.put(this.uuid, this);
        initCollections();
        initName();
        createdTime = System.currentTimeMillis();
    }

    public void setFilter(MapMode filter) {
        this.filter = filter;
    }

    public MapMode getFilter() {
        return filter;
    }

    /**
     * Looks up the runtime subclass's simple name in the short-name map and falls back to the
     * simple name itself when the map has no entry.
     */
    public final void initName() {
        String shortName = AnalyticsNameMaps.contextNames.get(getClass().getSimpleName());
        name = shortName == null ? getClass().getSimpleName() : shortName;
    }

    public EnumSet<MapLayer> getDefaultLayers() {
        return defaultLayers;
    }

    public void refreshGlobalListeners() {
        for (Refreshable refreshable : globalListeners) {
            refreshable.refresh();
        }
    }

    public boolean isStale() {
        // Strictly more than 5000 ms: a context created at t=1000 is stale at t=6001 but not at
        // t=6000.
        return System.currentTimeMillis() - createdTime > 5000;
    }

    public boolean isSpecial() {
        return false;
    }

    public boolean isSpecialMode() {
        return false;
    }

    public CharSequence getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public CharSequence getDisplayName(Context context) {
        return getAppName(context);
    }

    public String buildTitle() {
        String snippet = getTitle();
        // A prefix "stop" with title "F1" gives "stop/F1"; an empty title gives just "stop".
        return this.getPrefix() + (!"".equals(snippet) ? "/" + snippet : "");
    }

    /**
     * Returns null for an unrecognised scheme or path. Every geo URI and every maps.google.com URI
     * yields a TripPlanningContext, even when nothing in it could be parsed.
     */
    public static BaseContext fromUri(Uri uri) {
        if ("geo".equals(uri.getScheme())) {
            String data = uri.toString();
            // The zoom group is optional, so this form matches both "geo:47.5,19.0" and
            // "geo:47.5,19.0?zoom=15".
            Pattern pat1 = Pattern.compile("^geo:([\\d.]+),([\\d.]+)(?:\\?zoom=\\d+)?$");
            // Tried before pat3 on purpose. "geo:0,0?q=47.5,19.0(Home)" also matches pat3, which
            // would leave the coordinates unset and take "47.5,19.0(Home)" as the whole name.
            Pattern pat2 = Pattern.compile("^geo:0,0\\?q=([\\d.]+),([\\d.]+)\\((.*)\\)$");
            // Coordinates in all three patterns match only digits and dots, so a signed value such
            // as "-33.8" matches none of them and the destination is left untouched.
            Pattern pat3 = Pattern.compile("^geo:([\\d.]+),([\\d.]+)\\?q=(.*)$");
            Matcher m1 = pat1.matcher(data);
            Matcher m2 = pat2.matcher(data);
            Matcher m3 = pat3.matcher(data);
            // Created before matching so that a geo URI matching no pattern still returns an empty
            // planning context.
            TripPlanningContext tc = new TripPlanningContext();
            if (m1.matches())
                tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m1.group(1)), Double.parseDouble(m1.group(2))));
            else if (m2.matches()) {
                tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m2.group(1)), Double.parseDouble(m2.group(2))));
                try {
                    // URLDecoder turns "+" into a space and %XX escapes into UTF-8 text. UTF-8 is
                    // always supported, so the checked exception is caught only because the
                    // signature declares it.
                    String value = URLDecoder.decode(m2.group(3), StandardCharsets.UTF_8.name());
                    tc.getToPlace().setName(value);
                } catch (UnsupportedEncodingException ignored) {
                }
            } else if (m3.matches()) {
                // The literal pair "0","0" means no position, so only the name is kept. "0.0" does
                // not count as zero here and would be parsed as a coordinate.
                if (!m3.group(1).equals("0") || !m3.group(2).equals("0"))
                    tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m3.group(1)), Double.parseDouble(m3.group(2))));
                try {
                    String value = URLDecoder.decode(m3.group(3), StandardCharsets.UTF_8.name());
                    // Multi-line place text such as "Main St 1\nCity" becomes "Main St 1, City".
                    tc.getToPlace().setName(value.replaceAll("\n", ", "));
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            return tc;
        } else if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) && "maps.google.com".equals(uri.getHost())) {
            TripPlanningContext tc = new TripPlanningContext();
            // q carries the place and sll a coordinate pair. sll is applied after q, so when both
            // hold usable coordinates, sll's values are kept.
            String data = uri.getQueryParameter("q");
            String dataToCoordinates = uri.getQueryParameter("sll");
            if (!TextUtils.isEmpty(data)) {
                // "loc:47.5,19.0(Home)" sets coordinates and the name "Home"; "loc:47.5,19.0" sets
                // coordinates only.
                Pattern pat2 = Pattern.compile("^loc:([\\d.]+),([\\d.]+)\\((.*)\\)$");
                Pattern pat3 = Pattern.compile("^loc:([\\d.]+),([\\d.]+)$");
                Matcher m2 = pat2.matcher(data);
                Matcher m3 = pat3.matcher(data);
                if (m2.matches()) {
                    if (!m2.group(1).equals("0") || !m2.group(2).equals("0")) {
                        tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m2.group(1)),
                                Double.parseDouble(m2.group(2))));
                    }
                    tc.getToPlace().setName(Uri.decode(m2.group(3)));
                } else if (m3.matches()) {
                    if (!m3.group(1).equals("0") || !m3.group(2).equals("0")) {
                        tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m3.group(1)),
                                Double.parseDouble(m3.group(2))));
                    }
                } else
                    tc.getToPlace().setName(Uri.decode(data));
            }
            if (!TextUtils.isEmpty(dataToCoordinates)) {
                Pattern pat1 = Pattern.compile("^([\\d.]+),([\\d.]+)$");
                Matcher m1 = pat1.matcher(dataToCoordinates);
                if (m1.matches()) {
                    if (!m1.group(1).equals("0") || !m1.group(2).equals("0"))
                        tc.getToPlace().setCoords(new LatLng(Double.parseDouble(m1.group(1)),
                                Double.parseDouble(m1.group(2))));
                }
            }
            return tc;
        } else if (("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            // Copied so a leading "qr" segment can be removed without touching the Uri's own list.
            List<String> pathSegments = new ArrayList<>(uri.getPathSegments());
            if (pathSegments.isEmpty()) {
                return null;
            }
            // "/qr/stop/F1" is handled like "/stop/F1". A bare "/qr" has nothing left after
            // removal and returns null.
            if (pathSegments.get(0).equals("qr")) {
                pathSegments.remove(0);
                if (pathSegments.isEmpty()) {
                    return null;
                }
            }
            // The size checks keep each get call below in range. stop and trip accept an optional
            // third segment holding a schedule date, while search, route and trip-plan require
            // exact lengths. Any other shape falls through to the final return null.
            boolean search = pathSegments.size() == 2 && "search".equals(pathSegments.get(0)) && "query".equals(pathSegments.get(1));
            boolean stop = pathSegments.size() >= 2 && "stop".equals(pathSegments.get(0));
            boolean trip = pathSegments.size() >= 2 && "trip".equals(pathSegments.get(0));
            boolean route = pathSegments.size() == 2 && "route".equals(pathSegments.get(0));
            boolean tripPlan = pathSegments.size() == 1 && "trip-plan".equals(pathSegments.get(0));
            if (search) {
                return new SearchContext(uri.getQueryParameter("query"));
            } else if (stop) {
                StopContext stopContext = new StopContext(pathSegments.get(1));
                String routeIds = uri.getQueryParameter("routeIds");
                if (!TextUtils.isEmpty(routeIds)) {
                    // The bar is escaped because a bare "|" is regex alternation of two empty
                    // patterns. Escaped, "a|b" splits into {a, b}.
                    stopContext.setRouteIds(new HashSet<>(Arrays.asList(routeIds.split("\\|"))));
                }
                if (pathSegments.size() == 3) {
                    String scheduleDate = pathSegments.get(2);
                    stopContext.setScheduleDate(scheduleDate);
                }
                return stopContext;
            } else if (trip) {
                String tripId = pathSegments.get(1);
                // "/trip/T1" uses today's date from DateGeoUtils; "/trip/T1/20240101" uses the
                // given segment.
                String scheduleDate = pathSegments.size() == 3 ? pathSegments.get(2) : DateGeoUtils.currentDateString();
                return new TripContext(tripId, scheduleDate);
            } else if (route) {
                String routeId = pathSegments.get(1);
                return new RouteContext(routeId);
            } else if (tripPlan) {
                TripPlanningContext tripPlaneningContext = new TripPlanningContext();
                tripPlaneningContext.getFromPlace().setName(uri.getQueryParameter("fromName"));
                tripPlaneningContext.getFromPlace().setSubName(uri.getQueryParameter("fromSubName"));
                tripPlaneningContext.getFromPlace().setCoords(DateGeoUtils.parseLatLng(uri.getQueryParameter("fromCoord")));
                if (tripPlaneningContext.getFromPlace().getCoords() != null) {
                    // A link that gives an origin plans from it, not from the current location.
                    tripPlaneningContext.getFromPlace().setUserLocationType(null);
                }
                tripPlaneningContext.getToPlace().setName(uri.getQueryParameter("toName"));
                tripPlaneningContext.getToPlace().setSubName(uri.getQueryParameter("toSubName"));
                tripPlaneningContext.getToPlace().setCoords(DateGeoUtils.parseLatLng(uri.getQueryParameter("toCoord")));
                return tripPlaneningContext;
            }
        } else if ("bkkfutar".equals(uri.getScheme())) {
            // Not copied, since this branch only reads the segments.
            List<String> pathSegments = uri.getPathSegments();
            if (pathSegments.isEmpty()) {
                return null;
            }
            // Only the first path segment picks the context type. The id and q values come from
            // query parameters, and an absent parameter is passed on as null.
            if ("route".equals(pathSegments.get(0))) {
                return new RouteContext(uri.getQueryParameter("id"));
            } else if ("stop".equals(pathSegments.get(0))) {
                return new StopContext(uri.getQueryParameter("id"));
            } else if ("search".equals(pathSegments.get(0))) {
                return new SearchContext(uri.getQueryParameter("q"));
            } else if ("trip-plan".equals(pathSegments.get(0))) {
                return new TripPlanningContext();
            }
        }
        return null;
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed id. A well-formed id that is
     * not registered gives null.
     */
    public static BaseContext findById(String id) {
        return contexts.get(UUID.fromString(id));
    }

    /**
     * Called from both constructors, so the maps and sets are non-null before any subscribe or
     * listener call.
     */
    public final void initCollections() {
        requestListeners = new HashMap<>();
        requestHandles = new HashMap<>();
        responses = new HashMap<>();
        contextListeners = new HashSet<>();
        scaleListeners = new HashSet<>();
    }

    /**
     * Adding a listener notifies every registered scale listener with the current getScale, not
     * only the new one.
     */
    public void addScaleListener(ScaleListener listener) {
        scaleListeners.add(listener);
        notifyScaleListeners();
    }

    public void removeScaleListener(ScaleListener listener) {
        this.scaleListeners.remove(listener);
    }

    public void notifyScaleListeners() {
        scaleListeners.stream().forEach(listener -> notifyScaleListener(listener));
    }

    private void notifyScaleListener(ScaleListener listener) {
        listener.onScaleChanged(this.getScale());
    }

    public void removeContextListener(ContextListener listener) {
        contextListeners.remove(listener);
    }

    /**
     * Duplicate adds are ignored. A new listener triggers onContextChanged on all listeners,
     * itself included.
     */
    public void addContextListener(ContextListener listener) {
        if (!contextListeners.contains(listener)) {
            contextListeners.add(listener);
            notifyContextListeners();
        }
    }

    /**
     * The Handler is built with a callback and no Looper, so it binds to the calling thread's
     * Looper, which that thread must have. Callers must first clear an earlier request of the same
     * class, as startRequestIfNeeded does through replaceRequest, because the put below simply
     * overwrites that entry.
     */
    public final void startRequest(ApiRequest apiRequest, long delay) {
        RequestListener requestListener = new RequestListener(apiRequest.getClass());
        ResourceManager.RequestHandle handle = ResourceManager.getInstance().register(apiRequest, delay,
                new Handler(requestListener));
        requestHandles.put(apiRequest.getClass(), new ActiveRequest(requestListener, handle));
    }

    public abstract String getPrefix();

    public boolean isRetryable() {
        return false;
    }

    public int getDefaultPanelHeight() {
        return 4;
    }

    /**
     * Picks the panel state from the layout preferences; with a custom layout the
     * per-context value stored under the preference key decides.
     */
    public int getInitialPanelState() {
        // Checks run in order: isSpecial gives 3, isSpecialMode 4, then a prefKey equal to
        // getPrefKey gives 6. With the base getPrefKey, which returns prefKey, that test always
        // holds, so the preferences below are read only by subclasses whose getPrefKey returns
        // another key.
        if (isSpecial()) {
            return 3;
        }
        if (isSpecialMode()) {
            return 4;
        }
        if (prefKey.equals(getPrefKey())) {
            return 6;
        }
        // pref_layout falls back to the app's list layout key. Under a custom layout the
        // per-context value defaults to "half": "list" gives 3, "map" gives 4 and anything else
        // gives 6.
        String layout = App.getInstance().getPreferences().getString("pref_layout", App.getInstance().getListLayoutKey());
        switch (layout) {
            case "pref_layout_default":
                return 6;
            case "pref_layout_list":
                return 3;
            case "pref_layout_classic":
                return getDefaultPanelHeight();
            default:
                break;
        }
        String panel = App.getInstance().getPreferences().getString(getPrefKey(), "half");
        switch (panel) {
            case "list":
                return 3;
            case "map":
                return 4;
            default:
                return 6;
        }
    }

    public void notifyContextListeners() {
        // Iterates over a copy, so a listener may remove itself or others during onContextChanged
        // without disturbing the loop.
        for (ContextListener contextListener : new ArrayList<>(this.contextListeners)) {
            contextListener.onContextChanged();
        }
    }

    @NonNull
    public HeaderAction getFavoriteAction() {
        // With the base isFavorite, which returns false, this gives FAVOR.
        return isFavorite() ? HeaderAction.UNFAVOR : HeaderAction.FAVOR;
    }

    public void logUpdate() {
        Logger2.info("MainActivity", "Updated context: " + buildTitle());
    }

    public List<ContextFragment> getOverlays() {
        return Collections.emptyList();
    }

    public List<TransitAlert> getAlerts() {
        return Collections.emptyList();
    }

    public List<String> getLabels(Context context) {
        return Collections.emptyList();
    }

    /**
     * Callers must have an active request of this class, since the handle is used without a null
     * check. refresh is called on the token only while the listener is not loading.
     */
    public <T extends ApiRequest<?>> void cancelRequest(Class<? extends T> requestClass) {
        final ActiveRequest handle = requestHandles.get(requestClass);
        if (!handle.listener.isLoading()) {
            handle.token.refresh();
        }
    }

    /**
     * Returns true when the class has no active request or the old one was torn down, and the
     * caller may then start the new one. It returns false when an equal request is already active,
     * which keeps that request and its cached response.
     */
    public final boolean replaceRequest(ApiRequest request) {
        if (!requestHandles.containsKey(request.getClass())) return true;
        ActiveRequest handle = requestHandles.get(request.getClass());
        if (request.equals(handle.token.getRequest())) return false;
        // These closing callbacks run before the handle is removed, because RequestListener drops
        // any event whose handle is gone. Subscribers that saw onStart get onCancelled, and those
        // that saw progress get onFinished.
        if (handle.listener.isLoading()) {
            handle.listener.onCancelled(handle.token.getRequest());
        }
        if (handle.listener.hasProgress()) {
            handle.listener.onFinished(handle.token.getRequest());
        }
        requestHandles.remove(request.getClass());
        // Drops the cached response of the replaced request and unregisters its token, so it no
        // longer feeds this context.
        responses.remove(handle.token.getRequest());
        handle.token.unregister();
        return true;
    }

    /**
     * One instance per startRequest call, tied to a request class. It tracks loading and progress
     * so that late subscribers can be brought up to date, and it forwards every event to that
     * class's current subscribers.
     */
    public class RequestListener extends ApiCallback {
        public int progress;
        public final Class requestClass;
        public boolean loading;

        public RequestListener(Class requestClass) {
            this.requestClass = requestClass;
        }

        /**
         * Returns the live subscriber list, or an empty list when the class has none, so callers
         * can loop without a null check.
         */
        public final List<ResponseCallback> getListeners(Class requestClass) {
            List<ResponseCallback> listeners = BaseContext.this.requestListeners.get(requestClass);
            if (listeners == null) {
                listeners = Collections.emptyList();
            }
            return listeners;
        }

        public int getProgress() {
            return progress;
        }

        public boolean hasProgress() {
            return progress > 0;
        }

        public boolean isLoading() {
            return loading;
        }

        @Override
        public void onProgress(ApiRequest request, int progress) {
            // Each callback holds the context lock and first checks that its request is still the
            // active one for its class. Events from a replaced or fully unsubscribed request,
            // whose handle was swapped or removed, are dropped here.
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(this.requestClass);
                if (handle == null || !handle.token.getRequest().equals(request)) {
                    return;
                }
                this.progress = progress;
                List<ResponseCallback> listeners = getListeners(this.requestClass);
                for (ResponseCallback fragment : listeners) {
                    fragment.onProgress(request, progress);
                }
            }
        }

        @Override
        public void onStart(ApiRequest apiRequest) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // loading is cleared in onFinished and onCancelled, and progress in onFinished.
                // subscribe and unsubscribe read both flags to bring a late or leaving callback
                // into step.
                this.loading = true;
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onStart(apiRequest);
                }
            }
        }

        @Override
        public void onFinished(ApiRequest apiRequest) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // Clears both flags, so replaceRequest and unsubscribe send no closing callbacks
                // after a request has finished.
                this.progress = 0;
                this.loading = false;
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onFinished(apiRequest);
                }
            }
        }

        @Override
        public void onCancelled(ApiRequest apiRequest) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // Leaves progress as it was, so a later teardown can still send onFinished.
                this.loading = false;
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onCancelled(apiRequest);
                }
            }
        }

        @Override
        public void onPartial(ApiRequest request, TransitResponse response) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(this.requestClass);
                if (handle == null || !handle.token.getRequest().equals(request)) {
                    return;
                }
                List<ResponseCallback> listeners = getListeners(this.requestClass);
                for (ResponseCallback fragment : listeners) {
                    fragment.onPartial(request, response);
                }
            }
        }

        @Override
        public void onSuccess(ApiRequest apiRequest, TransitResponse response) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // The response is cached and onResponse runs before subscribers are told, so the
                // subclass state and the cache are current when onSuccess reaches them.
                BaseContext.getResponses(BaseContext.this).put(apiRequest, response);
                BaseContext.this.onResponse(apiRequest, response);
                List<ResponseCallback> listeners = getListeners(requestClass);
                for (ResponseCallback xResponseCallback : listeners) {
                    xResponseCallback.onSuccess(apiRequest, response);
                }
            }
        }

        @Override
        public void onFailure(ApiRequest apiRequest, TransitResponse response) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // Failures are neither cached nor recorded in the flags; subscribers are only
                // told.
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onFailure(apiRequest, response);
                }
            }
        }

        @Override
        public void onDataTimeout(ApiRequest apiRequest, int seconds) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                // The seconds value is passed to subscribers unchanged.
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onDataTimeout(apiRequest, seconds);
                }
            }
        }

        @Override
        public void onDataValid(ApiRequest apiRequest) {
            synchronized (BaseContext.getLock(BaseContext.this)) {
                ActiveRequest handle = (ActiveRequest) BaseContext.getRequestHandles(BaseContext.this).get(requestClass);
                if (handle == null || !handle.token.getRequest().equals(apiRequest)) {
                    return;
                }
                for (ResponseCallback fragment : getListeners(requestClass)) {
                    fragment.onDataValid(apiRequest);
                }
            }
        }
    }

    /**
     * These accessors return the instance fields. The maps are raw types, so callers cast entries,
     * as RequestListener does with ActiveRequest.
     */
    public static Object getLock(BaseContext baseContext) {
        return baseContext.lock;
    }

    public static Map getRequestHandles(BaseContext baseContext) {
        return baseContext.requestHandles;
    }

    public static Map getResponses(BaseContext baseContext) {
        return baseContext.responses;
    }

    public static Map getRequestListeners(BaseContext baseContext) {
        return baseContext.requestListeners;
    }

    /**
     * Pairs the listener that tracks a request's state with the ResourceManager handle that owns
     * its registration.
     */
    public class ActiveRequest {
        public RequestListener listener;
        public ResourceManager.RequestHandle token;

        public ActiveRequest(RequestListener listener, ResourceManager.RequestHandle token) {
            this.listener = listener;
            this.token = token;
        }
    }

    @Nullable
    public HeaderAction getPrimaryAction() {
        return null;
    }

    @Nullable
    public String getDescription() {
        return null;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Nullable
    public HeaderAction getSecondaryAction() {
        return null;
    }

    public boolean isFavorite() {
        return false;
    }

    public BaseContext getParentContext() {
        return null;
    }

    public CharSequence getEmptyMessage(Context context) {
        return "";
    }

    public CharSequence getSubtitleText(Context context) {
        return null;
    }

    @LayoutRes
    public int getLayoutRes() {
        return 0;
    }

    @AttrRes
    public int getBackgroundAttr() {
        return R.attr.state_bg_primary;
    }

    public BaseContext createCopy() {
        // Subclasses that can be copied must override this; the base version always throws.
        throw new IllegalStateException("Unimplemented method.");
    }

    @NonNull
    public HeaderLayout getMapType() {
        return HeaderLayout.DEFAULT;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public boolean isLocatable() {
        return true;
    }

    public boolean isSimple() {
        // isSimple and isPlainDisplay are true only when neither isSpecial nor isSpecialMode
        // holds.
        return !isSpecial() && !isSpecialMode();
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isPlainDisplay() {
        return !isSpecial() && !isSpecialMode();
    }

    public boolean matchesContext(BaseContext context) {
        return false;
    }

    /**
     * Starts nothing unless the class has subscribers, and nothing when an equal request is
     * already active. Otherwise the old request of the class is torn down and this one started.
     */
    public final void startRequestIfNeeded(ApiRequest apiRequest, long delay) {
        if (!requestListeners.containsKey(apiRequest.getClass())) {
            return;
        }
        if (replaceRequest(apiRequest)) {
            startRequest(apiRequest, delay);
        }
    }

    public boolean hasSubtitle() {
        return getSubtitle() != null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Takes the lock and defers to startRequestIfNeeded, so an equal active request is not
     * restarted.
     */
    public <T extends ApiRequest<?>> void refreshRequest(T request) {
        synchronized (lock) {
            startRequestIfNeeded(request, -1L);
        }
    }

    public boolean isEnabled() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Only the uuid is written. The Parcel constructor reads it back and rebuilds everything
        // else fresh.
        ParcelUtils.writeUuid(out, uuid);
    }

    /**
     * Registering under the parceled uuid replaces any entry already held under that id in this
     * process. createdTime restarts, so a restored context begins a new staleness window.
     */
    public BaseContext(Parcel in) {
        uuid = ParcelUtils.readUuid(in);
        contexts.put(this.uuid, this);
        initCollections();
        initName();
        createdTime = System.currentTimeMillis();
    }

    public String getPrefKey() {
        return prefKey;
    }

    public String getId() {
        return uuid.toString();
    }

    /**
     * Subscribers of one class share a single request. An equal request joins the running one,
     * while a different request of the same class replaces it for every subscriber of that class.
     */
    public <X extends TransitEntityWithReferences<?>, T extends ApiRequest<X>> Subscription<X, T> subscribe(T request, ResponseCallback<T, X> callback, long delay) {
        synchronized (lock) {
            Class<? extends T> requestClass = (Class<? extends T>) request.getClass();
            List<ResponseCallback> listeners = requestListeners.get(requestClass);
            if (listeners == null) {
                listeners = new LinkedList<>();
            }
            // The entry must exist before startRequestIfNeeded, which returns early for a class
            // with no entry. The same callback may be added twice and will then receive each event
            // twice.
            requestListeners.put(requestClass, listeners);
            listeners.add(callback);
            startRequestIfNeeded(request, delay);
            // A response already cached for an equal request is delivered straight away, without
            // waiting for the next update.
            if (responses.containsKey(request)) {
                callback.onSuccess(request, responses.get(request));
            }
            // The handle is non-null here: either startRequest has just stored it, or
            // replaceRequest returned false because an equal request was already active.
            ActiveRequest handle = requestHandles.get(requestClass);
            // These replays let a late subscriber see a request that is already in flight: onStart
            // if it is loading and onProgress with the last value if progress is above zero.
            if (handle.listener.isLoading()) {
                ((ResponseCallback) callback).onStart(handle.token.getRequest());
            }
            if (handle.listener.hasProgress()) {
                ((ResponseCallback) callback).onProgress(handle.token.getRequest(), handle.listener.getProgress());
            }
            return new Subscription<>(requestClass, callback);
        }
    }

    /**
     * Hook for subclasses, called under the lock after the response is cached and before
     * subscribers get onSuccess. The base version does nothing.
     */
    public void onResponse(ApiRequest apiRequest, TransitResponse response) {

    }

    /**
     * Handle returned by subscribe that remembers the class and callback, so the caller can later
     * unsubscribe without keeping the request.
     */
    public class Subscription<X extends TransitEntityWithReferences<?>, T extends ApiRequest<X>> {
        public ResponseCallback<T, X> callback;
        public Class<? extends T> requestClass;

        public Subscription(Class<? extends T> requestClass, ResponseCallback<T, X> callback) {
            this.requestClass = requestClass;
            this.callback = callback;
        }

        public void unsubscribe() {
            BaseContext.this.unsubscribe(this.requestClass, this.callback);
        }

        /**
         * Has the same precondition as cancelRequest: the class must have an active request.
         */
        public void cancel() {
            BaseContext.this.cancelRequest(requestClass);
        }
    }

    /**
     * A call for a class with no subscriber list does nothing. Other subscribers keep the request
     * running; only the last one to leave tears it down.
     */
    public <X extends TransitEntityWithReferences<?>, T extends ApiRequest<X>> void unsubscribe(Class<? extends T> requestClass, ResponseCallback<T, X> callback) {
        synchronized (lock) {
            List<ResponseCallback> observers = requestListeners.get(requestClass);
            if (observers == null) return;
            if (requestHandles.containsKey(requestClass)) {
                ActiveRequest handle = requestHandles.get(requestClass);
                // Only the leaving callback gets these closing calls, which mirror the onStart and
                // onProgress replays it may have received in subscribe.
                if (handle.listener.isLoading()) {
                    ((ResponseCallback) callback).onCancelled(handle.token.getRequest());
                }
                if (handle.listener.hasProgress()) {
                    ((ResponseCallback) callback).onFinished(handle.token.getRequest());
                }
            }
            // List.remove drops only the first occurrence, so a callback subscribed twice stays
            // subscribed once.
            observers.remove(callback);
            if (!observers.isEmpty()) return;
            // With the last subscriber gone, the class entry, cached response and handle are all
            // cleared and the token unregistered, so a later subscribe starts a fresh request.
            requestListeners.remove(requestClass);
            if (requestHandles.containsKey(requestClass)) {
                ActiveRequest handle = requestHandles.get(requestClass);
                responses.remove(handle.token.getRequest());
                requestHandles.remove(requestClass);
                handle.token.unregister();
            }
        }
    }

    public interface ScaleListener {
        void onScaleChanged(float scale);
    }

    public interface ContextListener {
        void onContextChanged();
    }
}
