/*
 * Reads and writes ReferencesMethodErrors as a JSON object with four string-list keys, all served
 * by one list adapter from Moshi. fromJson fills four nullable locals, skips unknown keys and then
 * demands every one. toJson writes all four in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ReferencesMethodErrorsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReferencesMethodErrors>() {
  /**
   * Positions here match the selectName branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("agencyIds", "alertIds",
      "routeIds", "stopIds")

  /**
   * One adapter serves all four fields because they share the type List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "agencyIds")

  override fun toString(): String {
    // 44 is the exact length of "GeneratedJsonAdapter(ReferencesMethodErrors)".
    val string = buildString(44) {
      append("GeneratedJsonAdapter(")
      append("ReferencesMethodErrors")
      append(')')
    }
    return string
  }

  override fun fromJson(reader: JsonReader): ReferencesMethodErrors {
    reader.beginObject()

    var agencyIds: List<String>? = null
    var alertIds: List<String>? = null
    var routeIds: List<String>? = null
    var stopIds: List<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any list throws immediately, and a repeated key keeps the last value.
          agencyIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("agencyIds",
              "agencyIds", reader)
        }
        1 -> {
          alertIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("alertIds",
              "alertIds", reader)
        }
        2 -> {
          routeIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("routeIds",
              "routeIds", reader)
        }
        3 -> {
          stopIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("stopIds",
              "stopIds", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no defaults there is no mask path. An object lacking "stopIds", for example, fails here
    // with missingProperty instead of yielding an empty list.
    return ReferencesMethodErrors(
        agencyIds = agencyIds ?: throw missingProperty("agencyIds", "agencyIds", reader),
        alertIds = alertIds ?: throw missingProperty("alertIds", "alertIds", reader),
        routeIds = routeIds ?: throw missingProperty("routeIds", "routeIds", reader),
        stopIds = stopIds ?: throw missingProperty("stopIds", "stopIds", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReferencesMethodErrors?) {
    // Null is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("agencyIds")
    listOfStringAdapter.toJson(writer, value_.agencyIds)
    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)
    writer.name("routeIds")
    listOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("stopIds")
    listOfStringAdapter.toJson(writer, value_.stopIds)
    writer.endObject()
  }
}
