// Stand-in for com.google.firebase:firebase-appindexing, which is not served here (its repository
// is not reached): the failure type FirebaseAppIndexingTooManyArgumentsException, under the name the app's code imports.
package com.google.firebase.appindexing;

public class FirebaseAppIndexingTooManyArgumentsException extends FirebaseAppIndexingException {

    public FirebaseAppIndexingTooManyArgumentsException(String message) {
        super(message);
    }
}
