/*
 * Converts a schedule-for-stop response into a TransitResponse holding one schedule entry with
 * references.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitSchedule
import io.minovo.openapi.clients.queryserver.models.ScheduleForStopOTPMethodResponse

/**
 * Status is unwrapped with .value; data goes through toScheduleEntry, which supplies a default
 * ResolvedReferences when the response carries none.
 */
fun ScheduleForStopOTPMethodResponse.toScheduleForStopResponse(): TransitResponse<TransitEntryWithReferences<TransitSchedule>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toScheduleEntry()
    )
