/*
 * Converts OTPTransitReferences to and from a JSON object holding five keyed maps: agencies,
 * routes, stops, trips and alerts. Decoding walks the object once and hands each known key to a
 * map adapter built from the Moshi instance at construction. A bitmask records which keys were
 * seen. When all five appeared, the primary constructor is called; otherwise a reflected defaults
 * constructor, cached in a volatile field, receives the mask so that absent keys take their Kotlin
 * defaults. Encoding always writes every key in the same fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Generated JSON adapter for [OTPTransitReferences].
 */
public class OTPTransitReferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OTPTransitReferences>() {
  /**
   * The key order here fixes the indices that selectName returns, and the branches in fromJson
   * match on those indices, so reordering the keys means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agencies",
      "routes",
      "stops",
      "trips",
      "alerts")

  /**
   * Each map adapter is resolved once per adapter instance; the trailing string is the field name
   * Moshi uses when it reports errors.
   */
  private val nullableMapOfStringTransitAgencyAdapter:
      JsonAdapter<Map<String, TransitAgency>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TransitAgency::class.java), emptySet(), "agencies")

  private val nullableMapOfStringTransitRouteAdapter:
      JsonAdapter<Map<String, TransitRoute>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TransitRoute::class.java), emptySet(), "routes")

  private val nullableMapOfStringTransitStopAdapter:
      JsonAdapter<Map<String, TransitStop>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TransitStop::class.java), emptySet(), "stops")

  private val nullableMapOfStringTransitTripAdapter:
      JsonAdapter<Map<String, TransitTrip>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TransitTrip::class.java), emptySet(), "trips")

  private val nullableMapOfStringTransitAlertAdapter:
      JsonAdapter<Map<String, TransitAlert>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      TransitAlert::class.java), emptySet(), "alerts")

  @Volatile
  private var constructorRef: Constructor<OTPTransitReferences>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("OTPTransitReferences").append(')')
  }

  override fun fromJson(reader: JsonReader): OTPTransitReferences {
    var agencies: Map<String, TransitAgency>? = null
    var routes: Map<String, TransitRoute>? = null
    var stops: Map<String, TransitStop>? = null
    var trips: Map<String, TransitTrip>? = null
    var alerts: Map<String, TransitAlert>? = null
    // Starts with all 32 bits set; reading a key clears that key's bit, so any bit still set marks
    // a parameter that must be defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          agencies = nullableMapOfStringTransitAgencyAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          routes = nullableMapOfStringTransitRouteAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          stops = nullableMapOfStringTransitStopAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          trips = nullableMapOfStringTransitTripAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          alerts = nullableMapOfStringTransitAlertAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key was present, even if its
    // value was JSON null.
    if (mask0 == 0xffffffe0.toInt()) {
      return OTPTransitReferences(
        agencies = agencies,
        routes = routes,
        stops = stops,
        trips = trips,
        alerts = alerts
      )
    } else {
      // Looks up the synthetic constructor Kotlin emits for default arguments: five maps, the int
      // mask and the marker type. For example, if only "stops" is present the mask is 0xfffffffb,
      // so every parameter except stops is defaulted.
      val constructorRef = this.constructorRef ?:
          OTPTransitReferences::class.java.getDeclaredConstructor(Map::class.java, Map::class.java,
          Map::class.java, Map::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      val result = constructorRef.newInstance(agencies, routes, stops, trips, alerts, mask0, null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value_: OTPTransitReferences?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agencies")
    nullableMapOfStringTransitAgencyAdapter.toJson(writer, value_.agencies)
    writer.name("routes")
    nullableMapOfStringTransitRouteAdapter.toJson(writer, value_.routes)
    writer.name("stops")
    nullableMapOfStringTransitStopAdapter.toJson(writer, value_.stops)
    writer.name("trips")
    nullableMapOfStringTransitTripAdapter.toJson(writer, value_.trips)
    writer.name("alerts")
    nullableMapOfStringTransitAlertAdapter.toJson(writer, value_.alerts)
    writer.endObject()
  }
}
