package io.minovo.openapi.clients.common.infrastructure

import java.time.Instant

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The servers send instants as milliseconds since the epoch.
 */
class EpochMillisInstantAdapter {
    @ToJson
    fun toJson(value: Instant): Long {
        return value.toEpochMilli()
    }

    @FromJson
    fun fromJson(value: Long): Instant {
        return Instant.ofEpochMilli(value)
    }
}
