/*
 * Reads and writes SearchMethodResponse as a JSON object with six required fields, using field
 * adapters obtained from the given Moshi instance. While reading, values go into nullable locals
 * in whatever order the names appear, and unknown names are discarded. Construction waits until
 * the object is closed, and a null or missing field throws at that point. Writing emits the six
 * names in a fixed order and fails on a null value.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class SearchMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchMethodResponse>() {
  /**
   * Each name's index is what selectName returns and what the when branches in fromJson match on,
   * so the two lists must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status",
      "code", "text", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "currentTime")

  /**
   * version and code share this Int adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val transitEntryWithReferencesTransitSearchAdapter:
      JsonAdapter<TransitEntryWithReferencesTransitSearch> =
      moshi.adapter(TransitEntryWithReferencesTransitSearch::class.java, emptySet(), "data")

  /**
   * 42 = 21 characters for "GeneratedJsonAdapter(" + 20 for "SearchMethodResponse" + 1 for ")".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("SearchMethodResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SearchMethodResponse {
    var currentTime: Long? = null
    var version: Int? = null
    var status: Status? = null
    var code: Int? = null
    var text: String? = null
    var data_: TransitEntryWithReferencesTransitSearch? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null throws right away, but an absent name is only caught after
      // endObject; if a name appears twice, the later value is kept.
      when (reader.selectName(options)) {
        0 -> currentTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("currentTime",
            "currentTime", reader)

        1 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
            reader)

        2 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)

        3 -> code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)

        4 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)

        5 -> data_ = transitEntryWithReferencesTransitSearchAdapter.fromJson(reader) ?:
            throw unexpectedNull("data_", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps the reader aligned on the next name, even
          // when the unknown value is a nested object.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first absent field in argument order is the one reported; for example, an object holding
    // only currentTime fails on version.
    return SearchMethodResponse(
        currentTime = currentTime ?: throw missingProperty("currentTime", "currentTime", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        code = code ?: throw missingProperty("code", "code", reader),
        text = text ?: throw missingProperty("text", "text", reader),
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SearchMethodResponse?): Unit {
    // Writing null needs the nullSafe() wrapper.
    if (value_ == null) {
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
    transitEntryWithReferencesTransitSearchAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
