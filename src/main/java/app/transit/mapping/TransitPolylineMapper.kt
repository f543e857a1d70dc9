/*
 * Converts both raw polyline forms into TransitPolyline, copying points and length as given.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitPolyline
import io.minovo.openapi.clients.queryserver.models.EncodedPolylineBean
import io.minovo.openapi.clients.queryserver.models.TransitPolyline as RawTransitPolyline

/**
 * Encoded polylines have no level data, so levels is set to null.
 */
fun EncodedPolylineBean.fromEncodedPolyline(): TransitPolyline =
    TransitPolyline(
        levels = null,
        points = points,
        length = length
    )

fun RawTransitPolyline.toTransitPolyline(): TransitPolyline =
    TransitPolyline(
        levels = levels,
        points = points,
        length = length
    )
