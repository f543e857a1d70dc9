/*
 * Copies the agency, alert, route and stop ID lists of a raw references-errors object into the app
 * model, one field each.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitReferencesMethodErrors
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodErrors

fun ReferencesMethodErrors.toTransitReferencesErrors(): TransitReferencesMethodErrors =
    TransitReferencesMethodErrors(
        agencyIds = this.agencyIds,
        alertIds = this.alertIds,
        routeIds = this.routeIds,
        stopIds = this.stopIds,
    )
