/*
 * Converts a TransitScheduleGroup to and from a JSON object with three required string members.
 * fromJson matches each key against the options table, keeps each value in a nullable local and
 * skips unknown keys. It builds the object only after endObject, so a missing key and an explicit
 * null both fail, but at different points. toJson writes the same three keys in a fixed order.
 * Both directions share the one string adapter, which is looked up from Moshi once, when the
 * adapter is constructed.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class TransitScheduleGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitScheduleGroup>() {
  /**
   * The indexes 0, 1 and 2 from selectName map to the when branches in fromJson, so reordering
   * these names would send values into the wrong locals.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "headsign",
      "description")

  /**
   * All three fields share this adapter, even though the lookup is labelled with "groupId".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "groupId")

  /**
   * The capacity is exact: 21 characters for the prefix, plus 20 for the type name, plus 1 for the
   * closing parenthesis, gives 42.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TransitScheduleGroup").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitScheduleGroup {
    var groupId: String? = null
    var headsign: String? = null
    var description: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key is only caught when the object is
        // built.
        0 -> groupId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("groupId", "groupId",
            reader)
        1 -> headsign = stringAdapter.fromJson(reader) ?: throw unexpectedNull("headsign",
            "headsign", reader)
        2 -> description = stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
            "description", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader on the next name; without it the value
          // would be read as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value wins, because each branch overwrites its local.
    return TransitScheduleGroup(
        groupId = groupId ?: throw missingProperty("groupId", "groupId", reader),
        headsign = headsign ?: throw missingProperty("headsign", "headsign", reader),
        description = description ?: throw missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitScheduleGroup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("headsign")
    stringAdapter.toJson(writer, value_.headsign)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
