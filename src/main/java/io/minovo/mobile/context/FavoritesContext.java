/*
 * Context for the favorites screen, holding no state beyond what BaseContext keeps. It shows one
 * FavoritesFragment overlay built from this context's id. The favorites_title string serves as
 * both its label and its app name. It is marked special, has an empty title and produces no Uri.
 * Parceling is left entirely to the base class, and the Parcel constructor mirrors that.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

import app.fragment.ContextFragment;
import app.ui.FavoritesFragment;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class FavoritesContext extends BaseContext {

    public static final Parcelable.Creator<FavoritesContext> CREATOR = new Parcelable.Creator<>() {
        @Override
        public FavoritesContext createFromParcel(final Parcel source) {
            return new FavoritesContext(source);
        }

        @Override
        public FavoritesContext[] newArray(final int size) {
            return new FavoritesContext[size];
        }
    };

    public FavoritesContext() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPrefix() {
        return "FavoritesContext";
    }

    @Override
    public List<String> getLabels(final Context context) {
        var labels = new ArrayList<String>();
        labels.add(context.getString(R.string.favorites_title));
        return labels;
    }

    @Override
    public Uri toUri() {
        return null;
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        // A new mutable list is built on each call, holding a single overlay for this context's
        // id.
        var overlays = new ArrayList<ContextFragment>();
        overlays.add(FavoritesFragment.newInstance(getId()));
        return overlays;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // There is no field of its own to write, so only base state goes out; the Parcel
        // constructor reads it back through super.
        super.writeToParcel(dest, flags);
    }

    @Override
    public String getAppName(final Context context) {
        return context.getString(R.string.favorites_title);
    }

    public FavoritesContext(final Parcel in) {
        super(in);
    }

}
