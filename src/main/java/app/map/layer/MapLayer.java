package app.map.layer;

import androidx.annotation.StringRes;

import io.minovo.mobile.tbusz.R;

/**
 * The map's base layers and overlays. The layer dialog saves picked layers by ordinal, so new
 * constants go at the end. key names the layer in the layers key of analytics; binding is the
 * label shown in the layer dialog.
 */
public enum MapLayer {
    STANDARD("standard", R.string.map_layer_standard),
    SATELLITE("satellite", R.string.map_layer_satellite),
    STOPS("stops", R.string.map_layer_stops),
    VEHICLES("vehicles", R.string.map_layer_vehicles),
    MOLBUBI("molbubi", R.string.poi_molbubi),
    VENDING_MACHINES("vending", R.string.map_layer_vending_machines),
    WATER("water", R.string.poi_fountain),
    FAVORITES("favorites", R.string.map_layer_favorites),
    POI_TBIKE("tbike", R.string.poi_tbike_point),
    POI_TICKETING_LOCATION("ticketing", R.string.poi_ticketing_location);

    public final String key;
    @StringRes
    public final int binding;

    MapLayer(String key, @StringRes int binding) {
        this.key = key;
        this.binding = binding;
    }
}
