/*
 * Pending result that returns the result it was built with, even from createFailedResult, so a
 * failure path yields that stored result cast to R instead of one built from the Status.
 */
package app.result;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ImmediatePendingResult<R extends Result> extends BasePendingResult<R> {
    public final Result result;

    public ImmediatePendingResult(GoogleApiClient googleApiClient, Result result) {
        super(googleApiClient);
        this.result = result;
    }

    @Override
    public final R createFailedResult(Status status) {
        return (R) result;
    }
}
