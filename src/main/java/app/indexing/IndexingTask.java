/*
 * Base class for indexing calls run through GoogleApi. When executed, it takes the service object
 * from the connected client, stores the TaskCompletionSource and hands the service to the
 * subclass's doExecute. The service reports back with a Status through setResult. On success the
 * Task completes with null; otherwise it fails with an exception built by AppIndexingErrors.
 */
package app.indexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class IndexingTask extends TaskApiCall implements BaseImplementation.ResultHolder {
    public TaskCompletionSource<Void> completer;

    public IndexingTask() {
        super(null, false, 9004);
    }

    @Override
    public final void doExecute(Api.AnyClient client, TaskCompletionSource completer) {
        // The cast assumes the client built for this API is an h1.f_2. Any other client type
        // throws ClassCastException here.
        h1.b_2 serviceClient = ((h1.f_2) client).D();
        // The completer must be set before doExecute, because the result callback setResult() reports
        // through it.
        this.completer = completer;
        doExecute(serviceClient);
    }

    public abstract void doExecute(h1.b_2 service);

    @Override
    public final void setResult(Object obj) {
        Status status = (Status) obj;
        if (status.isSuccess()) {
            completer.setResult(null);
            return;
        }
        completer.setException(AppIndexingErrors.fromStatus(status, "User Action indexing error, please try again."));
    }

    /**
     * A failure reported before the call completes goes through the same Status handling, so the
     * Task fails with a mapped exception either way.
     */
    @Override
    public final void setFailedResult(Status status) {
        setResult(status);
    }
}
