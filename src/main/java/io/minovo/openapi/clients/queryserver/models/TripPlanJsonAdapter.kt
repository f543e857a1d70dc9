/*
 * Converts TripPlan objects to and from JSON objects with the keys date, from, to, usePatterns and
 * itineraries. The constructor gets one delegate adapter per field type from the given Moshi, and
 * both directions pass each value through these delegates. Reading gathers fields in any key order
 * and builds the TripPlan only after the object closes. Writing emits the keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class TripPlanJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TripPlan>() {
  /**
   * selectName returns a key's position in this list, so "date" is 0 and "itineraries" is 4. These
   * indexes must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "from", "to",
      "usePatterns", "itineraries")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "date")

  /**
   * Both from and to use this adapter because they share the Place type. The name argument only
   * labels the adapter.
   */
  private val placeAdapter: JsonAdapter<Place> = moshi.adapter(Place::class.java, emptySet(),
      "from")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "usePatterns")

  private val listOfItineraryAdapter: JsonAdapter<List<Itinerary>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Itinerary::class.java), emptySet(),
      "itineraries")

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("TripPlan").append(')')
  }

  override fun fromJson(reader: JsonReader): TripPlan {
    var date: Instant? = null
    var from: Place? = null
    var to: Place? = null
    var usePatterns: Boolean? = null
    var itineraries: List<Itinerary>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws through Util.unexpectedNull instead of leaving the local unset.
      when (reader.selectName(options)) {
        0 -> date = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> from = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from",
            reader)
        2 -> to = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
        3 -> usePatterns = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usePatterns",
            "usePatterns", reader)
        4 -> itineraries = listOfItineraryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "itineraries", "itineraries", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, so Util.missingProperty throws. For
    // example, an object without "itineraries" fails here, after the whole object has been
    // consumed.
    return TripPlan(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        from = from ?: throw Util.missingProperty("from", "from", reader),
        to = to ?: throw Util.missingProperty("to", "to", reader),
        usePatterns = usePatterns ?: throw Util.missingProperty("usePatterns", "usePatterns",
            reader),
        itineraries = itineraries ?: throw Util.missingProperty("itineraries", "itineraries",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TripPlan?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the fixed order date, from, to, usePatterns, itineraries, whatever order
    // they were read in.
    writer.beginObject()
    writer.name("date")
    instantAdapter.toJson(writer, value_.date)
    writer.name("from")
    placeAdapter.toJson(writer, value_.from)
    writer.name("to")
    placeAdapter.toJson(writer, value_.to)
    writer.name("usePatterns")
    booleanAdapter.toJson(writer, value_.usePatterns)
    writer.name("itineraries")
    listOfItineraryAdapter.toJson(writer, value_.itineraries)
    writer.endObject()
  }
}
