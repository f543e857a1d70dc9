/*
 * A favorite for a transit route that stores the route's id, names, colors, type code and a JSON
 * copy of its style, so the route can be rebuilt offline. The ITransitRoute constructor fills
 * these fields from a live route, and the parcel pair carries them after the base fields.
 * toTransitRoute turns them back into a TransitRoute, falling back to a color-only style when the
 * JSON cannot be used. isInvalid relies on that conversion. Equality and hashing use the route id
 * alone.
 */
package io.minovo.mobile.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import app.sort.RouteType;

import io.minovo.mobile.api.model.bkk.ITransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRoute;
import io.minovo.mobile.api.model.bkk.TransitRouteStyle;
import io.minovo.mobile.api.model.bkk.TransitVehicleStyleIcon;

import java.util.Objects;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class RouteFavoriteItem extends FavoriteItem {
  
  /**
   * One shared Gson instance serializes the style in the constructor and parses it back in
   * toTransitRoute.
   */
  public static final Gson gson = new Gson();
  
  public String routeId;
  public String routeShortName;
  public String routeLongName;
  public String routeDescription;
  public int routeColor;
  public int routeTextColor;
  public int routeType;
  public String routeStyle;
  
  public RouteFavoriteItem(ITransitRoute route) {
    // The base name is the route's short or long name as chosen by ITransitRouteUtils, which also
    // supplies the color ints.
    super(ITransitRoute.ITransitRouteUtils.INSTANCE.shortOrLongName(route));
    this.routeId = route.getId();
    this.routeShortName = route.getShortName();
    this.routeLongName = route.getLongName();
    this.routeDescription = route.getDescription();
    this.routeColor = ITransitRoute.ITransitRouteUtils.INSTANCE.colorInt(route);
    this.routeTextColor = ITransitRoute.ITransitRouteUtils.INSTANCE.textColorInt(route);
    this.routeType = route.getType().getCode();
    // A route with no style serializes to the JSON text "null". toTransitRoute later parses that
    // to null and replaces it with the fallback style.
    this.routeStyle = gson.toJson(route.getStyle());
  }
  
  public RouteFavoriteItem(
      long oid,
      String originalName,
      String displayName,
      String routeId,
      String routeShortName,
      String routeLongName,
      String routeDescription,
      int routeColor,
      int routeTextColor,
      int routeType,
      String routeStyle
  ) {
    super(oid, originalName, displayName);
    this.routeId = routeId;
    this.routeShortName = routeShortName;
    this.routeLongName = routeLongName;
    this.routeDescription = routeDescription;
    this.routeColor = routeColor;
    this.routeTextColor = routeTextColor;
    this.routeType = routeType;
    this.routeStyle = routeStyle;
  }
  
  public static final Parcelable.Creator<FavoriteItem> CREATOR = new Parcelable.Creator<FavoriteItem>() {
    @Override
    public FavoriteItem createFromParcel(Parcel in) {
      return new RouteFavoriteItem(in);
    }
    
    @Override
    public FavoriteItem[] newArray(int size) {
      return new RouteFavoriteItem[size];
    }
  };
  
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(routeId);
    dest.writeString(routeShortName);
    dest.writeString(routeLongName);
    dest.writeString(routeDescription);
    dest.writeInt(routeColor);
    dest.writeInt(routeTextColor);
    dest.writeInt(routeType);
    dest.writeString(routeStyle);
  }

  /**
   * Reads the eight route fields after the base fields, in the same order writeToParcel writes
   * them.
   */
  public RouteFavoriteItem(Parcel in) {
    super(in);
    routeId = in.readString();
    routeShortName = in.readString();
    routeLongName = in.readString();
    routeDescription = in.readString();
    routeColor = in.readInt();
    routeTextColor = in.readInt();
    routeType = in.readInt();
    routeStyle = in.readString();
  }
  
  @Override
  public boolean isInvalid() {
    TransitRoute route = toTransitRoute();
    
    // True when no style JSON was stored at all, or when the rebuilt route lacks a style.
    if (routeStyle == null || route == null || route.getStyle() == null) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  public int getType() {
    return 3;
  }
  
  public TransitRoute toTransitRoute() {
    TransitRouteStyle style = null;
    
    try {
      // If the JSON is missing or cannot be parsed, a minimal style is built from the route color alone.
      style = Objects.requireNonNull(gson.fromJson(routeStyle, TransitRouteStyle.class));
    } catch (Exception e) {
      style = new TransitRouteStyle(
          String.format("%06X", routeColor),
          null,
          null,
          new TransitVehicleStyleIcon(null, null, null),
          0
      );
    }
    
    // Colors are stored as ints and written back as uppercase hex of at least six digits, so a
    // routeColor of 65280 gives "00FF00". routeType is mapped back through RouteType.fromCode.
    return new TransitRoute(
        routeId,
        routeShortName,
        RouteType.fromCode(routeType),
        String.format("%06X", routeColor),
        String.format("%06X", routeTextColor),
        null,
        null,
        null,
        null,
        style,
        null,
        routeLongName,
        routeDescription,
        null,
        null
    );
  }
  
  @Override
  public boolean canEqual(Object other) {
    return other instanceof RouteFavoriteItem;
  }
  
  // Only the route id takes part in equality
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof RouteFavoriteItem)) {
      return false;
    }
    RouteFavoriteItem other = (RouteFavoriteItem) o;
    if (!other.canEqual(this)) {
      return false;
    }
    return Objects.equals(getRouteId(), other.getRouteId());
  }
  
  @Override
  public int hashCode() {
    String routeId = getRouteId();
    // Hashes only routeId, consistent with equals; a null id gives 102.
    return 59 + (routeId == null ? 43 : routeId.hashCode());
  }
  
}
