/*
 * Moshi adapter that carries LocalDateTime as an ISO date and time joined by T, with no offset;
 * text that carries an offset throws on reading.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocalDateTimeAdapter {
    @ToJson
    fun toJson(value: LocalDateTime): String {
        return DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(value)
    }

    @FromJson
    fun fromJson(value: String): LocalDateTime {
        return LocalDateTime.parse(value, DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }
}
