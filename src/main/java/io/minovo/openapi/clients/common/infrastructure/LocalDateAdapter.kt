/*
 * Moshi adapter that carries LocalDate as an ISO year-month-day string; text with a time, an
 * offset or another layout throws DateTimeParseException on reading.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocalDateAdapter {
    @ToJson
    fun toJson(value: LocalDate): String {
        return DateTimeFormatter.ISO_LOCAL_DATE.format(value)
    }

    @FromJson
    fun fromJson(value: String): LocalDate {
        return LocalDate.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
    }
}
