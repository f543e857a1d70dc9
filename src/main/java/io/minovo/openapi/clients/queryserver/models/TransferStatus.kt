package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.Json

/**
 * информация по трансферам
 *
 * Values: NO_DATA,OK,WAIT,ABORTED
 */

enum class TransferStatus(val value: kotlin.String) {

    @Json(name = "NO_DATA")
    NO_DATA("NO_DATA"),
    @Json(name = "OK")
    OK("OK"),
    @Json(name = "WAIT")
    WAIT("WAIT"),
    @Json(name = "ABORTED")
    ABORTED("ABORTED");

    /**
     * Override [toString()] to return [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Returns a valid [TransferStatus] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): TransferStatus? = data?.let { value ->
            val normalizedValue = value.toString().lowercase()
            // The match ignores case: "wait" or "Wait" gives WAIT. Null or unmatched input gives
            // null, not an exception.
            val allValues = TransferStatus.values()
            allValues.find { findValue ->
                findValue === value || findValue.toString().lowercase() == normalizedValue
            }
        }
        
        /**
         * Only a TransferStatus encodes to its value; any other input, null included, gives null.
         */
        fun encode(data: kotlin.Any?) = if (data is TransferStatus) "$data" else null
    }
}
