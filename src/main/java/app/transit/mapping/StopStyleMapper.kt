/*
 * Copies colors and image and maps the style type by its raw value with findByValue; a null type
 * stays null.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitStopStyle
import io.minovo.mobile.api.model.bkk.TransitStopStyleType

fun io.minovo.openapi.clients.queryserver.models.TransitStopStyle.mapStopStyle(): TransitStopStyle {
    return TransitStopStyle(
        colors = colors,
        type = type?.let { TransitStopStyleType.findByValue(it.value) },
        image = image
    )
}
