/*
 * Builds one shared Moshi instance that registers the custom adapters for time, UUID, byte array,
 * URI and big-number types. moshiBuilder lets callers add more adapters before building.
 */
package io.minovo.openapi.clients.common.infrastructure

import com.squareup.moshi.Moshi

object Serializer {
    @JvmStatic
    val moshi: Moshi by lazy {
        Serializer.moshiBuilder().build()
    }

    @JvmStatic
    fun moshiBuilder(): Moshi.Builder =
        Moshi.Builder()
            .add(EpochMillisInstantAdapter())
            .add(OffsetDateTimeAdapter())
            .add(LocalDateTimeAdapter())
            .add(LocalDateAdapter())
            .add(UUIDAdapter())
            .add(ByteArrayAdapter())
            .add(URIAdapter())
            .add(BigDecimalAdapter())
            .add(BigIntegerAdapter())
}
