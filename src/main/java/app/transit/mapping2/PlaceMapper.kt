/*
 * Converts a Place into a TransitPlace. For stop places, the name is split into a main name and a
 * parenthesised suffix, and caller-supplied names override either part.
 */
package app.transit.mapping2

import app.sort.TransitResolver
import app.transit.mapping.mapLocation
import io.minovo.mobile.api.model.bkk.trip_plan.TransitPlace
import io.minovo.openapi.clients.queryserver.models.Place
import java.time.ZoneId
import java.util.Date
import java.util.regex.Pattern

/**
 * Group 1 lazily takes the text before optional whitespace and a trailing parenthesised part, and
 * group 2 is that part including its parentheses.
 */
private val NAME_PATTERN =
    Pattern.compile("^(.*?)\\s*(\\((.*?)\\))?$")

fun Place.toTransitPlace(
    resolver: TransitResolver,
    conditionalName: String?,
    conditionalSubName: String?,
): TransitPlace {
    var name = this.name
    var subName: String? = null

    if (stopId != null) {
        // split name information
        val matcher = NAME_PATTERN.matcher(name)
        if (matcher.matches()) {
            name = matcher.group(1)!!
            // For example, "Main St (B)" gives name "Main St" and subName "(B)"; with no suffix,
            // subName stays null.
            subName = matcher.group(2)
        }
    }

    // Each conditional value overrides its own part independently.
    name = conditionalName ?: name
    subName = conditionalSubName ?: subName
    val stop = this.stopId?.let { resolver.resolveStop(it)!! }
    // A missing lon or lat throws through `!!`.
    return TransitPlace(
        name,
        subName,
        stop,
        lon!!,
        lat!!,
        arrival?.atZone(ZoneId.systemDefault())?.toInstant()?.let { Date.from(it) },
        departure?.atZone(ZoneId.systemDefault())?.toInstant()?.let { Date.from(it) },
        platformCode,
        ticketingLocation?.mapLocation(),
    )
}
