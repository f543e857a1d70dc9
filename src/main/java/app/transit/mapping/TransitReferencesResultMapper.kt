/*
 * Wraps the raw references result in the app model, converting only its errors through
 * toTransitReferencesErrors.
 */
package app.transit.mapping

import io.minovo.mobile.api.model.bkk.TransitReferencesMethodResult
import io.minovo.openapi.clients.queryserver.models.ReferencesMethodResult

fun ReferencesMethodResult.toTransitReferencesResult(): TransitReferencesMethodResult =
    TransitReferencesMethodResult(
        errors = this.errors.toTransitReferencesErrors()
    )
