/*
 * A favorite pinned to map coordinates, optionally tied to a place id. It adds both to the
 * parceled stream after the base fields and converts itself to a Place for the map widgets.
 * Equality and hashing look at the coordinates alone.
 */
package io.minovo.mobile.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;

import app.util.DateGeoUtils;

import io.minovo.mobile.tbusz.R;
import io.minovo.mobile.widgets.Place;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PlaceFavoriteItem extends FavoriteItem {
  
  public LatLng coords;
  public String placeId;
  
  public PlaceFavoriteItem(LatLng coords) {
    super(DateGeoUtils.formatLatLng(coords));
    // Uses the formatted coordinates as the original name and stores a copy of the LatLng. The
    // next constructor also copies, while the row-id constructor keeps the caller's instance.
    this.coords = new LatLng(coords.latitude, coords.longitude);
  }
  
  public PlaceFavoriteItem(String fullText, LatLng coords, String placeId) {
    super(fullText);
    this.coords = new LatLng(coords.latitude, coords.longitude);
    this.placeId = placeId;
  }
  
  public PlaceFavoriteItem(long oid, String originalName, String displayName, LatLng coords, String placeId) {
    super(oid, originalName, displayName);
    this.coords = coords;
    this.placeId = placeId;
  }

  public static final Parcelable.Creator<FavoriteItem> CREATOR = new Parcelable.Creator<FavoriteItem>() {
    @Override
    public FavoriteItem createFromParcel(Parcel in) {
      return new PlaceFavoriteItem(in);
    }
    
    @Override
    public FavoriteItem[] newArray(int size) {
      return new PlaceFavoriteItem[size];
    }
  };
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Superclass fields are written first, then coords and placeId, the same order the Parcel
    // constructor reads them back.
    super.writeToParcel(dest, flags);
    dest.writeParcelable(coords, 0);
    dest.writeString(placeId);
  }
  
  /**
   * Reads coords and placeId after the base fields, matching writeToParcel. LatLng's own class
   * loader is passed so the Parcelable class can be resolved.
   */
  public PlaceFavoriteItem(Parcel in) {
    super(in);
    coords = in.readParcelable(LatLng.class.getClassLoader());
    placeId = in.readString();
  }
  
  @Override
  public int getType() {
    return 4;
  }
  
  @Override
  public boolean isPlace() {
    return true;
  }
  
  @DrawableRes
  public static int getIconResource(Boolean isAddMode) {
    return isAddMode ? R.drawable.favorites_location_32dp : R.drawable.favorites_location_22dp;
  }
  
  /**
   * Label and subtitle supply name and subName, so a renamed place shows the custom name with the
   * original beneath it. The address is left null.
   */
  public Place toPlace() {
    Place place = new Place();
    place.setPlaceId(getPlaceId());
    place.setName(getLabel());
    place.setSubName(getSubtitle());
    place.setCoords(getCoords());
    place.setAddress(null);
    return place;
  }
  
  @Override
  public boolean canEqual(Object other) {
    return other instanceof PlaceFavoriteItem;
  }
  
  // Only the coordinates take part in equality
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PlaceFavoriteItem)) {
      return false;
    }
    PlaceFavoriteItem other = (PlaceFavoriteItem) o;
    // A StopFavoriteItem rejects a plain place here even at identical coordinates, since its
    // canEqual requires a StopFavoriteItem.
    if (!other.canEqual(this)) {
      return false;
    }
    return Objects.equals(getCoords(), other.getCoords());
  }
  
  @Override
  public int hashCode() {
    LatLng coords = getCoords();
    // Matches equals by hashing coords only; null coords give 59 + 43 = 102.
    return 59 + (coords == null ? 43 : coords.hashCode());
  }
  
}
