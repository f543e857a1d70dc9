/*
 * Models one ticket sales point as a Room row in the TicketingLocation table that can also be
 * passed through an Android Parcel. Whether it counts as open is decided by asking each of its
 * opening periods whether the current moment falls inside it, using a caller-supplied map from
 * date keys to day types. The same map flows through isOperational into the icon pickers and into
 * getCurrentOpeningText. Parceling writes the fields in a fixed order, and CREATOR reads them back
 * in exactly that order, including each nested period.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.android.gms.maps.model.LatLng
import resources.ArrivalStateIds
import java.util.Calendar
import java.util.Date

@Entity(tableName = "TicketingLocation")
data class TransitTicketingLocation(
    @PrimaryKey val id: String,
    val type: LocationType,
    val state: LocationState,
    val visible: Boolean,
    val place: String?,
    val address: String?,
    val description: String?,
    val operator: String?,
    val lat: Double,
    val lon: Double,
    val cashAccepted: Boolean,
    val creditCardsAccepted: Boolean,
    val passIdCreation: Boolean,
    val ticketPassExchange: Boolean,
    val openingPeriods: List<TransitTicketingPeriod>,
    val products: List<String>,
    val lastModified: Date?
) : Parcelable {

    /**
     * Location categories. fromCode matches on code and returns null for any string that no
     * constant carries, so callers must handle unknown input themselves.
     */
    enum class LocationType(val code: String, val sortKey: Int) {
        UNKNOWN("UNKNOWN", 0),
        CUSTOMER_CENTER("CUSTOMER_CENTER", 1),
        CASHIER("CASHIER", 2),
        VENDING_MACHINE("VENDING_MACHINE", 3),
        RESELLER("RESELLER", 4);

        companion object {
            fun fromCode(value: String): LocationType? {
                return values().find { it.code == value }
            }
        }
    }

    /**
     * Lifecycle state of the location. Only OPERATIONAL lets isOperational return true, so
     * PLANNED, INOPERATIVE and UNKNOWN locations all get inactive icons. fromCode returns null
     * when no code matches.
     */
    enum class LocationState(val code: String, val sortKey: Int) {
        UNKNOWN("UNKNOWN", -1),
        PLANNED("PLANNED", 0),
        OPERATIONAL("OPERATIONAL", 1),
        INOPERATIVE("INOPERATIVE", 2);

        companion object {
            fun fromCode(value: String): LocationState? {
                return values().find { it.code == value }
            }
        }
    }

    /**
     * True only when the state is OPERATIONAL and some opening period covers the current moment. A
     * null map makes isOpenNow false, so the result is then false as well.
     */
    fun isOperational(dayTypes: Map<String, TransitTicketingPeriod.DayType>?): Boolean {
        return state == LocationState.OPERATIONAL && isOpenNow(dayTypes)
    }

    /**
     * Looks only at the first period, so a location whose O247 period is not first in the list is
     * reported as not always open. An empty list gives false.
     */
    fun isAlwaysOpen(): Boolean {
        return openingPeriods.isNotEmpty() && openingPeriods[0].dayOfWeek == TransitTicketingPeriod.DayType.O247
    }

    /**
     * Reads the clock once and returns true at the first active period. With no periods, or with a
     * null map, it returns false.
     */
    fun isOpenNow(dayTypes: Map<String, TransitTicketingPeriod.DayType>?): Boolean {
        val now: Calendar = Calendar.getInstance()
        for (period in openingPeriods) {
            if (period.isActiveAt(now, dayTypes)) {
                return true
            }
        }
        return false
    }

    /**
     * Dispatches on isHighlighted to the highlighted or the plain icon set. Both sets are chosen
     * by type and by isOperational.
     */
    @DrawableRes
    fun getIconRes(
        dayTypes: Map<String, TransitTicketingPeriod.DayType>?,
        isHighlighted: Boolean
    ): Int {
        return if (isHighlighted) {
            getIconResHighlighted(dayTypes)
        } else {
            getIconResPlain(dayTypes)
        }
    }


    /**
     * For each known type, picks the active icon when isOperational holds and the inactive one
     * otherwise. UNKNOWN falls to the else branch and always gets the inactive customer center
     * icon, whatever its state.
     */
    @DrawableRes
    fun getIconResPlain(dayTypes: Map<String, TransitTicketingPeriod.DayType>?): Int {
        return when (type) {
            LocationType.CUSTOMER_CENTER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.customerCenterActive
                } else {
                    ArrivalStateIds.customerCenterInactive
                }
            }

            LocationType.CASHIER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.cashierActive
                } else {
                    ArrivalStateIds.cashierInactive
                }
            }

            LocationType.VENDING_MACHINE -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.vendingMachineActive
                } else {
                    ArrivalStateIds.vendingMachineInactive
                }
            }

            LocationType.RESELLER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.resellerActive
                } else {
                    ArrivalStateIds.resellerInactive
                }
            }

            else -> ArrivalStateIds.customerCenterInactive
        }
    }

    /**
     * Mirrors getIconResPlain with the highlighted variants, including the UNKNOWN fallback to the
     * inactive highlighted customer center icon.
     */
    @DrawableRes
    fun getIconResHighlighted(dayTypes: Map<String, TransitTicketingPeriod.DayType>?): Int {
        return when (type) {
            LocationType.CUSTOMER_CENTER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.customerCenterActiveHighlighted
                } else {
                    ArrivalStateIds.customerCenterInactiveHighlighted
                }
            }

            LocationType.CASHIER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.cashierActiveHighlighted
                } else {
                    ArrivalStateIds.cashierInactiveHighlighted
                }
            }

            LocationType.VENDING_MACHINE -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.vendingMachineActiveHighlighted
                } else {
                    ArrivalStateIds.vendingMachineInactiveHighlighted
                }
            }

            LocationType.RESELLER -> {
                if (isOperational(dayTypes)) {
                    ArrivalStateIds.resellerActiveHighlighted
                } else {
                    ArrivalStateIds.resellerInactiveHighlighted
                }
            }

            else -> ArrivalStateIds.customerCenterInactiveHighlighted
        }
    }

    fun toLatLng(): LatLng {
        return LatLng(lat, lon)
    }

    /**
     * Returns the closing-time text of the first period that is active now. The result stays null
     * when no period is active, and it is also null when that period is O247. Periods after the
     * first active one are not consulted.
     */
    fun getCurrentOpeningText(metadataDayTypes: Map<String, TransitTicketingPeriod.DayType>): String? {
        val now: Calendar = Calendar.getInstance()
        var result: String? = null
        for (period in openingPeriods) {
            if (period.isActiveAt(now, metadataDayTypes)) {
                result = if (period.dayOfWeek !== TransitTicketingPeriod.DayType.O247) {
                    period.closes
                } else {
                    null
                }
                // Stopping at the first match means an earlier period's text wins over any later
                // overlapping period.
                break
            }
        }
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is a contract with createFromParcel: every write must be read back in
     * the same position, so adding or reordering a field means changing both sides together. Enums
     * are written by name, not by code.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(type.name)
        out.writeString(state.name)
        // Booleans travel as 1 or 0 ints, and the reader treats any non-zero value as true.
        out.writeInt(if (visible) 1 else 0)
        out.writeString(place)
        out.writeString(address)
        out.writeString(description)
        out.writeString(operator)
        out.writeDouble(lat)
        out.writeDouble(lon)
        out.writeInt(if (cashAccepted) 1 else 0)
        out.writeInt(if (creditCardsAccepted) 1 else 0)
        out.writeInt(if (passIdCreation) 1 else 0)
        out.writeInt(if (ticketPassExchange) 1 else 0)
        // The count comes before the periods so the reader knows how many nested records to
        // consume before it reaches products.
        out.writeInt(openingPeriods.size)
        for (period in openingPeriods) {
            period.writeToParcel(out, flags)
        }
        out.writeStringList(products)
        // lastModified may be null. It is written as a Serializable and cast back to a nullable
        // Date.
        out.writeSerializable(lastModified)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransitTicketingLocation> =
            object : Parcelable.Creator<TransitTicketingLocation> {
                override fun createFromParcel(parcel: Parcel): TransitTicketingLocation {
                    val id: String = parcel.readString()!!
                    // valueOf takes the enum name that writeToParcel stored and throws
                    // IllegalArgumentException for any other string.
                    val type: LocationType = LocationType.valueOf(parcel.readString()!!)
                    val state: LocationState = LocationState.valueOf(parcel.readString()!!)
                    val visible = parcel.readInt() != 0
                    val place = parcel.readString()
                    val address = parcel.readString()
                    val description = parcel.readString()
                    val operator = parcel.readString()
                    val lat = parcel.readDouble()
                    val lon = parcel.readDouble()
                    val cashAccepted = parcel.readInt() != 0
                    val creditCardsAccepted = parcel.readInt() != 0
                    val passIdCreation = parcel.readInt() != 0
                    val ticketPassExchange = parcel.readInt() != 0
                    val periodCount = parcel.readInt()
                    // The list is sized from the count written ahead of the periods. Each
                    // createFromParcel call advances the parcel past one period's five values.
                    val openingPeriods = ArrayList<TransitTicketingPeriod>(periodCount)
                    for (i in 0 until periodCount) {
                        openingPeriods.add(TransitTicketingPeriod.CREATOR.createFromParcel(parcel))
                    }
                    // products is non-null when written, so the not-null assertion holds for
                    // parcels produced by writeToParcel.
                    val products = parcel.createStringArrayList()!!
                    val lastModified = parcel.readSerializable() as Date?
                    return TransitTicketingLocation(
                        id,
                        type,
                        state,
                        visible,
                        place,
                        address,
                        description,
                        operator,
                        lat,
                        lon,
                        cashAccepted,
                        creditCardsAccepted,
                        passIdCreation,
                        ticketPassExchange,
                        openingPeriods,
                        products,
                        lastModified
                    )
                }

                override fun newArray(size: Int): Array<TransitTicketingLocation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
