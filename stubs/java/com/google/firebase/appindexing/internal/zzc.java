// Stand-in for com.google.firebase:firebase-appindexing's internal Action implementation (not
// served here), under its library name: four texts, the metadata (zzb), one more text and a
// Bundle, sent in safe-parcel form (field ids 1 to 7, as app.indexing.ActionCreator reads them).
package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.appindexing.Action;

public final class zzc implements Action, Parcelable {
    private final String text1;
    private final String text2;
    private final String text3;
    private final String text4;
    private final zzb metadata;
    private final String text6;
    private final Bundle extras;

    public zzc(String text1, String text2, String text3, String text4, zzb metadata, String text6, Bundle extras) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.metadata = metadata;
        this.text6 = text6;
        this.extras = extras;
    }

    /** The action's metadata. */
    public zzb f0() {
        return metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, text1, false);
        SafeParcelWriter.writeString(out, 2, text2, false);
        SafeParcelWriter.writeString(out, 3, text3, false);
        SafeParcelWriter.writeString(out, 4, text4, false);
        SafeParcelWriter.writeParcelable(out, 5, metadata, flags, false);
        SafeParcelWriter.writeString(out, 6, text6, false);
        SafeParcelWriter.writeBundle(out, 7, extras, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
