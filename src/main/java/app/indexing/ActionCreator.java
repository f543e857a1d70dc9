/*
 * Rebuilds a zzc object from a safe-parcel Parcel. It reads the object header to find where this
 * object's data ends, then walks tagged fields up to that point: strings for ids 1–4 and 6, a
 * nested zzb for id 5 and a Bundle for id 7. It passes all seven values to the zzc constructor,
 * with any field missing from the parcel left null.
 */
package app.indexing;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.appindexing.internal.zzb;
import com.google.firebase.appindexing.internal.zzc;

public final class ActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the absolute position where this object's data ends. The
        // loop stops there rather than at the end of the parcel, so data written after this object
        // is left unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        zzb field5 = null;
        String field6 = null;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createParcelable(parcel, header, zzb.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                // Unknown field ids are skipped using their encoded size, so a parcel written with
                // extra fields still reads correctly.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped short of the recorded end or ran past it, which catches a
        // field whose length is malformed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzc(field1, field2, field3, field4, field5, field6, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of the requested length filled with nulls, as Parcelable.Creator
        // requires.
        return new zzc[i];
    }
}
