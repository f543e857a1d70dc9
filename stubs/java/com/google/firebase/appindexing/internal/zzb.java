// Stand-in for com.google.firebase:firebase-appindexing's internal action metadata (not served
// here), under its library name: the event type, and five more fields, sent in safe-parcel form
// (field ids 1 to 6, as app.indexing.IndexableCreator reads them).
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Holds an event type and five more values and writes them as a safe-parcel object under field ids
 * 1 to 6. CREATOR reads the fields back in whatever order they arrive and skips unknown ids, so a
 * written object round-trips through a Parcel. Only the event type can change after construction,
 * through f0.
 */
public final class zzb implements Parcelable {
    private int eventType;
    private final boolean flag2;
    private final String text3;
    private final String text4;
    private final byte[] blob;
    private final boolean flag6;

    public zzb(int eventType, boolean flag2, String text3, String text4, byte[] blob, boolean flag6) {
        this.eventType = eventType;
        this.flag2 = flag2;
        this.text3 = text3;
        this.text4 = text4;
        this.blob = blob;
        this.flag6 = flag6;
    }

    /** Sets the event type: 1 when the action starts, 2 when it ends. */
    public void f0(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, eventType);
        SafeParcelWriter.writeBoolean(out, 2, flag2);
        SafeParcelWriter.writeString(out, 3, text3, false);
        SafeParcelWriter.writeString(out, 4, text4, false);
        SafeParcelWriter.writeByteArray(out, 5, blob, false);
        SafeParcelWriter.writeBoolean(out, 6, flag6);
        SafeParcelWriter.finishObjectHeader(out, header);
    }

    public static final Parcelable.Creator<zzb> CREATOR = new Parcelable.Creator<zzb>() {
        @Override
        public zzb createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int eventType = 0;
            boolean flag2 = false;
            String text3 = null;
            String text4 = null;
            byte[] blob = null;
            boolean flag6 = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1: eventType = SafeParcelReader.readInt(parcel, header); break;
                    case 2: flag2 = SafeParcelReader.readBoolean(parcel, header); break;
                    case 3: text3 = SafeParcelReader.createString(parcel, header); break;
                    case 4: text4 = SafeParcelReader.createString(parcel, header); break;
                    case 5: blob = SafeParcelReader.createByteArray(parcel, header); break;
                    case 6: flag6 = SafeParcelReader.readBoolean(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzb(eventType, flag2, text3, text4, blob, flag6);
        }

        @Override
        public zzb[] newArray(int size) {
            return new zzb[size];
        }
    };
}
