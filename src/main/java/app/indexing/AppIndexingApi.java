/*
 * Implements FirebaseUserActions start and end by writing a type code into the action and sending
 * it as an UpdateActionsTask write through an AppIndexingClient. start passes code 1 and end
 * passes code 2. Only zzc instances are accepted. Any other Action produces an already-failed Task
 * rather than a thrown exception.
 */
package app.indexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.internal.zzc;

public final class AppIndexingApi extends FirebaseUserActions {
    public final AppIndexingClient client;

    public AppIndexingApi(Context context) {
        super();
        client = new AppIndexingClient(context);
    }

    @Override
    public final Task<Void> start(Action action) {
        return indexAction(1, action);
    }

    @Override
    public final Task<Void> end(Action action) {
        return indexAction(2, action);
    }

    /**
     * The type is written into the action before sending; start passes 1 and end passes 2.
     */
    public final Task<Void> indexAction(int type, Action action) {
        zzc[] actions = new zzc[1];
        // A null action is not rejected here. The one-element array is sent with its single entry
        // still null.
        if (action != null) {
            if (action instanceof zzc) {
                actions[0] = (zzc) action;
                actions[0].f0().f0(type);
            } else {
                return Tasks.forException(
                        new FirebaseAppIndexingInvalidArgumentException(
                                "Custom Action objects are not allowed. Please use the 'Actions' "
                                        + "or 'ActionBuilder' class for creating Action objects."));
            }
        }
        // doWrite queues the task on the client as a write call. The returned Task completes when
        // the task reports its Status through setResult.
        return client.doWrite(new UpdateActionsTask(this, actions));
    }
}
