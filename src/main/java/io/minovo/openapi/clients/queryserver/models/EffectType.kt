package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * Values: NO_SERVICE,WARNING
 */
enum class EffectType(val value: kotlin.String) {

    @Json(name = "NO_SERVICE")
    NO_SERVICE("NO_SERVICE"),

    @Json(name = "WARNING")
    WARNING("WARNING");

    /**
     * Returns the serialized [value] instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is EffectType) "$data" else null

        /**
         * Returns a valid [EffectType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): EffectType? = data?.let {
            // Both sides are lowercased, so "no_service" still finds NO_SERVICE. Unmatched input
            // gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
