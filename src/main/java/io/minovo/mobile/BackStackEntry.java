/*
 * Parcelable record of one back stack step, holding a BaseContext, the fragments' saved states, a
 * position and a Bundle. writeToParcel and createFromParcel must handle the fields in the same
 * order (context, states, position, bundle), or restored entries get their fields mixed up.
 */
package io.minovo.mobile;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.context.BaseContext;

public class BackStackEntry implements Parcelable{

    public BaseContext context;
    public FragmentSavedStates states;
    public Bundle savedState;




    public int position;

    public BackStackEntry(BaseContext context, FragmentSavedStates states, int position, Bundle savedState) {
        this.context = context;
        this.states = states;
        this.position = position;
        this.savedState = savedState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(context,0);
        dest.writeParcelable(states,0);
        dest.writeInt(position);
        dest.writeBundle(savedState);
    }

    public static final Parcelable.Creator<BackStackEntry> CREATOR = new Parcelable.Creator<BackStackEntry>() {
        @Override
        public BackStackEntry createFromParcel(Parcel source) {
            // The class loader of the anonymous creator's class is used to resolve the parcelled
            // types when reading.
            BaseContext context =  source.readParcelable(getClass().getClassLoader());
            FragmentSavedStates states =  source.readParcelable(getClass().getClassLoader());
            int pos =  source.readInt();
            Bundle bundle = source.readBundle(getClass().getClassLoader());
            return new BackStackEntry(context,states, pos,bundle);

        }

        @Override
        public BackStackEntry[] newArray(int size) {
            return new BackStackEntry[size];
        }
    };
}
