/*
 * Keeps one RequestEntry per ApiRequest, owned by a dedicated HandlerThread, and runs loads on a
 * four-thread pool. The public methods only post what-coded messages (10 to 13) to that thread.
 * RequestHandler processes them and submits ApiTasks whose Messenger points back at the same
 * handler. Their replies go to the ApiCallback base, and the on* overrides here update the entry
 * and broadcast a copy to every listener Messenger. RequestHandler also reposts itself every 5
 * seconds to check each entry for reloads and data timeouts.
 */
package io.minovo.mobile.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.api.ApiCallback;
import app.api.MessageBuilder;

import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences;
import io.minovo.mobile.api.model.bkk.TransitResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Resource manager is a service to manage api requests.
 * It allows:
 * - Registering multiple listeners to one api request.
 * - Refreshing register requests if their lifetime has expired.
 *
 * In short, one should use ResourceManager as singleton.
 *
 * Request registration can be done with register().
 * It accepts ApiRequest and its listener as an argument. This listener will then be notified of every subsequent loading success, failure and refresh (if enabled).
 * For every refresh or request the listener will be notified of loading start and loading stop.
 *
 * Unregister method can be called using the reference to the handle object that is returned by register.
 *
 * All request loading is done on a separate thread and thus - does not clutter UI thread.
 *
 */
@SuppressWarnings("rawtypes")
public class ResourceManager {

    public static final String logTag = "b";

    /**
     * Created lazily by initialize() and set back to null by destroyInstance(), after which
     * getInstance() builds a fresh manager with a new thread and pool.
     */
    public static ResourceManager instance;

    /**
     * Four worker threads run the ApiTasks; shutdown() calls shutdownNow, which interrupts the
     * running ones.
     */
    public ExecutorService executor = Executors.newScheduledThreadPool(4);
    public HandlerThread thread;
    public Handler handler;
    public RequestHandler requestHandler;

    public ResourceManager() {
        // A single looper thread processes every message and entry change in order.
        thread = new HandlerThread("ApiResourceService", Thread.MAX_PRIORITY);
        thread.start();

        requestHandler = new RequestHandler();

        handler = new Handler(thread.getLooper(), requestHandler);
        // Posting the RequestHandler starts its 5-second update loop, which keeps reposting itself
        // until the looper quits.
        handler.post(requestHandler);

        Log.i(logTag, "Started resource manager.");
    }

    public static ResourceManager getInstance() {
        initialize();

        return instance;
    }

    public static void initialize() {
        if (instance == null) {
            instance = new ResourceManager();
        }
    }

    /**
     * With no instance this only clears the field; otherwise it shuts the current manager down
     * first.
     */
    public static void destroyInstance() {
        if (instance != null) {
            instance.shutdown();
        }

        instance = null;
    }

    /**
     * After the looper quits its thread ends, and register, refresh and unregister then only log
     * "service inactive". Entries are cleared under the RequestHandler's lock.
     */
    public final void shutdown() {
        executor.shutdownNow();
        thread.quit();
        requestHandler.clearEntries();

        Log.i(logTag, "Destroyed resource manager.");
    }

    /**
     * Reads under the RequestHandler's monitor, the same lock held by handleMessage and run.
     * Returns null when the request has no entry, for example before its register message has been
     * handled.
     */
    public <T extends TransitEntityWithReferences<?>> ApiRequest.ApiRequestSpec<T> getLoader(ApiRequest<T> request) {
        RequestEntry<T> entry;
        synchronized (requestHandler) {
            entry = requestHandler.entries.get(request);
        }

        if (entry != null) {
            return entry.loader;
        } else {
            return null;
        }
    }

    public void refresh(ApiRequest request) {
        Message msg = MessageBuilder.refreshMessage(request);

        // The message is posted only while the handler thread is alive; otherwise the call just
        // logs an error.
        if (handler.getLooper().getThread().isAlive()) {
            handler.sendMessage(msg);
        } else {
            Log.e(logTag, "Failed to refresh: service inactive");
        }
    }

    /**
     * Register listener to an ApiRequest.
     *
     * @param request  The desired api request of type ApiRequest
     * @param listener Handler that gets notified for this request.
     * @param storedMillis time of the last successful load, in milliseconds
     * @return a handle for refreshing or unregistering the request
     */
    public RequestHandle register(ApiRequest request, final long storedMillis, Handler listener) {
        // Registration is asynchronous: the handle is returned at once, before the handler thread
        // has created the entry or started any load.
        Message msg = MessageBuilder.registerMessage(listener, request, storedMillis);

        if (handler.getLooper().getThread().isAlive()) {
            handler.sendMessage(msg);
        } else {
            Log.e(logTag, "Failed to register: service inactive");
        }

        return new RequestHandle(request, listener);
    }

