// Stand-in for com.mikepenz:google-material-typeface (Iconics 3.x), which is not served here:
// only the Icon constants' names, no font. IconicsDrawable (the stand-in beside it) draws them.
package com.mikepenz.google_material_typeface_library;

public class GoogleMaterial {

    /** A few of the library's Material icon names; the app looks them up as "gmd_" + category. */
    public enum Icon {
        gmd_place,
        gmd_home,
        gmd_work,
        gmd_restaurant,
        gmd_local_cafe,
        gmd_local_hospital,
        gmd_local_pharmacy,
        gmd_local_parking,
        gmd_local_gas_station,
        gmd_school,
        gmd_hotel,
        gmd_store,
        gmd_train,
        gmd_directions_bus
    }
}
