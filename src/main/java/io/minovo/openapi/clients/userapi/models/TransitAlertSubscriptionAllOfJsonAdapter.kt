/*
 * Converts TransitAlertSubscriptionAllOf to and from a JSON object whose only recognized key is
 * "id". fromJson matches names against the options table, skips all others, and builds the object
 * after the closing brace, while toJson writes the single pair.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TransitAlertSubscriptionAllOfJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitAlertSubscriptionAllOf>() {
  /**
   * selectName returns index 0 of this table for "id" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): TransitAlertSubscriptionAllOf {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once, and a repeated key simply overwrites the earlier
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key is detected only here, after the whole object has been consumed.
    return TransitAlertSubscriptionAllOf(
        id = id ?: throw missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TransitAlertSubscriptionAllOf?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TransitAlertSubscriptionAllOf").append(')')
    }
}
