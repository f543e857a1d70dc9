/*
 * Builds Play services pending results that are already complete. Each method wraps the client in
 * a BasePendingResult and calls setResult before returning, so callbacks and await see the result
 * at once.
 */
package app.result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.StatusPendingResult;
import com.google.android.gms.common.internal.Preconditions;

public final class PendingResults {
    @NonNull
    public static <R extends Result> PendingResult<R> immediateResult(@NonNull R result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // immediateResult takes only non-success results; a result whose status is success fails
        // this check.
        Preconditions.checkArgument(!result.getStatus().isSuccess(), "Status code must not be SUCCESS");
        // ImmediatePendingResult also returns this same result from createFailedResult.
        BasePendingResult<R> result1 = new ImmediatePendingResult<>(client, result);
        result1.setResult(result);
        return result1;
    }

    /**
     * Creates a Pending Result that has already completed with the specified Status.
     *
     * @param result result to return
     * @param client client to use.
     */
    @NonNull
    public static PendingResult<Status> immediateStatus(@NonNull Status result, @NonNull GoogleApiClient client) {
        Preconditions.checkNotNull(result, "Result must not be null");
        // There is no success check for a plain Status, so a success status is accepted here.
        BasePendingResult<Status> result1 = new StatusPendingResult(client);
        result1.setResult(result);
        return result1;
    }
}