    /**
     * Runs the request a single time with the listener as reply target, without creating an entry,
     * so there is no caching, replay or periodic reload.
     */
    public void registerOnce(final ApiRequest request, final Handler listener) {
        Message msg = MessageBuilder.registerOnceMessage(listener, request);

        if (handler.getLooper().getThread().isAlive()) {
            handler.sendMessage(msg);
        } else {
            Log.e(logTag, "Failed to register once: service inactive");
        }
    }

    /**
     * Unregister a listener from an ApiRequest.
     *
     * @param request  the registered api request
     * @param listener the handler to remove
     */
    public void unregister(ApiRequest request, final Handler listener) {
        Message msg = MessageBuilder.unregisterMessage(listener, request);

        if (handler.getLooper().getThread().isAlive()) {
            handler.sendMessage(msg);
        } else {
            Log.e(logTag, "Failed to unregister: service inactive");
        }
    }

    /**
     * Per-request state changed on the handler thread. state is -1 before any result, 100 while
     * loading, 2 after a failure and 3 after a success. lastSuccessTime and loadStartTime are
     * epoch milliseconds that drive updateEntry.
     */
    public static class RequestEntry<T extends TransitEntityWithReferences<?>> {
        public final ApiRequest request;
        public final ApiRequest.ApiRequestSpec<T> loader;
        public boolean timedOut;
        public Future pending;
        /**
         * Loads submitted but not yet stopped: submitRequest increments it and onLoadingStop
         * decrements it.
         */
        public int openLoads;
        public TransitResponse lastResponse;
        public int state = -1;
        /**
         * Seeded at registration from the caller's stored time, then set to the start time of each
         * successful load; values of zero or less count as never loaded.
         */
        public long lastSuccessTime = -1;
        public long loadStartTime = 0;
        public Set<Messenger> listeners = new HashSet<>();

        public RequestEntry(ApiRequest request, ApiRequest.ApiRequestSpec loader) {
            this.request = request;
            this.loader = loader;
        }

        public void cancel() {
            Log.i(logTag, "Cancelling: " + request);

            // Only a future that is still running is cancelled, and its worker is interrupted
            // unless the loader is uninterruptible. Resetting state to -1 removes the 100 marker
            // that makes submitRequest skip the entry.
            if (pending != null && !pending.isCancelled() && !pending.isDone()) {
                pending.cancel(!loader.isUninterruptible());
                pending = null;
                state = -1;
            }
        }

        public boolean canEqual(Object other) {
            return other instanceof RequestEntry;
        }

        /**
         * Equality and hashCode depend only on the listener set, not on the request or the state;
         * the entries map is keyed by ApiRequest, so its lookups do not use these.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof RequestEntry)) return false;
            RequestEntry other = (RequestEntry) o;
            if (!other.canEqual(this)) return false;
            Set<Messenger> this$listeners = this.listeners;
            Set<Messenger> other$listeners = other.listeners;
            if (this$listeners == null ? other$listeners != null : !this$listeners.equals(other$listeners))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            // With a non-null listener set the result is 59 + listeners.hashCode().
            final int PRIME = 59;
            int result = 1;
            Set<Messenger> $listeners = this.listeners;
            result = result * PRIME + ($listeners == null ? 43 : $listeners.hashCode());
            return result;
        }
    }

    /**
     * Acts as both the message callback and the repeating task of the handler thread. entries is
     * changed only on that thread or, for clearEntries, under this object's lock.
     */
    public class RequestHandler extends ApiCallback implements Runnable {

        public final Map<ApiRequest, RequestEntry> entries = new HashMap<>();

        public RequestHandler() {
            super(null);
        }

        public synchronized void clearEntries() {
            entries.clear();
        }

        @Override
        public void onLoadingStop(ApiRequest request) {
            Log.d(logTag, "Broadcasting loading stop: " + request);

            final RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            // Decrements the open-load count. Only when no load remains open and a future is still
            // recorded is that future awaited; a task exception then surfaces as a
            // RuntimeException on the handler thread.
            boolean current = --entry.openLoads <= 0;
            try {
                if (current && entry.pending != null) {
                    entry.pending.get();
                }
            } catch (InterruptedException ex) {
                /* Do nothing about this. */
            } catch (ExecutionException ex) {
                throw new RuntimeException("ApiRequestRunnable failed with an exception", ex);
            }

            final Message message = MessageBuilder.stopMessage(request);
            broadcast(entry.listeners, message);
        }

        public final void sendCachedResponse(ApiRequest request, RequestEntry<?> entry, Messenger response) {
            // Nothing is replayed before the first result. Otherwise a message built from the
            // stored state and last response goes only to this Messenger, so a new listener at
            // once sees loading (100), failure (2) or success (3).
            if (entry.state < 0) {
                return;
            }

            try {
                Log.d(logTag, "Faking message: " + request + " " + response);
                Message message = MessageBuilder.fakeMessage(entry.state, request, entry.lastResponse);
                response.send(message);
            } catch (Exception ex) {
                Log.w(logTag, "Failed to send message (" + response + "): ", ex);
            }
        }

