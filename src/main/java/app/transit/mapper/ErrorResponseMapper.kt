/*
 * Builds a data-less TransitResponse from a query-server error body by carrying over only its
 * header fields.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntityWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.openapi.clients.common.model.QueryServerErrorResponse

/**
 * T is chosen by the caller and data is always null, so one error body can fill a response of any
 * payload type; status is used as is, with no .value step.
 */
fun <T : TransitEntityWithReferences<*>> QueryServerErrorResponse.toErrorResponse(): TransitResponse<T> =
    TransitResponse(
        version = version,
        code = code,
        status = status,
        text = text,
        currentTime = currentTime,
        data = null
    )
