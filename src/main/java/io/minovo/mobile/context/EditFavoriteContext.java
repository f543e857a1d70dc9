/*
 * Context for the favorite editor screen, wrapping one FavoriteItem and showing it through a
 * single EditFavoriteFragment overlay keyed by this context's id. The title is empty, and both the
 * label and the app name come from the favorite_editor string. The context reports itself as
 * special. The item is written to the parcel after the base state, and the Parcel constructor
 * reads it back in that order.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.minovo.mobile.favorites.FavoriteItem;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.fragment.ContextFragment;
import app.ui.EditFavoriteFragment;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = false)
@ToString
public class EditFavoriteContext extends BaseContext {

    public static final Parcelable.Creator<EditFavoriteContext> CREATOR = new Parcelable.Creator<>() {
        @Override
        public EditFavoriteContext createFromParcel(final Parcel source) {
            return new EditFavoriteContext(source);
        }

        @Override
        public EditFavoriteContext[] newArray(final int size) {
            return new EditFavoriteContext[size];
        }
    };

    /**
     * The favorite being edited; final and set once by whichever constructor runs.
     */
    @Getter public final FavoriteItem item;

    public EditFavoriteContext(final FavoriteItem item) {
        this.item = item;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getPrefix() {
        return "EditFavoriteContext";
    }

    @Override
    public List<String> getLabels(final Context context) {
        var labels = new ArrayList<String>();
        labels.add(context.getString(R.string.favorite_editor));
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
        // The fragment receives only this context's id, not the item itself.
        return Collections.singletonList(EditFavoriteFragment.newInstance(getId()));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // Written with flags 0 after the base state; the Parcel constructor must read in this same
        // order.
        dest.writeParcelable(this.item, 0);
    }

    @Override
    public String getAppName(final Context context) {
        return context.getString(R.string.favorite_editor);
    }

    public EditFavoriteContext(final Parcel in) {
        super(in);
        // Uses FavoriteItem's class loader so the parcelable class can be resolved while
        // unparceling.
        this.item = in.readParcelable(FavoriteItem.class.getClassLoader());
    }

}
