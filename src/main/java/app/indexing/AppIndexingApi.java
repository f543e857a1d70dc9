package app.indexing;

import android.content.Context;

import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.internal.zzc;

import v1.h_2;
import v1.k_2;

public final class AppIndexingApi extends i3.c_2 {
    public final AppIndexingClient client;

    public AppIndexingApi(Context context) {
        super();
        client = new AppIndexingClient(context);
    }

    @Override
    public final h_2<Void> c(i3.a_2 action) {
        return indexAction(1, action);
    }

    @Override
    public final h_2<Void> a(i3.a_2 action) {
        return indexAction(2, action);
    }

    /**
     * The type is written into the action before sending; c passes 1 and a passes 2.
     */
    public final h_2<Void> indexAction(int type, i3.a_2 action) {
        zzc[] actions = new zzc[1];
        // A null action is not rejected: a one-element array holding null is sent instead.
        if (action != null) {
            if (action instanceof zzc) {
                actions[0] = (zzc) action;
                actions[0].f0().f0(type);
            } else {
                // Only zzc fits the array, so other implementations fail the returned task without
                // contacting the service.
                return k_2.d(
                        new FirebaseAppIndexingInvalidArgumentException(
                                "Custom Action objects are not allowed. Please use the 'Actions' "
                                        + "or 'ActionBuilder' class for creating Action objects."));
            }
        }
        return client.m(new UpdateActionsTask(this, actions));
    }
}
