/*
 * Converts ScheduleForStopOTPMethodResponse to and from a JSON object with six required fields,
 * handing each field's value to an adapter taken from the Moshi instance given to the constructor.
 * fromJson stores fields in nullable locals as their names arrive, in any order, and skips names
 * it does not know. It builds the object only after the closing brace, so a field that is null or
 * absent ends in an exception. toJson writes the same six names in a fixed order and refuses a
 * null value rather than writing JSON null.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class ScheduleForStopOTPMethodResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScheduleForStopOTPMethodResponse>() {
  /**
   * The position of each name here is the index that selectName returns, so 0 is currentTime and 5
   * is data; reordering this list means reordering the when branches in fromJson to match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currentTime", "version", "status",
      "code", "text", "data")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
      emptySet(), "currentTime")

  /**
   * This one Int adapter serves both version and code; the "version" string only labels the
   * lookup.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "version")

  private val statusAdapter: JsonAdapter<Status> = moshi.adapter(Status::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val transitEntryWithReferencesTransitScheduleAdapter:
      JsonAdapter<TransitEntryWithReferencesTransitSchedule> =
      moshi.adapter(TransitEntryWithReferencesTransitSchedule::class.java, emptySet(), "data")

  /**
   * A capacity of 54 is exactly 21 characters for "GeneratedJsonAdapter(", 32 for the type name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ScheduleForStopOTPMethodResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ScheduleForStopOTPMethodResponse {
    var currentTime: Long? = null
    var version: Int? = null
    var status: Status? = null
    var code: Int? = null
    var text: String? = null
    var data_: TransitEntryWithReferencesTransitSchedule? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> currentTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("currentTime",
            "currentTime", reader)

        1 -> version = intAdapter.fromJson(reader) ?: throw unexpectedNull("version", "version",
            reader)

        2 -> status = statusAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status",
            reader)

        3 -> code = intAdapter.fromJson(reader) ?: throw unexpectedNull("code", "code", reader)

        4 -> text = stringAdapter.fromJson(reader) ?: throw unexpectedNull("text", "text", reader)

        5 -> data_ = transitEntryWithReferencesTransitScheduleAdapter.fromJson(reader) ?:
            throw unexpectedNull("data_", "data", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue has to follow skipName so the reader stops at the next name; for example,
          // {"extra":[1,2]} drops the whole array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so if version and text are both absent the error names
    // version; data is reported under both its local name data_ and its JSON name data.
    return ScheduleForStopOTPMethodResponse(
        currentTime = currentTime ?: throw missingProperty("currentTime", "currentTime", reader),
        version = version ?: throw missingProperty("version", "version", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        code = code ?: throw missingProperty("code", "code", reader),
        text = text ?: throw missingProperty("text", "text", reader),
        data = data_ ?: throw missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ScheduleForStopOTPMethodResponse?):
      Unit {
    // Callers that need to write null must wrap this adapter with nullSafe().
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
    transitEntryWithReferencesTransitScheduleAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
