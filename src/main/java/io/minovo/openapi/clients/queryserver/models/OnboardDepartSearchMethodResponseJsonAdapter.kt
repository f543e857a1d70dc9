/*
 * Converts between JSON objects and OnboardDepartSearchMethodResponse with Moshi. fromJson reads
 * each known key into a local nullable holder through a delegate adapter. It builds the response
 * only once all six fields have been seen, and toJson writes the six keys in a fixed order. The
 * delegate adapters are resolved from the Moshi instance once, at construction, and reused on
 * every call; the int adapter serves both version and code. An explicit JSON null or an absent key
 * ends in an exception rather than a default.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardDepartSearchMethodResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OnboardDepartSearchMethodResponse>() {
  /**
   * selectName returns the position of the matched key in this list, and the branches in fromJson
   * are numbered 0 to 5 by that position, so reordering the names here means renumbering those
   * branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("currentTime", "version", "status", "code", "text", "data")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "currentTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val transitListEntryWithReferencesTransitVehicleAdapter:
      JsonAdapter<TransitListEntryWithReferencesTransitVehicle> =
      moshi.adapter(TransitListEntryWithReferencesTransitVehicle::class.java, emptySet(), "data")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("OnboardDepartSearchMethodResponse").append(')') }

  /**
   * Each local stays null until its key is read, and a key that repeats in the input overwrites
   * the earlier value. An explicit null is rejected as it is read, so a null left after the loop
   * means the key was absent.
   */
  override fun fromJson(reader: JsonReader): OnboardDepartSearchMethodResponse {
    var currentTime: Long? = null
    var version: Int? = null
    var status: Status? = null
    var code: Int? = null
    var text: String? = null
    var data: TransitListEntryWithReferencesTransitVehicle? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> currentTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
            "currentTime", reader)

        1 -> version = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)

        2 -> status = this.statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)

        3 -> code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)

        4 -> text = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)

        5 -> data =
            this.transitListEntryWithReferencesTransitVehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key is dropped with its whole value, nested objects included, so extra
          // fields in the input do not stop parsing.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, leaving the reader positioned after this object for the caller.
    reader.endObject()
    // The checks run in field order, so when several keys are missing the error names the first
    // one: input {"text":"ok"} fails on currentTime.
    return OnboardDepartSearchMethodResponse(
        currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime",
        reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OnboardDepartSearchMethodResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is non-nullable, so all six keys are written on each call, in the same order
    // as options.
    writer.beginObject()
    writer.name("currentTime")
    this.longAdapter.toJson(writer, value_.currentTime)
    writer.name("version")
    this.intAdapter.toJson(writer, value_.version)
    writer.name("status")
    this.statusAdapter.toJson(writer, value_.status)
    writer.name("code")
    this.intAdapter.toJson(writer, value_.code)
    writer.name("text")
    this.stringAdapter.toJson(writer, value_.text)
    writer.name("data")
    this.transitListEntryWithReferencesTransitVehicleAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
