/*
 * Converts RouteDetailsForStopMethodResponse to and from JSON with Moshi. Delegate adapters for
 * each field type are looked up once, in the constructor, and both directions reuse them. Reading
 * matches keys against a fixed option table and collects values into nullable locals. It builds
 * the object only after the closing brace, once all six keys have been seen. Writing emits the six
 * keys in a fixed order and has no null handling of its own.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RouteDetailsForStopMethodResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<RouteDetailsForStopMethodResponse>() {
  /**
   * The key order fixes the indices that selectName returns, so the when branches 0 to 5 must stay
   * in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "currentTime", 
      "version", 
      "status", 
      "code", 
      "text", 
      "data"
  )

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "currentTime")

  /**
   * Both version and code use this adapter, since both are plain Int fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val transitListEntryWithReferencesTransitRouteAdapter:
      JsonAdapter<TransitListEntryWithReferencesTransitRoute> =
      moshi.adapter(TransitListEntryWithReferencesTransitRoute::class.java, emptySet(), "data")

  /**
   * A capacity of 55 fits the result exactly: 21 characters of prefix, 33 of class name and the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RouteDetailsForStopMethodResponse")
      append(')')
  }

  override fun fromJson(reader: JsonReader): RouteDetailsForStopMethodResponse {
    var currentTime: Long? = null
    var version: Int? = null
    var status: Status? = null
    var code: Int? = null
    var text: String? = null
    var data_: TransitListEntryWithReferencesTransitRoute? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, because its branch simply assigns again.
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here with an exception naming the
        // field, instead of waiting for the missing-property check.
        0 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
            "currentTime", reader)
        1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        4 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        5 -> data_ = transitListEntryWithReferencesTransitRouteAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and that is reported as a missing property
    // only after the object has been closed.
    return RouteDetailsForStopMethodResponse(
        currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime",
            reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RouteDetailsForStopMethodResponse?) {
    if (value_ == null) {
      // To write a null response, wrap this adapter with nullSafe; otherwise the call fails at
      // once.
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
    transitListEntryWithReferencesTransitRouteAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
