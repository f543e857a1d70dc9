// Stand-in for com.google.firebase:firebase-appindexing's FirebaseUserActions (not served here):
// start and end of a user action, each a Task. app.indexing.AppIndexingApi implements it.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUserActions {

    public abstract Task<Void> start(Action action);

    public abstract Task<Void> end(Action action);
}
