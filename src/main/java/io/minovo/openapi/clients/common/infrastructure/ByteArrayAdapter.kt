/*
 * Moshi adapter that maps byte arrays to JSON strings, decoding and encoding the bytes as UTF-8.
 */
package io.minovo.openapi.clients.common.infrastructure

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class ByteArrayAdapter {
    @ToJson
    fun toJson(data: ByteArray): String = String(data)

    @FromJson
    fun fromJson(data: String): ByteArray = data.toByteArray()
}
