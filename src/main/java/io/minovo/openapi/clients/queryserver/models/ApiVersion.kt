package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

enum class ApiVersion(val value: kotlin.String){

    @Json(name = "2") _2("2"),
    @Json(name = "3") _3("3"),
    @Json(name = "4") _4("4");

    /**
     * Returning the wire value makes encode produce "2", not the constant name "_2".
     */
    override fun toString(): kotlin.String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ApiVersion) "$data" else null

        /**
         * Returns a valid [ApiVersion] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): ApiVersion? = data?.let {
            // Matching is on the lowercased string form, so both "3" and ApiVersion._3 decode to
            // _3. Unmatched input gives null.
            val normalizedData = "$it".lowercase()
            values().firstOrNull{ value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
