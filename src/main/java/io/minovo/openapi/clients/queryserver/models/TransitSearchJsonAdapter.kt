/*
 * Converts TransitSearch objects to and from JSON with Moshi. fromJson records which of the four
 * optional keys appeared in a bit mask. It calls the primary constructor when all four are
 * present, and otherwise calls a cached reflective defaults constructor with that mask. toJson
 * writes all four fields in order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class TransitSearchJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitSearch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "stopIds", "routeIds",
      "alertIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "query")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "stopIds")

  @Volatile
  private var constructorRef: Constructor<TransitSearch>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"TransitSearch"})"

  override fun fromJson(reader: JsonReader): TransitSearch {
    // Bits 0 to 3 stand for query, stopIds, routeIds and alertIds; each bit is cleared when its
    // key is read, including when the value is JSON null.
    var localMask = -1
    reader.beginObject()
    var query: String? = null
    var stopIds: List<String>? = null
    var routeIds: List<String>? = null
    var alertIds: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          query = nullableStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffe.toInt()
        }
        1 -> {
          stopIds = nullableListOfStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffd.toInt()
        }
        2 -> {
          routeIds = nullableListOfStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffffb.toInt()
        }
        3 -> {
          alertIds = nullableListOfStringAdapter.fromJson(reader)
          localMask = localMask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four bits were cleared. For an empty JSON object the mask stays -1, so
    // the defaults constructor runs and every field takes its default.
    if (localMask == 0xfffffff0.toInt()) {
      return TransitSearch(
        query = query,
        stopIds = stopIds,
        routeIds = routeIds,
        alertIds = alertIds
      )
    } else {
      // The lookup is cached in constructorRef, which is @Volatile so other threads see the stored
      // value. The parameter types are the four fields, then the Int mask and the marker type.
      val localConstructor: Constructor<TransitSearch> = this.constructorRef ?:
          TransitSearch::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        query,
        stopIds,
        routeIds,
        alertIds,
        localMask,
        null
      ) 
    }
  }

  /**
   * Null values are rejected; nullSafe() must wrap this adapter when a nullable TransitSearch is
   * written.
   */
  override fun toJson(writer: JsonWriter, value_: TransitSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    nullableStringAdapter.toJson(writer, value_.query)
    writer.name("stopIds")
    nullableListOfStringAdapter.toJson(writer, value_.stopIds)
    writer.name("routeIds")
    nullableListOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("alertIds")
    nullableListOfStringAdapter.toJson(writer, value_.alertIds)
    writer.endObject()
  }
}
