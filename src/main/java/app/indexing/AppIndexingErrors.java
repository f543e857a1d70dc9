/*
 * Converts a Status returned by the indexing service into a typed Firebase App Indexing exception.
 * IndexingTask uses it to fail its Task.
 */
package app.indexing;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.appindexing.FirebaseAppIndexingException;
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.FirebaseAppIndexingTooManyArgumentsException;
import com.google.firebase.appindexing.zza;
import com.google.firebase.appindexing.zzb;

/** Utilities for handling and converting between various App Indexing errors. */
public final class AppIndexingErrors {
    /** Converts a status code and message into its Task failure equivalent. */
    public static FirebaseAppIndexingException fromStatus(
            @NonNull Status status, String defaultMessage) {
        // A null status fails here with a NullPointerException before any of its fields are read.
        Preconditions.checkNotNull(status);
        String statusMessage = status.getStatusMessage();
        // A missing or empty status message falls back to the caller's default text. For example,
        // status 17510 with no message gives a FirebaseAppIndexingInvalidArgumentException
        // carrying defaultMessage.
        if (statusMessage == null || statusMessage.isEmpty()) {
            statusMessage = defaultMessage;
        }
        switch (status.getStatusCode()) {
            case 17510:
                return new FirebaseAppIndexingInvalidArgumentException(statusMessage);
            case 17511:
                return new FirebaseAppIndexingTooManyArgumentsException(statusMessage);
            case 17513:
                return new zzb(statusMessage);
            case 17514:
                return new zza(statusMessage);
            // Any status code other than the four listed above yields the base
            // FirebaseAppIndexingException.
            default:
                return new FirebaseAppIndexingException(statusMessage);
        }
    }
}
