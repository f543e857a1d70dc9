/*
 * Context for the list of PDF map categories. It supplies one label and one
 * PdfMapCategoriesFragment overlay, and both the label and the app name come from the
 * main_menu_maps string. It has no fields of its own, so parcelling passes straight through the
 * base class, and all instances compare equal with a hash code of 1. It returns true from
 * isSpecial.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.fragment.ContextFragment;
import app.ui.PdfMapCategoriesFragment;
import io.minovo.mobile.tbusz.R;

import java.util.ArrayList;
import java.util.List;

public class PDFMapCategoriesContext extends BaseContext {
    public static final Parcelable.Creator<PDFMapCategoriesContext> CREATOR = new Parcelable.Creator<PDFMapCategoriesContext>() {
        @Override
        public PDFMapCategoriesContext createFromParcel(Parcel source) {
            return new PDFMapCategoriesContext(source);
        }

        @Override
        public PDFMapCategoriesContext[] newArray(int size) {
            return new PDFMapCategoriesContext[size];
        }
    };

    public PDFMapCategoriesContext() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public boolean isSpecial() {
        return true;
    }

    @Override
    public String getPrefix() {
        // Uses the same prefix as PDFMapListContext, whose matchesContext accepts this class.
        return "MapsListContext";
    }

    @Override
    public List<String> getLabels(Context context) {
        final List<String> titles = new ArrayList<>();
        titles.add(context.getString(R.string.main_menu_maps));
        return titles;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        final List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(PdfMapCategoriesFragment.newInstance(getId()));
        return overlays;
    }

    @Override
    public String getAppName(Context context) {
        return context.getString(R.string.main_menu_maps);
    }

    public Uri toUri() {
        return null;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adds nothing after the base class, which matches the Parcel constructor, since that
        // constructor only calls super.
        super.writeToParcel(dest, flags);
    }

    public PDFMapCategoriesContext(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "PDFMapCategoriesContext()";
    }

    @Override
    public boolean equals(Object o) {
        // No fields are compared, so any two instances that pass canEqual are equal, which agrees
        // with the constant hash code below.
        if (o == this) return true;
        if (!(o instanceof PDFMapCategoriesContext)) return false;
        final PDFMapCategoriesContext other = (PDFMapCategoriesContext) o;
        if (!other.canEqual((Object) this)) return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof PDFMapCategoriesContext;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }
}
