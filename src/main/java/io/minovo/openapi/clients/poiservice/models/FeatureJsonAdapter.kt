/*
 * Reads and writes Feature as a JSON object with keys type, geometry and properties, each handed
 * to an adapter looked up once from the Moshi instance. Keys may arrive in any order. Their values
 * wait in nullable locals until endObject, and then the constructor call turns any absent key into
 * a missing-property error.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
  /**
   * The order here fixes the indices matched below: 0 is type, 1 is geometry and 2 is properties,
   * while -1 means the key is not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type","geometry","properties")

  private val typeAdapter: JsonAdapter<Feature.Type> =
      moshi.adapter(Feature.Type::class.java, emptySet(), "type")

  private val pointAdapter: JsonAdapter<Point> =
      moshi.adapter(Point::class.java, emptySet(), "geometry")

  private val poiPropertiesAdapter: JsonAdapter<PoiProperties> =
      moshi.adapter(PoiProperties::class.java, emptySet(), "properties")

  /**
   * Capacity 29 is 21 prefix characters plus 7 for Feature plus the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Feature")
      append(')')
  }

  override fun fromJson(reader: JsonReader): Feature {
      reader.beginObject()
      var _type: Feature.Type? = null
      var _geometry: Point? = null
      var _properties: PoiProperties? = null

      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 ->
                  _type = typeAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("type", "type",
                                  reader)
              1 ->
                  _geometry = pointAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("geometry",
                          "geometry", reader)
              2 ->
                  _properties = poiPropertiesAdapter.fromJson(reader)
                      ?: throw Util.unexpectedNull("properties",
                          "properties", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipValue also skips a nested object or array, so unknown keys with structured
                  // values do not break parsing.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return Feature(
              type = _type ?: throw Util.missingProperty("type", "type", reader),
              geometry = _geometry ?: throw Util.missingProperty("geometry", "geometry",
                          reader),
              properties = _properties ?: throw Util.missingProperty("properties",
                          "properties", reader)
          )
  }

  /**
   * Writes all three keys in a fixed order whatever order they were read in. A null Feature is
   * rejected, so callers that need nulls must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Feature?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("type")
      typeAdapter.toJson(writer, value_.type)
      writer.name("geometry")
      pointAdapter.toJson(writer, value_.geometry)
      writer.name("properties")
      poiPropertiesAdapter.toJson(writer, value_.properties)
      writer.endObject()
  }
}
