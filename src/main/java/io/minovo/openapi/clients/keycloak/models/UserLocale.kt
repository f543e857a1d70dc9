package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json

enum class UserLocale(val value: kotlin.String) {
    @Json(name = "en") en("en"),
    @Json(name = "hu") hu("hu");

    /**
     * Override [toString()][toString] to avoid using the enum variable name as the value, and instead use
     * the actual value defined in the API spec file.
     *
     * This solves a problem when the variable name and its value are different, and ensures that the client
     * sends the correct enum values to the server always.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is UserLocale) "$data" else null

        /**
         * Returns a valid [UserLocale] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): UserLocale? = data?.let {
          // lowercase() ignores the default locale, so "HU" and "hu" both decode to hu; any other
          // text, such as "de", gives null.
          val normalizedData = "$it".lowercase()
          // A UserLocale instance matches itself directly, without going through its string form.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
