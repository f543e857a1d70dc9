/*
 * Rebuilds a Status from a safe-parcel by reading headers until the object's end offset. Field 1
 * is the status code, 2 the message, 3 a resolution PendingIntent, 4 a ConnectionResult, and 1000
 * a version code; unknown ids are skipped. Fields that are absent keep their defaults of zero or
 * null.
 */
package app.result;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent resolution = null;
        ConnectionResult connectionResult = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // Nested parcelables are read through their own CREATOR; the result is cast
                    // because it is returned untyped.
                    resolution = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = (ConnectionResult) SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                // The version code is stored under id 1000, separate from the status code under id
                // 1.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end. For example, a parcel with only
        // fields 1 and 2 leaves connectionResult null, so the Status is built from the code, the
        // message and a null resolution.
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        // The public constructors take no version code; a ConnectionResult brings its own resolution.
        return connectionResult != null ? new Status(connectionResult, statusMessage, statusCode)
                : new Status(statusCode, statusMessage, resolution);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives the framework a correctly typed Status array for parcel array reads.
        return new Status[size];
    }
}
