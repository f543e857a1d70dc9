/*
 * Lists the traverse modes as enum constants whose JSON names and value strings equal the constant
 * names, so toString, encode and Moshi all produce the same text.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.Json

enum class TraverseMode(val value: kotlin.String) {

  @Json(name="BICYCLE") BICYCLE("BICYCLE"),
  @Json(name="CAR") CAR("CAR"),
  @Json(name="WALK") WALK("WALK"),
  @Json(name="BUS") BUS("BUS"),
  @Json(name="CABLE_CAR") CABLE_CAR("CABLE_CAR"),
  @Json(name="COACH") COACH("COACH"),
  @Json(name="FERRY") FERRY("FERRY"),
  @Json(name="FUNICULAR") FUNICULAR("FUNICULAR"),
  @Json(name="GONDOLA") GONDOLA("GONDOLA"),
  @Json(name="RAIL") RAIL("RAIL"),
  @Json(name="SUBURBAN_RAILWAY") SUBURBAN_RAILWAY("SUBURBAN_RAILWAY"),
  @Json(name="SUBWAY") SUBWAY("SUBWAY"),
  @Json(name="TRAM") TRAM("TRAM"),
  @Json(name="TROLLEYBUS") TROLLEYBUS("TROLLEYBUS"),
  @Json(name="LOCAL") LOCAL("LOCAL"),
  @Json(name="TRANSIT") TRANSIT("TRANSIT");

  /**
   * Returns the serialized value instead of the enum constant name.
   */
  override fun toString(): kotlin.String = value

  companion object {
    fun encode(value: Any?): kotlin.String? = if (value is TraverseMode) "$value" else null

    /**
     * Accepts a constant itself, or any object whose toString matches a value ignoring case, so
     * "bus" gives BUS; anything unmatched gives null.
     */
    fun decode(value: Any?): TraverseMode? = when (value) {
      null -> null
      else -> TraverseMode.values().firstOrNull { value == it || value.toString().lowercase() == "$it".lowercase() }
    }
  }
}
