/*
 * Converts MobileTransitReferences to and from a JSON object with five optional list fields:
 * agencies, routes, stops, trips and alerts. fromJson matches each key against a prebuilt options
 * table and decodes its value with the list adapter for that element type. It also records in a
 * bit mask which keys appeared. When all five appeared the ordinary constructor is called;
 * otherwise a reflective constructor that takes the mask gives the absent fields their declared
 * defaults. toJson writes the five fields in a fixed order through the same adapters.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobileTransitReferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MobileTransitReferences>() {
  /**
   * selectName returns the position of the matched name here, so agencies is 0 through alerts at
   * 4; reordering these names without renumbering the when branches in fromJson would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agencies", "routes", "stops",
      "trips", "alerts")

  /**
   * Each list adapter is obtained from the Moshi instance once, at construction, and is reused for
   * both reading and writing.
   */
  private val nullableListOfTransitAgencyAdapter: JsonAdapter<List<TransitAgency>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitAgency::class.java),
      emptySet(), "agencies")

  private val nullableListOfTransitRouteAdapter: JsonAdapter<List<TransitRoute>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitRoute::class.java),
      emptySet(), "routes")

  private val nullableListOfTransitStopAdapter: JsonAdapter<List<TransitStop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitStop::class.java),
      emptySet(), "stops")

  private val nullableListOfTransitTripAdapter: JsonAdapter<List<TransitTrip>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitTrip::class.java),
      emptySet(), "trips")

  private val nullableListOfTransitAlertAdapter: JsonAdapter<List<TransitAlert>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitAlert::class.java),
      emptySet(), "alerts")

  /**
   * Caches the reflective defaults constructor after the first object that lacks a key; being
   * volatile, a value set by one thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MobileTransitReferences>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("MobileTransitReferences").append(')') }

  override fun fromJson(reader: JsonReader): MobileTransitReferences {
        reader.beginObject()
        var agencies: List<TransitAgency>? = null
        var routes: List<TransitRoute>? = null
        var stops: List<TransitStop>? = null
        var trips: List<TransitTrip>? = null
        var alerts: List<TransitAlert>? = null
        // Starts with every bit set; each key read clears its own bit, so a bit still set at the
        // end means that field never appeared and should take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                 // agencies
                agencies = nullableListOfTransitAgencyAdapter.fromJson(reader)
                // A key present with a JSON null still clears its bit, so null is passed rather
                // than the default; a repeated key simply overwrites the earlier value.
                mask0 = mask0 and 0x01.inv()
            }
            1 -> {
                 // routes
                routes = nullableListOfTransitRouteAdapter.fromJson(reader)
                mask0 = mask0 and 0x02.inv()
            }
            2 -> {
                 // stops
                stops = nullableListOfTransitStopAdapter.fromJson(reader)
                mask0 = mask0 and 0x04.inv()
            }
            3 -> {
                 // trips
                trips = nullableListOfTransitTripAdapter.fromJson(reader)
                mask0 = mask0 and 0x08.inv()
            }
            4 -> {
                 // alerts
                alerts = nullableListOfTransitAlertAdapter.fromJson(reader)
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
        // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys were seen.
        // Example: if only stops is missing, bits 0x01, 0x02, 0x08 and 0x10 are cleared, mask0 is
        // 0xffffffe4, and the else branch runs with bit 0x04 set.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            MobileTransitReferences(
                agencies = agencies,
                routes = routes,
                stops = stops,
                trips = trips,
                alerts = alerts
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor marked as DefaultConstructorMarker
            val localConstructor: Constructor<MobileTransitReferences> = this.constructorRef ?:
                MobileTransitReferences::class.java.getDeclaredConstructor(List::class.java,
                List::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The last two arguments are the mask, which tells the constructor which parameters to
            // default, and null for the marker parameter that only marks this constructor's
            // signature.
            localConstructor.newInstance(
                agencies,
                routes,
                stops,
                trips,
                alerts,
                mask0,
                null
            )
        }
    }

  override fun toJson(writer: JsonWriter, value_: MobileTransitReferences?) {
    if (value_ == null) {
      // A null object is rejected rather than written; callers that need nulls wrap the adapter
      // with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agencies")
    nullableListOfTransitAgencyAdapter.toJson(writer, value_.agencies)
    writer.name("routes")
    nullableListOfTransitRouteAdapter.toJson(writer, value_.routes)
    writer.name("stops")
    nullableListOfTransitStopAdapter.toJson(writer, value_.stops)
    writer.name("trips")
    nullableListOfTransitTripAdapter.toJson(writer, value_.trips)
    writer.name("alerts")
    nullableListOfTransitAlertAdapter.toJson(writer, value_.alerts)
    writer.endObject()
  }
}
