// Stand-in for com.google.firebase:firebase-appindexing, which is not served here (its repository
// is not reached): the failure type zzb, under the name the app's code imports.
package com.google.firebase.appindexing;

public class zzb extends FirebaseAppIndexingException {

    public zzb(String message) {
        super(message);
    }
}
