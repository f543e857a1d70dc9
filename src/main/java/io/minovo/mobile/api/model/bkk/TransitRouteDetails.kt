/*
 * Holds a route together with its variants and alerts, parcels it in a fixed field order, and
 * turns the variants into map polyline options. Unlike TransitRoute, bikesAllowed and sortOrder
 * are non-null here and are written as plain ints with no presence flag. The two parcel layouts
 * are therefore not interchangeable. Each list is written as a count followed by its elements, and
 * the constructor rebuilds it by reading that count and then exactly that many elements.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import app.util.DateGeoUtils
import app.sort.RouteType
import com.google.android.gms.maps.model.PolylineOptions

data class TransitRouteDetails(
        override val id: String,
        override val shortName: String?,
        override val type: RouteType,
        override val color: String?,
        override val textColor: String?,
        override val agencyId: String,
        val iconDisplayType: String?,
        val iconDisplayText: String?,
        val bikesAllowed: Boolean,
        override val style: TransitRouteStyle,
        override val sortOrder: Int,
        override val longName: String?,
        override val description: String?,
        override val url: String?,
        val agency: TransitAgency?,
        val variants: List<TransitRouteVariant>,
        val alerts: List<TransitAlert>
) : ITransitRoute {
    /**
     * Computed from the list on every access, so it never falls out of step with alerts.
     */
    val hasAlerts: Boolean
        get() = alerts.isNotEmpty()

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            RouteType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            TransitRouteStyle.CREATOR.createFromParcel(parcel),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) TransitAgency.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt().let { size ->
                ArrayList<TransitRouteVariant>(size).apply {
                    // The size read just above fixes how many variants are consumed. A count of 0
                    // yields an empty list and leaves the parcel positioned at the alerts count.
                    repeat(size) {
                        add(TransitRouteVariant.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readInt().let { size ->
                ArrayList<TransitAlert>(size).apply {
                    repeat(size) {
                        add(TransitAlert.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    )

    /**
     * Returns one PolylineOptions per variant, in variant order, and an empty list when there are
     * no variants. With variants A, B and C and B selected, A and C come out grey at width 5 and B
     * at width 10. With no selection, all three are width 10 and only a route-less variant is
     * grey.
     */
    fun buildPolylines(selectedVariant: TransitRouteVariant?): ArrayList<PolylineOptions> {
        val polylineOptions = ArrayList<PolylineOptions>()
        variants.forEach { variant ->
            val pathString = variant.polyline.points
            val path = DateGeoUtils.parsePath(pathString)
            val polyline = PolylineOptions()
            polyline.addAll(path)
            val route = variant.route
            // Variants other than the selected one, and variants without a route, are drawn grey
            val color = if (selectedVariant != null && variant !== selectedVariant || route == null) {
                0xFFA5A5A5.toInt()
            } else {
                route.vehicleType
            }
            // Width does not depend on the route, so a selected variant without a route is grey
            // but still drawn at width 10.
            val width = if (selectedVariant == null || variant === selectedVariant) 10f else 5f
            polyline.color(color)
            polyline.width(width)
            polylineOptions.add(polyline)
        }
        return polylineOptions
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(shortName)
        out.writeString(type.name)
        out.writeString(color)
        out.writeString(textColor)
        out.writeString(agencyId)
        out.writeString(iconDisplayType)
        out.writeString(iconDisplayText)
        out.writeInt(if (bikesAllowed) 1 else 0)
        style.writeToParcel(out, flags)
        out.writeInt(sortOrder)
        out.writeString(longName)
        out.writeString(description)
        out.writeString(url)
        if (agency == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            agency.writeToParcel(out, flags)
        }
        out.writeInt(variants.size)
        variants.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(alerts.size)
        alerts.forEach {
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TransitRouteDetails> {
        override fun createFromParcel(parcel: Parcel): TransitRouteDetails {
            return TransitRouteDetails(parcel)
        }

        override fun newArray(size: Int): Array<TransitRouteDetails?> {
            return arrayOfNulls(size)
        }
    }
}
