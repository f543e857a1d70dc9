package app.transit.mapping

import app.sort.RouteType
import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.TransitRoute
import io.minovo.openapi.clients.queryserver.models.TransitRoute as RawTransitRoute

/**
 * Converts a raw [RawTransitRoute] from the OpenAPI client into a public [TransitRoute].
 *
 * Resolves the [TransitAgency] using the provided [TransitResolver].
 */
fun RawTransitRoute.toTransitRoute(resolver: TransitResolver): TransitRoute =
    TransitRoute(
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
        agency = resolver.getAgency(agencyId),
    )
