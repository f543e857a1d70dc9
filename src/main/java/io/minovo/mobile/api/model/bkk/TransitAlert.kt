/*
 * Represents a transit service alert and carries it between Android components through a Parcel.
 * The active-window properties compare the optional start and end against the current clock in
 * whole seconds, and the localized accessors resolve a TranslatedString through pickText.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable value is preceded by an int flag (0 for null, 1 for present), and each nested list
 * is preceded by its element count, so a change on one side needs the same change on the other.
 */
package io.minovo.mobile.api.model.bkk

import android.os.Parcel
import android.os.Parcelable

data class TransitAlert(

    val id: String,

    private val start: Long?,
    private val end: Long?,
    private val timestamp: Long,
    val modifiedTime: Long,
    private val disableApp: Boolean,
    private val stopIds: List<String>,
    val routeIds: List<String>,

    private val url: TranslatedString?,
    private val header: TranslatedString?,
    private val description: TranslatedString?,
    private val startText: TranslatedString?,
    private val endText: TranslatedString?,

    val routes: List<TransitAlertRoute>,

    val stops: List<TransitStop>
) : Parcelable {

    /**
     * Flattens the per-alert route entries to their routes and drops each entry's stops, header
     * and effect type; an empty routes list gives an empty result.
     */
    val transitRoutes: List<TransitRoute>
        get() = routes.map(TransitAlertRoute::route)

    /**
     * The clock is divided by 1000, so start must be in epoch seconds; with start = 1000 and now =
     * 999 the alert is upcoming, while a null start is never upcoming.
     */
    val isUpcoming: Boolean
        get() = (System.currentTimeMillis() / 1000).let { now ->
            start != null && now < start
        }

    /**
     * The comparison is strict, so with end = 1000 the alert is still not ended when now = 1000
     * and only ends from 1001; a null end never ends.
     */
    val isEnded: Boolean
        get() = (System.currentTimeMillis() / 1000).let { now ->
            end != null && end < now
        }

    val disablesApp: Boolean
        get() = disableApp

    /**
     * An alert with neither start nor end is always ongoing. Each of the two properties reads the
     * clock on its own, so the result can straddle a second boundary.
     */
    val isOngoing: Boolean
        get() = !isUpcoming && !isEnded

    /**
     * Each of these four accessors uses !! on its text, so calling one throws NullPointerException
     * when that text was absent.
     */
    fun localizedHeader(language: String) = pickText(header!!, language)
    fun localizedStartText(language: String) = pickText(startText!!, language)
    fun localizedEndText(language: String) = pickText(endText!!, language)
    fun localizedDescription(language: String) = pickText(description!!, language)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The flag lets createFromParcel tell null from a real value, since a bare long cannot
        // carry null.
        if (start == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(start)
        }
        if (end == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(end)
        }
        out.writeLong(timestamp)
        out.writeLong(modifiedTime)
        out.writeInt(if (disableApp) 1 else 0)
        // The lists are written without presence flags, so createStringArrayList on the reading
        // side gets them back in the same order.
        out.writeStringList(stopIds)
        out.writeStringList(routeIds)
        if (url == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            url.writeToParcel(out, flags)
        }
        if (header == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            header.writeToParcel(out, flags)
        }
        if (description == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            description.writeToParcel(out, flags)
        }
        if (startText == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            startText.writeToParcel(out, flags)
        }
        if (endText == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            endText.writeToParcel(out, flags)
        }
        // The count comes first so the reader knows how many nested route records to read before
        // the stops begin.
        out.writeInt(routes.size)
        for (route in routes) {
            route.writeToParcel(out, flags)
        }
        out.writeInt(stops.size)
        for (stop in stops) {
            stop.writeToParcel(out, flags)
        }
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        // Uses the translation for the language when present, otherwise the default text.
        private fun pickText(string: TranslatedString, language: String): String {
            return if (string.hasTranslation(language)) string.getTranslation(language) else string.defaultText
        }

        @JvmField val CREATOR: Parcelable.Creator<TransitAlert> = object : Parcelable.Creator<TransitAlert> {

            override fun createFromParcel(parcel: Parcel): TransitAlert {
                val id = parcel.readString()!!
                // Reads the flag and then the long only when the flag is nonzero, mirroring the
                // write order for start and end.
                val start: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val end: Long? = if (parcel.readInt() == 0) null else parcel.readLong()
                val timestamp = parcel.readLong()
                val modifiedTime = parcel.readLong()
                val disableApp = parcel.readInt() != 0
                // The !! holds because the writer always passes a non-null list.
                val stopIds = parcel.createStringArrayList()!!
                val routeIds = parcel.createStringArrayList()!!
                val url: TranslatedString? = if (parcel.readInt() == 0) null else TranslatedString.CREATOR.createFromParcel(parcel)
                val header: TranslatedString? = if (parcel.readInt() == 0) null else TranslatedString.CREATOR.createFromParcel(parcel)
                val description: TranslatedString? = if (parcel.readInt() == 0) null else TranslatedString.CREATOR.createFromParcel(parcel)
                val startText: TranslatedString? = if (parcel.readInt() == 0) null else TranslatedString.CREATOR.createFromParcel(parcel)
                val endText: TranslatedString? = if (parcel.readInt() == 0) null else TranslatedString.CREATOR.createFromParcel(parcel)
                val routeCount = parcel.readInt()
                // Pre-sizes the list with the count read just before and then consumes exactly
                // that many route records from the parcel.
                val routes = ArrayList<TransitAlertRoute>(routeCount).apply {
                    repeat(routeCount) {
                        add(TransitAlertRoute.CREATOR.createFromParcel(parcel))
                    }
                }
                val stopCount = parcel.readInt()
                val stops = ArrayList<TransitStop>(stopCount).apply {
                    repeat(stopCount) {
                        add(TransitStop.CREATOR.createFromParcel(parcel))
                    }
                }
                return TransitAlert(id, start, end, timestamp, modifiedTime, disableApp, stopIds,
                        routeIds, url, header, description, startText, endText, routes, stops)
            }

            // Parcel uses this when it unmarshals arrays of alerts.
            override fun newArray(size: Int): Array<TransitAlert?> {
                return arrayOfNulls(size)
            }
        }
    }
}
