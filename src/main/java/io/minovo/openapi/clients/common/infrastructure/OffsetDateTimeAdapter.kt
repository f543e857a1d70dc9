/*
 * Moshi adapter that carries OffsetDateTime as ISO text with its offset; the offset is kept as
 * written, and text without one throws on reading.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class OffsetDateTimeAdapter {
    @ToJson
    fun toJson(value: OffsetDateTime): String {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value)
    }

    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        return OffsetDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
