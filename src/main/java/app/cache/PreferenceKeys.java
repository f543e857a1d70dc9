/*
 * Preference key strings for location accuracy, the reverse geocoder type and whether the location
 * permission dialog has been shown.
 */
package app.cache;

public class PreferenceKeys {
    public static String keyLocationAccuracy = "pref_location_accuracy";
    public static String keyReverseGeocoderType = "pref_reverse_geocoder_type";

    public static String keyLocationPermissionShown = "pref_location_permission_dialog_shown";

}
