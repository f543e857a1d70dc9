package io.minovo.openapi.clients.staticmaps.models

import com.squareup.moshi.Json

/**
 * Values: en,hu
 */
@Suppress("unused")
enum class LanguageType(val value: kotlin.String) {
    
    @Json(name = "en")
    en("en"),
    
    @Json(name = "hu")
    hu("hu");

    /**
     * Returns the value defined in the API spec instead of the enum variable name.
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is LanguageType) "$data" else null

        /**
         * Returns a valid [LanguageType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): LanguageType? = data?.let {
          // Matching ignores case, so "HU" or "Hu" both give hu; any other input gives null rather
          // than throwing.
          val normalizedData = "$it".lowercase()
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }
}
