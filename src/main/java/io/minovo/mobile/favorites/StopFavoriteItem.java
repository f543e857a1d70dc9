/*
 * A favorite for a transit stop that builds on PlaceFavoriteItem, keeping its coordinates and
 * adding the stop id, direction, type string and style, so a TransitStop can be rebuilt later. The
 * TransitStop constructor captures these fields, and the parcel pair appends them after the place
 * fields. toTransitStop reverses the capture. Equality and hashing use the stop id alone.
 */
package io.minovo.mobile.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import io.minovo.mobile.api.model.bkk.TransitStop;
import io.minovo.mobile.api.model.bkk.TransitStopStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class StopFavoriteItem extends PlaceFavoriteItem {
  
  public String stopId;
  public String stopDirection;
  public String stopColor;
  public String stopStyleColors;
  public String stopStyleImage;
  
  public StopFavoriteItem(TransitStop stop) {
    // The stop id is passed as the place id too, whereas the row-id constructor below passes null
    // for it.
    super(stop.getName(), new LatLng(stop.getLat(), stop.getLon()), stop.getId());
    this.stopId = stop.getId();
    this.stopDirection = stop.getDirection();
    this.stopColor = stop.getType();
    // Style colors are flattened into one comma-joined string, so ["FF0000", "00FF00"] becomes
    // "FF0000,00FF00"; toTransitStop splits it back.
    this.stopStyleColors = String.join(",", stop.getStyle().getColors());
    this.stopStyleImage = stop.getStyle().getImage();
  }
  
  public StopFavoriteItem(
      long oid,
      String originalName,
      String displayName,
      LatLng coords,
      String stopId,
      String stopDirection,
      String stopColor,
      String stopStyleColors,
      String stopStyleImage
  ) {
    super(oid, originalName, displayName, coords, null);
    this.stopId = stopId;
    this.stopDirection = stopDirection;
    this.stopColor = stopColor;
    this.stopStyleColors = stopStyleColors;
    this.stopStyleImage = stopStyleImage;
  }
  
  public static final Parcelable.Creator<FavoriteItem> CREATOR = new Parcelable.Creator<FavoriteItem>() {
    @Override
    public FavoriteItem createFromParcel(Parcel in) {
      return new StopFavoriteItem(in);
    }
    
    @Override
    public FavoriteItem[] newArray(int size) {
      return new StopFavoriteItem[size];
    }
  };
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(stopId);
    dest.writeString(stopDirection);
    dest.writeString(stopColor);
    dest.writeString(stopStyleColors);
    dest.writeString(stopStyleImage);
  }

  /**
   * Reads the five stop fields after the place fields, in writeToParcel's order.
   */
  public StopFavoriteItem(Parcel in) {
    super(in);
    stopId = in.readString();
    stopDirection = in.readString();
    stopColor = in.readString();
    stopStyleColors = in.readString();
    stopStyleImage = in.readString();
  }
  
  @Override
  public int getType() {
    return 2;
  }
  
  public TransitStop toTransitStop() {
    // An empty or null color string becomes a null list rather than a list holding one empty
    // entry, which is what splitting "" would give.
    TransitStopStyle style = new TransitStopStyle(
        stopStyleColors != null && !stopStyleColors.isEmpty()
            ? Arrays.stream(stopStyleColors.split(",")).collect(Collectors.toList())
            : null,
        null,
        stopStyleImage
    );
    
    // The stop name comes from the original name, so a user's rename does not reach the rebuilt
    // stop. Latitude and longitude come from the place part.
    return new TransitStop(
        stopId,
        null,
        getCoords().latitude,
        getCoords().longitude,
        getOriginalName(),
        null,
        stopDirection,
        null,
        0,
        null,
        stopColor,
        false,
        new ArrayList<>(),
        null,
        null,
        style,
        null,
        null,
        null,
        null
    );
  }
  
  @Override
  public boolean canEqual(Object other) {
    return other instanceof StopFavoriteItem;
  }
  
  // Only the stop id takes part in equality
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StopFavoriteItem)) {
      return false;
    }
    StopFavoriteItem other = (StopFavoriteItem) o;
    if (!other.canEqual(this)) {
      return false;
    }
    return Objects.equals(getStopId(), other.getStopId());
  }
  
  @Override
  public int hashCode() {
    String stopId = getStopId();
    // Hashes only stopId, matching equals; the place coordinates are ignored.
    return 59 + (stopId == null ? 43 : stopId.hashCode());
  }
  
}
