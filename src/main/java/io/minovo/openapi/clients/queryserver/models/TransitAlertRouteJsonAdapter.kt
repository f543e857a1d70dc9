/*
 * Converts TransitAlertRoute values to and from JSON objects keyed routeId, stopIds, header and
 * effectType, handing each value to an adapter fetched from the Moshi instance at construction.
 * Reading fills nullable locals in whatever key order arrives and builds the object only after the
 * closing brace; writing always emits the four keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransitAlertRouteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransitAlertRoute>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * routeId up to 3 for effectType, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("routeId", "stopIds", "header",
      "effectType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "routeId")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "stopIds")

  private val translatedStringAdapter: JsonAdapter<TranslatedString> =
      moshi.adapter(TranslatedString::class.java, emptySet(), "header")

  private val effectTypeAdapter: JsonAdapter<EffectType> = moshi.adapter(EffectType::class.java,
      emptySet(), "effectType")

  /**
   * Capacity 39 is the exact built length: 21 for the prefix, 17 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TransitAlertRoute").append(')') }

  override fun fromJson(reader: JsonReader): TransitAlertRoute {
    var routeId: String? = null
    var stopIds: List<String>? = null
    var header: TranslatedString? = null
    var effectType: EffectType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice simply overwrites the earlier value, so the last one wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once instead of being treated as an absent key.
        0 -> routeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeId",
            "routeId", reader)
        1 -> stopIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopIds",
            "stopIds", reader)
        2 -> header = translatedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header",
            "header", reader)
        3 -> effectType = effectTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectType",
            "effectType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so both the name and its whole value
          // must be skipped before the loop can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in parameter order, so an empty object fails on routeId before any other key is
    // reported.
    return TransitAlertRoute(
        routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
        stopIds = stopIds ?: throw Util.missingProperty("stopIds", "stopIds", reader),
        header = header ?: throw Util.missingProperty("header", "header", reader),
        effectType = effectType ?: throw Util.missingProperty("effectType", "effectType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitAlertRoute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each value is written by the same adapter that fromJson reads it with.
    writer.beginObject()
    writer.name("routeId")
    stringAdapter.toJson(writer, value_.routeId)
    writer.name("stopIds")
    listOfStringAdapter.toJson(writer, value_.stopIds)
    writer.name("header")
    translatedStringAdapter.toJson(writer, value_.header)
    writer.name("effectType")
    effectTypeAdapter.toJson(writer, value_.effectType)
    writer.endObject()
  }
}
