/*
 * Sends the stored zzc action array through the service's y call. This task is wrapped in an
 * h1.g_2 and passed as the first argument.
 */
package app.indexing;

import com.google.firebase.appindexing.internal.zzc;

/** A task that updates user actions. */
public final class UpdateActionsTask extends IndexingTask {
    public final zzc[] actions;

    public UpdateActionsTask(AppIndexingApi api, zzc[] actions) {
        this.actions = actions;
    }

    @Override
    public final void doExecute(h1.b_2 service) {
        service.y(new h1.g_2(this), actions);
    }
}
