// Stand-in for com.google.firebase:firebase-appindexing, which is not served here (its repository
// is not reached): the failure type FirebaseAppIndexingException, under the name the app's code imports.
package com.google.firebase.appindexing;

import com.google.firebase.FirebaseException;

public class FirebaseAppIndexingException extends FirebaseException {

    public FirebaseAppIndexingException(String message) {
        super(message);
    }
}
