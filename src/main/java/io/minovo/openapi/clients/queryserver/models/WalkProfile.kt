/*
 * Lists the walk profiles, whose JSON and string forms equal their names. encode accepts only
 * WalkProfile values. decode matches by identity or by case-insensitive name and returns null when
 * nothing matches.
 */
package io.minovo.openapi.clients.queryserver.models

import java.util.Locale
import com.squareup.moshi.Json

/**
 * Various walk profiles
 *
 * Values: SLOW, MID, FAST
 */
enum class WalkProfile(val value: String) {

    @Json(name = "SLOW")
    SLOW("SLOW"),

    @Json(name = "MID")
    MID("MID"),

    @Json(name = "FAST")
    FAST("FAST");

    override fun toString(): String = value

    companion object {
        fun encode(value: Any?): String? = if (value is WalkProfile) "$value" else null

        fun decode(value: Any?): WalkProfile? = values().firstOrNull { value == it || value.toString().toLowerCase(Locale.ROOT) == "$it".toLowerCase(
            Locale.ROOT) }
    }
}
