/*
 * Moshi adapter that carries BigDecimal as a JSON string through toString and the String
 * constructor; malformed text throws NumberFormatException.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.math.BigDecimal

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BigDecimalAdapter {
    @ToJson
    fun toJson(value: BigDecimal): String {
        return value.toString()
    }

    @FromJson
    fun fromJson(value: String): BigDecimal {
        return BigDecimal(value)
    }
}