        public void submitRequest(ApiRequest request) {
            RequestEntry<?> entry = entries.get(request);

            // Skips a missing entry or one already loading, so a refresh during a load never
            // starts a second task for the same request.
            if (entry == null || entry.state == 100) {
                return;
            }

            Log.d(logTag, "Requesting: " + request);

            try {
                // The task replies to this manager's handler, not to the listeners, so its results
                // are handled on this thread and then broadcast.
                ApiTask task = new ApiTask(request, entry.loader, new Messenger(handler));
                entry.state = 100;
                entry.pending = executor.submit(task);
                entry.openLoads++;
            } catch (Exception e) {
                Log.w(logTag, "Failed to submit request: " + request, e);
            }
        }

        @Override
        public void onDataTimeout(ApiRequest request, int seconds) {
            Log.d(logTag, "Broadcasting data timeout@" + seconds + ": " + request);

            RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            // timedOut makes the next success also broadcast a data-valid message.
            entry.timedOut = true;
            broadcast(entry.listeners, MessageBuilder.timeoutMessage(request, seconds));
        }

        @Override
        public void onDataValid(ApiRequest request) {
            Log.d(logTag, "Broadcasting data valid: " + request);

            RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            entry.timedOut = false;
            broadcast(entry.listeners, MessageBuilder.validMessage(request));
        }

        @Override
        public void onFailure(ApiRequest request, TransitResponse response) {
            Log.d(logTag, "Broadcasting failure: " + request);

            RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            // lastSuccessTime stays unchanged, and state 2 lets updateEntry retry 10 seconds after
            // this load started.
            entry.state = 2;
            entry.lastResponse = response;
            entry.pending = null;

            Message message = MessageBuilder.failureMessage(request, response);
            broadcast(entry.listeners, message);
        }

        @Override
        public synchronized boolean handleMessage(Message msg) {
            final ApiRequest request = msg.getData().getParcelable("apiRequest");
            final Messenger response = msg.replyTo;

            // Register once (10), register (11) and unregister (13) need a reply target.
            if (response == null && (msg.what == 10 || msg.what == 11 || msg.what == 13)) {
                throw new IllegalStateException("msg.replyTo null for ApiRequest: " + msg.what + "/" + request);
            }

            switch (msg.what) {
                case 10:
                    registerOnce(request, response);
                    return true;
                case 11:
                    // The caller's stored success time; it is used only if this registration
                    // creates a new entry.
                    long storedTime = msg.getData().getLong("lastRequest");
                    register(request, response, storedTime);
                    return true;
                case 12:
                    refresh(request);
                    return true;
                case 13:
                    unregister(request, response);
                    return true;
                default:
                    // All other codes, including the messages sent back by tasks, go to the
                    // ApiCallback base.
                    return super.handleMessage(msg);
            }
        }

        /**
         * Bypasses the reload timing in updateEntry, but submitRequest still skips an entry that
         * is already loading.
         */
        public void refresh(ApiRequest request) {
            submitRequest(request);
        }

        public void register(ApiRequest request, Messenger listener, long lastRequestInMillis) {
            if (request == null || !request.isValid()) {
                Log.i(logTag, "Tried to register invalid request: " + request);
                return;
            }

            Log.i(logTag, "Registering: " + request + " " + listener);

            RequestEntry<?> entry;

            if (entries.containsKey(request)) {
                entry = entries.get(request);
            } else {
                // Each new entry gets its own loader. Seeding lastSuccessTime lets a timeout be
                // broadcast at once when the stored data is older than twice the reload time.
                entry = new RequestEntry<>(request, request.createLoader());
                entry.lastSuccessTime = lastRequestInMillis;
                entries.put(request, entry);
            }

            // Adding a listener that is already registered leaves the set unchanged, but the
            // cached state is still replayed and updateEntry still runs.
            entry.listeners.add(listener);

            if (entry.state >= 0) {
                sendCachedResponse(request, entry, listener); // Replay the last known state to the new listener.
            }

            updateEntry(request, entry); // Load or time out the request if needed.
        }

        public void registerOnce(ApiRequest request, Messenger listener) {
            if (request == null || !request.isValid()) {
                Log.i(logTag, "Tried to register once invalid request: " + request);
                return;
            }

            Log.i(logTag, "Registering once: " + request);

            // The listener gets start, result and stop messages straight from the task.
            ApiTask task = new ApiTask(request, request.createLoader(), listener);

            try {
                executor.execute(task);
            } catch (Exception e) {
                Log.w(logTag, "Failed to register: " + request, e);
            }
        }

