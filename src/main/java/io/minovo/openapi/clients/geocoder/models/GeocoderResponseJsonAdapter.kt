/*
 * Converts a GeocoderResponse to and from a JSON object through Moshi, and delegates each property
 * to an adapter that the given Moshi instance supplies at construction. fromJson matches each key
 * to an index in the options table and decodes the value into a nullable local. It skips keys it
 * does not know. Only after the object closes does it build the response, and it throws if any of
 * the six properties never appeared. toJson writes all six properties back in one fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GeocoderResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GeocoderResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so it must match the
   * branches 0 to 5 in fromJson. Reordering this list without also changing those branches would
   * decode one key into another property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "status", "code",
      "text", "currentTime", "data")

  /**
   * One adapter serves both integer properties, version and code.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "version")

  private val statusAdapter: JsonAdapter<GeocoderResponse.Status> = moshi.adapter<GeocoderResponse.Status>(GeocoderResponse.Status::class.java,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "text")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "currentTime")

  private val transitEntryWithReferencesGeocoderAdapter:
      JsonAdapter<TransitEntryWithReferencesGeocoder> =
      moshi.adapter<TransitEntryWithReferencesGeocoder>(TransitEntryWithReferencesGeocoder::class.java,
      emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GeocoderResponse").append(')') }

  override fun fromJson(reader: JsonReader): GeocoderResponse {
    var version: Int? = null
    var status: GeocoderResponse.Status? = null
    var code: Int? = null
    var text: String? = null
    var currentTime: Long? = null
    var data: TransitEntryWithReferencesGeocoder? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key not in options gives -1. If a key appears twice, the later value overwrites the
      // earlier one and no error is raised.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once, before the object is finished, because every
        // property is non-null.
        0 -> version = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("version", "version", reader)
        1 -> status = statusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        2 -> code = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("code", "code", reader)
        3 -> text = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("text", "text", reader)
        4 -> currentTime = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("currentTime", "currentTime", reader)
        5 -> data = transitEntryWithReferencesGeocoderAdapter.fromJson(reader) ?: throw
            // The error names the Kotlin property "data_" and the JSON key "data", so the two
            // names differ in messages.
            Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Presence is checked only here, after the whole object has been read. For example,
    // {"version":1} is read to its end and then fails with missingProperty for status, the first
    // absent property in this order.
    return GeocoderResponse(
      version = version ?: throw Util.missingProperty("version", "version", reader),
      status = status ?: throw Util.missingProperty("status", "status", reader),
      code = code ?: throw Util.missingProperty("code", "code", reader),
      text = text ?: throw Util.missingProperty("text", "text", reader),
      currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
      data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GeocoderResponse?) {
    // Unlike fromJson, this method rejects a null value instead of writing a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is always written, in this order, whatever the key order was in the JSON that
    // was read.
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("currentTime")
    longAdapter.toJson(writer, value_.currentTime)
    writer.name("data")
    transitEntryWithReferencesGeocoderAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
