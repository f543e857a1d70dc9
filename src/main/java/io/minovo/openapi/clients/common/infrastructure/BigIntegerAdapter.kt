/*
 * Moshi adapter that carries BigInteger as a JSON string through toString and the String
 * constructor; malformed text throws NumberFormatException.
 */
package io.minovo.openapi.clients.common.infrastructure

import java.math.BigInteger

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class BigIntegerAdapter {
    @ToJson
    fun toJson(value: BigInteger): String {
        return value.toString()
    }

    @FromJson
    fun fromJson(value: String): BigInteger {
        return BigInteger(value)
    }
}
