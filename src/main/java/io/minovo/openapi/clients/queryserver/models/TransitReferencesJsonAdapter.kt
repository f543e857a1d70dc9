/*
 * Converts TransitReferences to and from a JSON object by passing each of its five list properties
 * to a Moshi list adapter obtained once, when the adapter is built. Reading fills local variables
 * and records which keys appeared in a bit mask. When all five keys appear, the object is built
 * directly; otherwise a cached default-arguments constructor is used, and it is looked up
 * reflectively only when no lookup has been stored yet. Writing emits all five names in a fixed
 * order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

@Suppress(
  "unused",
  "RedundantVisibilityModifier",
)
public class TransitReferencesJsonAdapter(
  moshi: Moshi,
): JsonAdapter<TransitReferences>() {
  /**
   * The index of each name here is what selectName returns, and fromJson's when branches 0 to 4
   * depend on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
    "agencies",
    "routes",
    "stops",
    "trips",
    "alerts"
  )

  private val nullableListOfTransitAgencyAdapter: JsonAdapter<List<TransitAgency>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitAgency::class.java), emptySet(), "agencies")

  private val nullableListOfTransitRouteAdapter: JsonAdapter<List<TransitRoute>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitRoute::class.java), emptySet(), "routes")

  private val nullableListOfTransitStopAdapter: JsonAdapter<List<TransitStop>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitStop::class.java), emptySet(), "stops")

  private val nullableListOfTransitTripAdapter: JsonAdapter<List<TransitTrip>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitTrip::class.java), emptySet(), "trips")

  private val nullableListOfTransitAlertAdapter: JsonAdapter<List<TransitAlert>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TransitAlert::class.java), emptySet(), "alerts")

  @Volatile
  private var constructorRef: Constructor<TransitReferences>? = null

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TransitReferences").append(')')
    }

  public override fun fromJson(reader: JsonReader): TransitReferences {
    var agencies: List<TransitAgency>? = null
    var routes: List<TransitRoute>? = null
    var stops: List<TransitStop>? = null
    var trips: List<TransitTrip>? = null
    var alerts: List<TransitAlert>? = null
    // All bits start set, and each key read clears its own bit: agencies clears bit 0 and alerts
    // clears bit 4. If only stops and trips arrive, -1 and ~4 and ~8 gives 0xfffffff3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are consumed so the loop can continue to the next name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          agencies = nullableListOfTransitAgencyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          routes = nullableListOfTransitRouteAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          stops = nullableListOfTransitStopAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          trips = nullableListOfTransitTripAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          alerts = nullableListOfTransitAlertAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present and no defaults are
    // needed.
    if (mask0 == 0xffffffe0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return TransitReferences(
        agencies = agencies,
        routes = routes,
        stops = stops,
        trips = trips,
        alerts = alerts,
      )
    } else {
      val localConstructorRef = constructorRef
      val localConstructor: Constructor<TransitReferences>
      if (localConstructorRef == null) {
        // The parameter list matches the constructor Kotlin provides for default arguments: the
        // five lists, an int mask and a marker.
        localConstructor =
            TransitReferences::class.java.getDeclaredConstructor(List::class.java,
            List::class.java, List::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      } else {
        localConstructor = localConstructorRef
      }
      // Any bit still set in mask0 makes that parameter take its declared default of null instead
      // of the passed local, and the marker argument is null.
      return localConstructor.newInstance(
        agencies,
        routes,
        stops,
        trips,
        alerts,
        mask0,
        null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TransitReferences?) {
    if (value == null) {
      // A null value is rejected here, so nullable values need the nullSafe wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agencies")
    nullableListOfTransitAgencyAdapter.toJson(writer, value.agencies)
    writer.name("routes")
    nullableListOfTransitRouteAdapter.toJson(writer, value.routes)
    writer.name("stops")
    nullableListOfTransitStopAdapter.toJson(writer, value.stops)
    writer.name("trips")
    nullableListOfTransitTripAdapter.toJson(writer, value.trips)
    writer.name("alerts")
    nullableListOfTransitAlertAdapter.toJson(writer, value.alerts)
    writer.endObject()
  }
}
