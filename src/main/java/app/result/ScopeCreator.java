/*
 * Rebuilds a Scope from a safe-parcel. It reads headers by field id until the object's end offset
 * and keeps field 2 as the scope string. It skips unknown ids, then checks that reading stopped
 * exactly at the end. If field 2 is absent, the Scope gets a null string.
 */
package app.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's data ends; the loop below reads up to it.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String scopeUri = null;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopeUri = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, objectEnd);
        return new Scope(scopeUri);
    }
}
