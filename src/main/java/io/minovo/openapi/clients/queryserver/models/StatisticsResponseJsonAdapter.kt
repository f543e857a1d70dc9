/*
 * Maps StatisticsResponse to and from a JSON object whose only field is a required string called
 * result. Reading ignores other names and throws if result is null or never appears; writing
 * outputs just that one field.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

public class StatisticsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StatisticsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "result")

  /**
   * 40 = 21 characters for "GeneratedJsonAdapter(" + 18 for "StatisticsResponse" + 1 for ")".
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StatisticsResponse").append(')') }

  public override fun fromJson(reader: JsonReader): StatisticsResponse {
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 only for result and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> result = stringAdapter.fromJson(reader) ?: throw unexpectedNull("result", "result",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input such as {} or {"other":1}, result stays null here and missingProperty throws.
    return StatisticsResponse(
        result = result ?: throw missingProperty("result", "result", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StatisticsResponse?): Unit {
    // Null input throws, so wrap this adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
