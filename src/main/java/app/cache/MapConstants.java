/*
 * Fixed map and search defaults: the starting centre and city bounding box, the layer sets the map
 * offers, the supported languages, and the default language, transit mode, place kind, search
 * optimization and walk speed.
 */
package app.cache;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.dialog.OptimizationMode;
import app.dialog.WalkSpeed;

import app.sort.RouteType;

import app.util.AppLanguage;

import io.minovo.mobile.widgets.Place;

import java.util.EnumSet;

import app.map.layer.MapLayer;

public class MapConstants {
    public static final LatLng defaultCenter = new LatLng(47.58493, 18.39872);
    /**
     * Southwest corner first, then northeast, as LatLngBounds expects.
     */
    public static final LatLngBounds cityBounds = new LatLngBounds(
            new LatLng(47.5095484, 18.3231354),
            new LatLng(47.6332387, 18.5030365));
    /**
     * allLayers is transitLayers plus SATELLITE, and primaryLayers is a subset of both.
     */
    public static final EnumSet<MapLayer> allLayers = EnumSet.of(
            MapLayer.SATELLITE,
            MapLayer.STOPS, MapLayer.VEHICLES, MapLayer.FAVORITES, MapLayer.POI_TBIKE, MapLayer.POI_TICKETING_LOCATION);
    public static final EnumSet<MapLayer> transitLayers = EnumSet.of(
            MapLayer.STOPS, MapLayer.VEHICLES, MapLayer.FAVORITES, MapLayer.POI_TBIKE, MapLayer.POI_TICKETING_LOCATION);
    public static final EnumSet<MapLayer> primaryLayers = EnumSet.of(MapLayer.STOPS, MapLayer.VEHICLES, MapLayer.FAVORITES);
    /**
     * Only these two languages are offered, and the default below is one of them.
     */
    public static final EnumSet<AppLanguage> languages = EnumSet.of(AppLanguage.ENGLISH, AppLanguage.HUNGARIAN);

    public static final AppLanguage defaultLanguage = AppLanguage.ENGLISH;
    /**
     * A transit mode set holding only BUS.
     */
    public static final RouteType.TransitModeSet defaultTransport = new RouteType.TransitModeSet(RouteType.BUS);
    public static final Place.LocationKind defaultPlaceType = Place.LocationKind.PLACE;
    public static final OptimizationMode defaultSearchMode = OptimizationMode.QUICK;
    public static final WalkSpeed defaultRange = WalkSpeed.MID;

}
