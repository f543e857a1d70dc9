/*
 * Context for the maps within one MapCategory. The category's name supplies the label and the app
 * name, and the category itself is passed to the single PdfMapListFragment overlay. matchesContext
 * accepts a PDFMapCategoriesContext. The category is the only state this class adds to the Parcel,
 * to equality and to the hash code.
 */
package io.minovo.mobile.context;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.fragment.ContextFragment;
import app.ui.PdfMapListFragment;
import io.minovo.mobile.pdfmap.api.entities.MapCategory;

import java.util.ArrayList;
import java.util.List;

public class PDFMapListContext extends BaseContext {
    /**
     * Must be non-null for getLabels and getAppName, which read its name directly; equals and
     * hashCode accept null.
     */
    public MapCategory category;

    public static final Parcelable.Creator<PDFMapListContext> CREATOR = new Parcelable.Creator<PDFMapListContext>() {
        @Override
        public PDFMapListContext createFromParcel(Parcel source) {
            return new PDFMapListContext(source);
        }

        @Override
        public PDFMapListContext[] newArray(int size) {
            return new PDFMapListContext[size];
        }
    };

    public PDFMapListContext(MapCategory category) {
        this.category = category;
    }

    @Override
    public boolean matchesContext(BaseContext context) {
        // Matches only PDFMapCategoriesContext instances, not other PDFMapListContext objects.
        return context instanceof PDFMapCategoriesContext;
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
        return "MapsListContext";
    }

    @Override
    public List<String> getLabels(Context context) {
        final List<String> titles = new ArrayList<>();
        titles.add(category.name);
        return titles;
    }

    @Override
    public List<ContextFragment> getOverlays() {
        final List<ContextFragment> overlays = new ArrayList<>();
        overlays.add(PdfMapListFragment.newInstance(getId(), category));
        return overlays;
    }

    @Override
    public String getAppName(Context context) {
        return category.name;
    }

    public Uri toUri() {
        return null;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; the Parcel constructor reads it back in the same order
        // using MapCategory's class loader.
        dest.writeParcelable(category, 0);
    }

    public PDFMapListContext(Parcel in) {
        super(in);
        category = in.readParcelable(MapCategory.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "PDFMapListContext(category=" + this.category + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PDFMapListContext)) return false;
        final PDFMapListContext other = (PDFMapListContext) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$category = this.category;
        final Object other$category = other.category;
        // Two null categories count as equal; otherwise MapCategory.equals decides.
        if (this$category == null ? other$category != null : !this$category.equals(other$category))
            return false;
        return true;
    }

    public boolean canEqual(Object other) {
        return other instanceof PDFMapListContext;
    }

    @Override
    public int hashCode() {
        int result = 1;
        final Object $category = this.category;
        // A null category hashes to 1*59+43 = 102; otherwise the result is 59 plus the category's
        // hash code.
        result = result * 59 + ($category == null ? 43 : $category.hashCode());
        return result;
    }
}
