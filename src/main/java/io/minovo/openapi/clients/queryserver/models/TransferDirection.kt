package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * Values: FEEDER,FETCHER
 */

enum class TransferDirection(val value: kotlin.String) {

    @Json(name = "FEEDER")
    FEEDER("FEEDER"),
    @Json(name = "FETCHER")
    FETCHER("FETCHER");

    /**
     * Override [toString()] to return [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Returns a valid [TransferDirection] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): TransferDirection? = data?.let { value ->
            val normalizedValue = value.toString().lowercase()
            // The comparison ignores case, so "feeder" and "Feeder" both give FEEDER; unmatched
            // input gives null.
            val allValues = TransferDirection.values()
            // The identity check lets an existing constant map to itself.
            allValues.find { findValue ->
                findValue === value || findValue.toString().lowercase() == normalizedValue
            }
        }
        
        /**
         * Returns the wire string, or null for anything that is not a TransferDirection.
         */
        fun encode(data: kotlin.Any?) = if (data is TransferDirection) "$data" else null
    }
}
