/*
 * Abstract pending result: a caller either registers a callback that gets a Status, or blocks in
 * await for up to the given time.
 */
package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public interface ResultCallback {
       void onResult(@NonNull Status status);
    }

    public abstract void setResultCallback(@NonNull ResultCallback resultCallback);

    @NonNull
    public abstract R await(long time, @NonNull TimeUnit units);
}
