// Stand-in for com.google.firebase:firebase-appindexing's Action (not served here): a user action
// to index. internal.zzc is the library's implementation.
package com.google.firebase.appindexing;

public interface Action {
}
