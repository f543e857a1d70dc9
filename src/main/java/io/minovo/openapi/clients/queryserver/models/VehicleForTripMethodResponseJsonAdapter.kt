/*
 * Converts VehicleForTripMethodResponse objects to and from JSON with the six keys currentTime,
 * version, status, code, text and data. The delegate adapters are fetched from the given Moshi
 * once, in the constructor, and reused on every call. fromJson accepts keys in any order and skips
 * unknown ones. It builds the response only after endObject and throws if any key is absent or
 * null. toJson writes all six keys in a fixed order and refuses a null value.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VehicleForTripMethodResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VehicleForTripMethodResponse>() {
  /**
   * The index order here drives the when in fromJson: "currentTime" maps to 0 and "data" maps to
   * 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status",
      "code", "text", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "currentTime")

  /**
   * One Int adapter serves both version and code. The "version" argument only labels the adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val transitListEntryWithReferencesTransitVehicleAdapter: JsonAdapter<TransitListEntryWithReferencesTransitVehicle>
      = moshi.adapter(TransitListEntryWithReferencesTransitVehicle::class.java, emptySet(), "data")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("VehicleForTripMethodResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): VehicleForTripMethodResponse {
    var currentTime: Long? = null
    var version: Int? = null
    var status: Status? = null
    var code: Int? = null
    var text: String? = null
    // The local is named data_ and not data. Error messages report data_ as the property name and
    // "data" as the JSON key.
    var data_: TransitListEntryWithReferencesTransitVehicle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the key is not in options, for example an extra "foo":[1,2] member.
      // Its name and its whole value are skipped, so the loop goes on to the next key.
      when (reader.selectName(options)) {
        0 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
            "currentTime", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        4 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        5 -> data_ = transitListEntryWithReferencesTransitVehicleAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The ?: throw checks run in parameter order, so when several keys are missing the error names
    // the first one, starting with currentTime.
    return VehicleForTripMethodResponse(
        currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime",
            reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VehicleForTripMethodResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is fixed. A round trip drops any extra input keys, because fromJson
    // skipped them.
    writer.beginObject()
    writer.name("currentTime")
    longAdapter.toJson(writer, value_.currentTime)
    writer.name("version")
    intAdapter.toJson(writer, value_.version)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("data")
    transitListEntryWithReferencesTransitVehicleAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
