/*
 * Rebuilds a zzb object from a safe-parcel Parcel, following the same header-then-fields walk as
 * ActionCreator. Field ids 1 to 6 carry an int, a boolean, two strings, a byte array and a second
 * boolean. These are read in whatever order they appear and then passed to the zzb constructor.
 */
package app.indexing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.appindexing.internal.zzb;

public final class IndexableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end offset bounds the loop below, so only this object's bytes are consumed
        // from the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults remain for any field absent from the parcel: 0 for the int, false for the
        // booleans and null for the strings and array.
        int field1 = 0;
        boolean field2 = false;
        String field3 = null;
        String field4 = null;
        byte[] blob = null;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    blob = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unrecognised ids are skipped using their encoded length, so extra fields do not
                // break reading.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the read position does not land exactly on the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzb(field1, field2, field3, field4, blob, field6);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of nulls of the requested length, as Parcelable.Creator requires.
        return new zzb[i];
    }
}
