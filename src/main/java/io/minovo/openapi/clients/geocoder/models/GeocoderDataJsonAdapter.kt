/*
 * Reads and writes GeocoderData as a JSON object with Moshi, delegating each field to a child
 * adapter fetched from the Moshi instance at construction. fromJson gathers fields into nullable
 * locals in any key order and records in a bitmask which defaultable keys appeared. It then builds
 * the object through the plain constructor or through a reflectively found defaults constructor,
 * cached after first use. toJson writes all eight keys in a fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import io.minovo.openapi.clients.queryserver.models.TransitVehicle
import java.lang.reflect.Constructor

class GeocoderDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeocoderData>() {
  /**
   * selectName reports these keys as indices 0 to 7, and fromJson's branches depend on that order,
   * so adding or reordering a key means renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session", "resultSet",
      "query", "places", "vehicles", "stopIds", "routeIds", "alertIds")

  /**
   * One String adapter serves session, resultSet and query.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "session")

  private val placesDataAdapter: JsonAdapter<PlacesData> =
      moshi.adapter(PlacesData::class.java, emptySet(), "places")

  private val listOfTransitVehicleAdapter: JsonAdapter<List<TransitVehicle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitVehicle::class.java),
      emptySet(), "vehicles")

  /**
   * The id-list adapters are typed nullable, so an explicit JSON null is stored instead of
   * rejected as it is for vehicles.
   */
  private val nullableListOfStopIdItemAdapter: JsonAdapter<List<StopIdItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StopIdItem::class.java), emptySet(),
      "stopIds")

  private val nullableListOfRouteIdItemAdapter: JsonAdapter<List<RouteIdItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RouteIdItem::class.java),
      emptySet(), "routeIds")

  private val nullableListOfAlertIdItemAdapter: JsonAdapter<List<AlertIdItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AlertIdItem::class.java), emptySet(),
      "alertIds")

  /**
   * Looked up on first need and then reused; Volatile makes a stored reference visible to later
   * calls on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<GeocoderData>? = null

  /**
   * Capacity 34 is the exact length of GeneratedJsonAdapter(GeocoderData): 21 + 12 + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GeocoderData").append(')') }

  override fun fromJson(reader: JsonReader): GeocoderData {
    var session: String? = null
    var resultSet: String? = null
    var query: String? = null
    var places: PlacesData? = null
    var vehicles: List<TransitVehicle>? = null
    var stopIds: List<StopIdItem>? = null
    var routeIds: List<RouteIdItem>? = null
    var alertIds: List<AlertIdItem>? = null
    // All bits start set; bits 5, 6 and 7 stand for stopIds, routeIds and alertIds and are cleared
    // when that key is read, so a set bit tells the constructor to apply that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys map to -1 and are skipped; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, while an absent key fails only
        // after endObject, through missingProperty.
        0 -> {
          // session
          session = stringAdapter.fromJson(reader) ?: throw unexpectedNull("session", "session",
              reader)
        }
        1 -> {
          // resultSet
          resultSet = stringAdapter.fromJson(reader) ?: throw unexpectedNull("resultSet",
              "resultSet", reader)
        }
        2 -> {
          // query
          query = stringAdapter.fromJson(reader) ?: throw unexpectedNull("query", "query",
              reader)
        }
        3 -> {
          // places
          places = placesDataAdapter.fromJson(reader) ?: throw unexpectedNull("places", "places",
              reader)
        }
        4 -> {
          // vehicles
          vehicles = listOfTransitVehicleAdapter.fromJson(reader) ?: throw
              unexpectedNull("vehicles", "vehicles", reader)
        }
        5 -> {
          // stopIds
          stopIds = nullableListOfStopIdItemAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, because the key was present.
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // routeIds
          routeIds = nullableListOfRouteIdItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // alertIds
          alertIds = nullableListOfAlertIdItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff1f is -1 with 0x20, 0x40 and 0x80 cleared, so this branch needs all three optional
    // keys. Example: input with only stopIds leaves 0xffffffdf and takes the reflective branch.
    return if (mask0 == 0xffffff1f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GeocoderData(
          session = session ?: throw missingProperty("session", "session", reader),
          resultSet = resultSet ?: throw missingProperty("resultSet", "resultSet", reader),
          query = query ?: throw missingProperty("query", "query", reader),
          places = places ?: throw missingProperty("places", "places", reader),
          vehicles = vehicles ?: throw missingProperty("vehicles", "vehicles", reader),
          stopIds = stopIds,
          routeIds = routeIds,
          alertIds = alertIds
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<GeocoderData> = this.constructorRef ?:
          GeocoderData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, PlacesData::class.java,
          List::class.java, List::class.java, List::class.java, List::class.java,
          Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // The mask tells the defaults constructor which parameters to replace, and the trailing null
      // fills its marker parameter.
      localConstructor.newInstance(
          session ?: throw missingProperty("session", "session", reader),
          resultSet ?: throw missingProperty("resultSet", "resultSet", reader),
          query ?: throw missingProperty("query", "query", reader),
          places ?: throw missingProperty("places", "places", reader),
          vehicles ?: throw missingProperty("vehicles", "vehicles", reader),
          stopIds,
          routeIds,
          alertIds,
          mask0,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value: GeocoderData?) {
    // The parameter is nullable only because of the JsonAdapter signature; a null value is
    // rejected unless the adapter is wrapped with nullSafe.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in this order whatever the input order; null id lists go through their
    // adapters, so the writer's serializeNulls setting decides whether those keys appear.
    writer.beginObject()
    writer.name("session")
    stringAdapter.toJson(writer, value.session)
    writer.name("resultSet")
    stringAdapter.toJson(writer, value.resultSet)
    writer.name("query")
    stringAdapter.toJson(writer, value.query)
    writer.name("places")
    placesDataAdapter.toJson(writer, value.places)
    writer.name("vehicles")
    listOfTransitVehicleAdapter.toJson(writer, value.vehicles)
    writer.name("stopIds")
    nullableListOfStopIdItemAdapter.toJson(writer, value.stopIds)
    writer.name("routeIds")
    nullableListOfRouteIdItemAdapter.toJson(writer, value.routeIds)
    writer.name("alertIds")
    nullableListOfAlertIdItemAdapter.toJson(writer, value.alertIds)
    writer.endObject()
  }
}
