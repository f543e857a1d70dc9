/*
 * Reads and writes FeatureCollection as a JSON object with keys type and features, handing each
 * value to an adapter looked up once from the given Moshi at construction. fromJson gathers the
 * fields in any order into nullable locals and skips unknown keys. It builds the object only after
 * the closing brace, so both keys must be present and non-null or it throws.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeatureCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureCollection>() {
  /**
   * selectName returns the index into this list, 0 for type and 1 for features, or -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type","features")

  private val typeAdapter: JsonAdapter<FeatureCollection.Type> =
      moshi.adapter(FeatureCollection.Type::class.java, emptySet(), "type")

  private val listOfFeatureAdapter: JsonAdapter<List<Feature>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Feature::class.java), emptySet(), "features")

  /**
   * Capacity 39 is the exact length: 21 characters for the prefix, 17 for FeatureCollection and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FeatureCollection")
      append(')')
  }

  override fun fromJson(reader: JsonReader): FeatureCollection {
      reader.beginObject()
      var _type: FeatureCollection.Type? = null
      var _features: List<Feature>? = null

      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A repeated key overwrites the earlier value, while an explicit JSON null throws at
              // once instead of leaving the field unset.
              0 ->
                  _type = typeAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("type", "type",
                                  reader)
              1 ->
                  _features = listOfFeatureAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("features",
                          "features", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return FeatureCollection(
              type = _type ?: throw Util.missingProperty("type", "type", reader),
              features = _features ?: throw Util.missingProperty("features", "features",
                          reader)
          )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureCollection?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("type")
      typeAdapter.toJson(writer, value_.type)
      writer.name("features")
      listOfFeatureAdapter.toJson(writer, value_.features)
      writer.endObject()
  }
}
