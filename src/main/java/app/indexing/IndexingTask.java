package app.indexing;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;

import r0.t_2;

import v1.i_2;

public abstract class IndexingTask extends t_2 implements r0.d_2 {
    public i_2<Void> completer;

    public IndexingTask() {
        super(null, false, 9004);
    }

    @Override
    public final void c(Api.AnyClient client, i_2 completer) {
        h1.b_2 serviceClient = ((h1.f_2) client).D();
        // The completer must be set before doExecute, because the result callback a() reports
        // through it.
        this.completer = completer;
        doExecute(serviceClient);
    }

    public abstract void doExecute(h1.b_2 service);

    @Override
    public final void a(Object obj) {
        Status status = (Status) obj;
        // Success completes with null; any other status fails with an exception mapped from its
        // code.
        if (status.isSuccess()) {
            completer.c(null);
            return;
        }
        completer.b(AppIndexingErrors.fromStatus(status, "User Action indexing error, please try again."));
    }
}
