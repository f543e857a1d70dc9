/*
 * Reads and writes TransitTicketing as a JSON object whose four properties are all required and
 * non-null. fromJson collects each recognised field into a nullable local, rejects an explicit
 * null at once and skips unknown names. Once the object closes, it builds the model and fails on
 * any property that never appeared. toJson writes the four properties in a fixed order through the
 * same delegate adapters.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TransitTicketingJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitTicketing>() {
  /**
   * The indices 0 to 3 that selectName returns follow this order, so they must stay aligned with
   * the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("lastModifiedTime", "oldestModifiedTime", "locations", "products")

  /**
   * A single Long adapter serves both timestamp fields.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastModifiedTime")

  private val listOfTicketingLocationAdapter: JsonAdapter<List<TicketingLocation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TicketingLocation::class.java),
      emptySet(), "locations")

  private val listOfTicketingProductAdapter: JsonAdapter<List<TicketingProduct>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TicketingProduct::class.java),
      emptySet(), "products")

  override fun toString(): String = "GeneratedJsonAdapter(${"TransitTicketing"})"

  override fun fromJson(reader: JsonReader): TransitTicketing {
    // These locals are nullable so that a field not yet seen can be told apart from a real value;
    // a repeated key simply overwrites the earlier value.
    var lastModifiedTime: Long? = null
    var oldestModifiedTime: Long? = null
    var locations: List<TicketingLocation>? = null
    var products: List<TicketingProduct>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // lastModifiedTime
          lastModifiedTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastModifiedTime", "lastModifiedTime", reader)
        }
        1 -> {
          // oldestModifiedTime
          oldestModifiedTime = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("oldestModifiedTime", "oldestModifiedTime", reader)
        }
        2 -> {
          // locations
          locations = listOfTicketingLocationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("locations", "locations", reader)
        }
        3 -> {
          // products
          products = listOfTicketingProductAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("products", "products", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run only after endObject, and arguments are evaluated in order,
    // so the first absent property in that order is the one reported.
    return TransitTicketing(
      lastModifiedTime = lastModifiedTime ?: throw
          Util.missingProperty("lastModifiedTime", "lastModifiedTime", reader),
      oldestModifiedTime = oldestModifiedTime ?: throw
          Util.missingProperty("oldestModifiedTime", "oldestModifiedTime", reader),
      locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
      products = products ?: throw Util.missingProperty("products", "products", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitTicketing?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() lets it write null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastModifiedTime")
    longAdapter.toJson(writer, value_.lastModifiedTime)
    writer.name("oldestModifiedTime")
    longAdapter.toJson(writer, value_.oldestModifiedTime)
    writer.name("locations")
    listOfTicketingLocationAdapter.toJson(writer, value_.locations)
    writer.name("products")
    listOfTicketingProductAdapter.toJson(writer, value_.products)
    writer.endObject()
  }
}
