// Stand-in for com.google.firebase:firebase-appindexing, which is not served here (its repository
// is not reached): the failure type zza, under the name the app's code imports.
package com.google.firebase.appindexing;

public class zza extends FirebaseAppIndexingException {

    public zza(String message) {
        super(message);
    }
}
