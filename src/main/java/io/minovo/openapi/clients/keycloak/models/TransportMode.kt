package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.Json

/**
 * Lists the transport modes as constants whose JSON names and value strings equal the constant
 * names.
 */
enum class TransportMode(val value: kotlin.String) {

  @Json(name="PUBLIC_TRANSPORT") PUBLIC_TRANSPORT("PUBLIC_TRANSPORT"),
  @Json(name="WALK") WALK("WALK"),
  @Json(name="BICYCLE") BICYCLE("BICYCLE"),
  @Json(name="CAR") CAR("CAR");

  /**
   * Returns the serialized value instead of the enum constant name.
   */
  override fun toString(): kotlin.String = value

  companion object {
    fun encode(value: Any?): kotlin.String? = if (value is TransportMode) "$value" else null

    /**
     * Matches a constant itself or its value string ignoring case, so "walk" gives WALK; null and
     * unknown input give null.
     */
    fun decode(value: Any?): TransportMode? = when (value) {
      null -> null
      else -> TransportMode.values().firstOrNull { value == it || value.toString().lowercase() == "$it".lowercase() }
    }
  }
}
