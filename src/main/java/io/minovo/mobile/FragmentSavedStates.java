/*
 * ArrayList of Fragment.SavedState that can itself be parcelled: the list is written as a single
 * Parcelable array and read back element by element into a new list in the same order.
 */
package io.minovo.mobile;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class FragmentSavedStates extends ArrayList<Fragment.SavedState> implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Parcelable[] states = new Parcelable[this.size()];

        this.toArray(states);

        dest.writeParcelableArray(states, 0);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public FragmentSavedStates createFromParcel(Parcel in) {
            Parcelable[] states = in.readParcelableArray(getClass().getClassLoader());

            FragmentSavedStates savedStates = new FragmentSavedStates();

            // Each element is cast back to Fragment.SavedState; an empty list round-trips as an
            // empty array and then an empty list.
            for (Parcelable p : states) {
                savedStates.add((Fragment.SavedState)p);
            }

            return savedStates;
        }
        @Override
        public FragmentSavedStates[] newArray(int size) {
            return new FragmentSavedStates[size];
        }
    };
}
