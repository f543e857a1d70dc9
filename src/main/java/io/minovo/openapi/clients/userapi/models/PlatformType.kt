/*
 * Enum of the two platform values with JSON names, plus helpers that convert loosely typed data to
 * and from it.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

enum class PlatformType(val value: String) {
    @Json(name = "android") android("android"),
    @Json(name = "ios") ios("ios");

    override fun toString(): String = value

    public companion object {
        /**
         * Convert the provided [data] into a [PlatformType]
         */
        fun decode(data: Any?): io.minovo.openapi.clients.userapi.models.PlatformType? {
            if (data == null) {
                return null
            }
            val normalizedData = data.toString().lowercase()
            // Matches the identical instance or compares lowercase text, so "IOS" becomes ios;
            // unknown text returns null.
            return values().firstOrNull { data === it || it.toString().lowercase() == normalizedData }
        }

        /**
         * Convert the provided [data] to a [String]
         */
        fun encode(data: Any?): kotlin.String? {
            // Any value that is not a PlatformType, null included, gives null.
            return (data as? io.minovo.openapi.clients.userapi.models.PlatformType)?.value
        }
    }
}
