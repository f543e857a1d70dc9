package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * Values: otp,mobile
 */
enum class Dialect(val value: kotlin.String) {

    /**
     * The wire name equals the value string, so toString and JSON agree.
     */
    @Json(name = "otp")
    otp("otp"),

    @Json(name = "mobile")
    mobile("mobile");

    /**
     * Returns the serialized [value] instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is Dialect) "$data" else null

        /**
         * Returns a valid [Dialect] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): Dialect? = data?.let {
            // Matches a Dialect instance or its string in any case, so "MOBILE" gives mobile. Null
            // or unmatched input gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
