/*
 * Lists the supported user locales, each carrying the string used on the wire, which toString
 * returns.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.Json

/**
 * Values: hu,en
 */

enum class UserLocale(val value: kotlin.String) {

    @Json(name = "hu") hu("hu"),
    @Json(name = "en") en("en");


    companion object {

        fun encode(value: Any?): kotlin.String? {
            if (value is UserLocale) return value.toString()
            return null
        }

        /**
         * Matches an enum constant directly or by case-insensitive comparison of string forms, so
         * "EN" gives en; anything else yields null.
         */
        fun decode(value: Any?): UserLocale? {
            if (value == null) return null
            return UserLocale.values().firstOrNull {
                value == it || value.toString().lowercase() == it.toString().lowercase()
            }
        }
    }

    override fun toString() = value
}
