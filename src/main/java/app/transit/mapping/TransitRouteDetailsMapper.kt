package app.transit.mapping

import app.sort.RouteType
import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.openapi.clients.queryserver.models.TransitRouteDetails as RawTransitRouteDetails

/**
 * Converts a raw [RawTransitRouteDetails] from the OpenAPI client into a public [TransitRouteDetails].
 *
 * Resolves references such as [TransitAgency] and [TransitAlert] using the provided [TransitResolver].
 */
fun RawTransitRouteDetails.toTransitRouteDetails(resolver: TransitResolver): TransitRouteDetails {
    // An unrecognised type falls back to RouteType.UNKNOWN instead of failing. Variants receive
    // this route's id as the parent ID. The agency lookup is not force-unwrapped.
    return TransitRouteDetails(
        id = id,
        shortName = shortName,
        type = RouteType.fromValue(type.value) ?: RouteType.UNKNOWN,
        color = color,
        textColor = textColor,
        agencyId = agencyId,
        iconDisplayType = iconDisplayType,
        iconDisplayText = iconDisplayText,
        bikesAllowed = bikesAllowed,
        style = style.toTransitRouteStyle(),
        sortOrder = sortOrder,
        longName = longName,
        description = description,
        url = url,
        variants = variants.map { it.toTransitRouteVariant(resolver, this.id) },
        alerts = resolver.getAlertsByIds(alertIds),
        agency = resolver.getAgency(agencyId)
    )
}
