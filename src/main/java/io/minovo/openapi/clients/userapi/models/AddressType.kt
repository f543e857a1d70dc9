package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

/**
 * The address type
 *
 * Values: HOME,WORK,OTHER
 */

enum class AddressType(val value: kotlin.String) {

    @Json(name = "HOME") HOME("HOME"),
    @Json(name = "WORK") WORK("WORK"),
    @Json(name = "OTHER") OTHER("OTHER");

    /**
    * Returns the API value instead of the enum constant name.
    */
    override fun toString(): kotlin.String = value

    /**
     * encode yields the wire value because toString returns value, e.g. WORK gives "WORK"; any
     * other type gives null.
     */
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is AddressType) "$data" else null

        /**
         * Returns a valid [AddressType] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): AddressType? = data?.let {
            // Matching ignores case, so "home" decodes to HOME; unknown text gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
