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
        int objectEnd = SafeParcelReader.A(parcel);
        int versionCode = 0;
        int statusCode = 0;
        String statusMessage = null;
        PendingIntent resolution = null;
        ConnectionResult connectionResult = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.s(parcel);
            switch (SafeParcelReader.k(header)) {
                case 1:
                    statusCode = SafeParcelReader.u(parcel, header);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.e(parcel, header);
                    break;
                case 3:
                    resolution = (PendingIntent) SafeParcelReader.d(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    connectionResult = (ConnectionResult) SafeParcelReader.d(parcel, header, ConnectionResult.CREATOR);
                    break;
                // The version code is stored under id 1000, separate from the status code under id
                // 1. The constructor takes them in the reverse order of their ids.
                case 1000:
                    versionCode = SafeParcelReader.u(parcel, header);
                    break;
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, objectEnd);
        // The argument order differs from the field ids: the version comes first.
        return new Status(versionCode, statusCode, statusMessage, resolution, connectionResult);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Status[size];
    }
}
