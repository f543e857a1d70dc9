/*
 * Maps JSON strings to UUID and back; UUID.fromString throws IllegalArgumentException for text
 * that is not a UUID.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.util.UUID

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UUIDAdapter {
    @FromJson
    fun fromJson(s: String): UUID {
        return UUID.fromString(s)
    }

    @ToJson
    fun toJson(uuid: UUID): String {
        return uuid.toString()
    }
}