        public final void updateEntry(ApiRequest request, RequestEntry entry) {
            // Every time here is in milliseconds, including getReloadTime(), since it is compared
            // with differences of currentTimeMillis.
            long now = System.currentTimeMillis();
            int reloadTime = request.getReloadTime();
            boolean hasReloadTime = reloadTime > 0;
            // Stale once more than twice the reload time has passed since the last success: reload
            // time 30000 ms and last success 70 s ago gives 70000 > 60000.
            boolean validReloadTime = (reloadTime > 0) && (now - entry.lastSuccessTime > reloadTime * 2);
            // A new load is due once more than one reload period has passed since the last load
            // started: a start 35 s ago gives 35000 > 30000.
            boolean dataTimeout = (entry.loadStartTime > 0) && (now - entry.loadStartTime > reloadTime);
            boolean hasStartedLoading = (entry.loadStartTime > 0);
            boolean hasTriedLoading = (entry.lastSuccessTime > 0);
            // Retries 10 s after the last load start while nothing has succeeded or the last load
            // failed. With loadStartTime 0 the difference is the whole epoch time, so the
            // condition holds.
            boolean reload = (!hasTriedLoading || entry.state == 2) && (now - entry.loadStartTime > 10000);

            if (validReloadTime && hasTriedLoading) {
                // Repeated on every 5-second pass while the data stays stale, each time with the
                // seconds since the last success, for example 70.
                onDataTimeout(request, (int) ((now - entry.lastSuccessTime) / 1000));
            }

            // A never-started entry loads at once. With a reload time of zero only the first load
            // and the failure retries happen, because dataTimeout is gated by hasReloadTime.
            if (!hasStartedLoading || (dataTimeout && hasReloadTime) || reload) {
                submitRequest(request);
            }
        }

        public final void broadcast(Set<Messenger> listeners, Message message) {
            for (Messenger messenger : listeners) {
                try {
                    // A Message cannot be queued twice, so each listener gets its own copy. A
                    // listener whose send fails is logged and skipped but stays in the set.
                    Message copy = new Message();
                    copy.copyFrom(message);
                    messenger.send(copy);
                } catch (Exception ex) {
                    Log.w(logTag, "Failed to send message (" + messenger + "): ", ex);
                }
            }
        }

        public void unregister(ApiRequest request, Messenger listener) {
            Log.i(logTag, "Unregistering: " + request + " " + listener);

            if (!entries.containsKey(request)) {
                return;
            }

            RequestEntry entry = entries.get(request);
            entry.listeners.remove(listener);

            // When the last listener leaves, the running load is cancelled and the entry is
            // dropped, so a later register builds a new entry from scratch.
            if (entry.listeners.isEmpty()) {
                entry.cancel();
                entries.remove(request);
            }
        }

        @Override
        public void onSuccess(ApiRequest request, TransitResponse response) {
            Log.d(logTag, "Broadcasting success: " + request);

            RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            entry.state = 3;
            // Uses the load's start time, not its completion time, so staleness is measured from
            // when the data was requested.
            entry.lastSuccessTime = entry.loadStartTime;
            entry.lastResponse = response;
            entry.pending = null;

            Message message = MessageBuilder.successMessage(request, response);
            broadcast(entry.listeners, message);

            // Data-valid follows a success only if a timeout had been broadcast before it.
            if (entry.timedOut) {
                onDataValid(request);
            }
        }

        @Override
        public void onLoadingStart(ApiRequest request) {
            Log.d(logTag, "Broadcasting loading start: " + request);

            RequestEntry entry = entries.get(request);

            if (entry == null) {
                return;
            }

            entry.state = 100;
            // Drives both the dataTimeout check and the 10-second failure retry in updateEntry.
            entry.loadStartTime = System.currentTimeMillis();

            Message message = MessageBuilder.startMessage(request);
            broadcast(entry.listeners, message);
        }

        @Override
        public synchronized void run() {
            // Runs under the handler's lock; updateEntry may submit tasks and broadcast, but it
            // never changes the map during this iteration.
            for (Map.Entry<ApiRequest, RequestEntry> entry : entries.entrySet()) {
                updateEntry(entry.getKey(), entry.getValue());
            }

            // Reschedules itself every 5000 ms; the loop stops once the looper quits.
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * refresh and unregister go through the manager's public methods, so they are message-based
     * too and only log once the handler thread has ended.
     */
    public class RequestHandle {

        public final ApiRequest request;
        public final Handler handler;

        public RequestHandle(ApiRequest request, Handler handler) {
            this.request = request;
            this.handler = handler;
        }

        public ApiRequest getRequest() {
            return request;
        }

        public void refresh() {
            ResourceManager.this.refresh(request);
        }

        public void unregister() {
            ResourceManager.this.unregister(request, handler);
        }
    }
}
