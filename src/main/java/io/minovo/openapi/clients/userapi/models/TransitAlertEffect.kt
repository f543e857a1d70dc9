package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

enum class TransitAlertEffect (val value: kotlin.String) {

    @Json(name = "SIGNIFICANT_DELAYS")
    SIGNIFICANT_DELAYS("SIGNIFICANT_DELAYS");

    /**
     * Override [toString()] to return the value defined in the API spec file instead of the
     * enum variable name.
     */
    override fun toString(): kotlin.String = value

    /**
     * encode returns the API value only for instances of this enum; anything else gives null.
     */
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is TransitAlertEffect) "$data" else null

        /**
         * Returns a valid [TransitAlertEffect] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): TransitAlertEffect? = data?.let {
          // Matching ignores case, so "significant_delays" decodes to SIGNIFICANT_DELAYS; any
          // other input, and null, give null.
          val normalizedData = "$it".lowercase()
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
