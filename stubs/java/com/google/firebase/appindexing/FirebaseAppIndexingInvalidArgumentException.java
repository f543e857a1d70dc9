// Stand-in for com.google.firebase:firebase-appindexing, which is not served here (its repository
// is not reached): the failure type FirebaseAppIndexingInvalidArgumentException, under the name the app's code imports.
package com.google.firebase.appindexing;

public class FirebaseAppIndexingInvalidArgumentException extends FirebaseAppIndexingException {

    public FirebaseAppIndexingInvalidArgumentException(String message) {
        super(message);
    }
}
