package app.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        // Typed Scope[], so callers can cast the array to that type.
        return new Scope[size];
    }

    /**
     * Reads fields until the position reaches objectEnd. Field ids other than 1 and 2 go to the
     * default branch. Missing fields stay 0 and null.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectEnd = SafeParcelReader.A(parcel);
        int versionCode = 0;
        String scopeUri = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.s(parcel);
            switch (SafeParcelReader.k(header)) {
                case 1:
                    versionCode = SafeParcelReader.u(parcel, header);
                    break;
                case 2:
                    scopeUri = SafeParcelReader.e(parcel, header);
                    break;
                default:
                    SafeParcelReader.z(parcel, header);
                    break;
            }
        }
        SafeParcelReader.j(parcel, objectEnd);
        return new Scope(versionCode, scopeUri);
    }
}
