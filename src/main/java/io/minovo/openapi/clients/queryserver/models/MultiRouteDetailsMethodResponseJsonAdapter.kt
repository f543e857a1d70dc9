/*
 * Converts MultiRouteDetailsMethodResponse to and from JSON, where all six fields are required.
 * fromJson stores each known key in a nullable local and fails at once if a present key holds JSON
 * null. After the object closes, it builds the response and fails if any key never appeared.
 * toJson writes the six fields in a fixed order using the same per-type adapters.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MultiRouteDetailsMethodResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MultiRouteDetailsMethodResponse>() {
  /**
   * The position of each name is the branch number in fromJson, from currentTime at 0 to data at
   * 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status",
      "code", "text", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "currentTime")

  /**
   * Shared by version and code, since both are Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val transitListEntryWithReferencesTransitRouteDetailsAdapter: JsonAdapter<TransitListEntryWithReferencesTransitRouteDetails> = moshi.adapter(TransitListEntryWithReferencesTransitRouteDetails::class.java, emptySet(),
      "data")

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("MultiRouteDetailsMethodResponse").append(')') }

  override fun fromJson(reader: JsonReader): MultiRouteDetailsMethodResponse {
        // Nullable locals let the code tell a key that has not been seen yet apart from a read
        // value; a repeated key overwrites the earlier one.
        var currentTime: Long? = null
        var version: Int? = null
        var status: Status? = null
        var code: Int? = null
        var text: String? = null
        var dataValue: TransitListEntryWithReferencesTransitRouteDetails? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            // A key that is present but holds JSON null throws here, naming both the property and
            // the JSON key, instead of reaching the missing-property check below.
            0 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
                "currentTime", reader)
            1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                reader)
            2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                reader)
            3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
            4 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                reader)
            5 -> dataValue =
                transitListEntryWithReferencesTransitRouteDetailsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("data_", "data", reader)
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                // Unknown keys are consumed along with their values, so extra server fields do not
                // break parsing.
                reader.skipValue()
            }
            }
        }
        reader.endObject()
        // Runs only after endObject, so every key has had its chance to appear; the first local
        // still null, in parameter order, throws missingProperty. Example: an object with every
        // key except text fails on text.
        return MultiRouteDetailsMethodResponse(
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            data = dataValue ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

  override fun toJson(writer: JsonWriter, value_: MultiRouteDetailsMethodResponse?) {
    if (value_ == null) {
      // A null response object is rejected here; nullable writes go through nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    transitListEntryWithReferencesTransitRouteDetailsAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
