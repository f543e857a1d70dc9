/*
 * Moshi adapter that turns a JSON object into PlaceFavoriteItemAllOf and back. fromJson reads keys
 * in any order into locals and rejects explicit nulls for latitude, longitude and addressType. It
 * tracks in a bit mask which of the five optional strings appeared, then builds the object through
 * the primary constructor or a cached default-arguments constructor. toJson writes all eight keys
 * in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceFavoriteItemAllOfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceFavoriteItemAllOf>() {
  /**
   * Position in this list is the index selectName returns, so the when branches below must keep
   * the same order; unlisted names yield -1.
   */
  private val options = JsonReader.Options.of("latitude", "longitude",
      "addressType", "placeId", "address1", "address2", "searchTerm", "vertex")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, kotlin.collections.emptySet(), "latitude")

  private val addressTypeAdapter: JsonAdapter<AddressType> = moshi.adapter(AddressType::class.java, kotlin.collections.emptySet(), "addressType")

  /**
   * One adapter serves all five optional string fields and turns JSON null into Kotlin null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "placeId")

  /**
   * Filled on first use of the default-arguments path and reused afterwards; a race between
   * threads only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PlaceFavoriteItemAllOf>? = null

  override fun toString(): String = StringBuilder(44).append("GeneratedJsonAdapter(").append("PlaceFavoriteItemAllOf").append(')').toString()

  override fun fromJson(reader: JsonReader): PlaceFavoriteItemAllOf {
    var latitude: Float? = null
    var longitude: Float? = null
    var addressType: AddressType? = null
    var placeId: String? = null
    var address1: String? = null
    var address2: String? = null
    var searchTerm: String? = null
    var vertex: String? = null
    // All bits start set; bits 3 to 7 are cleared as placeId, address1, address2, searchTerm and
    // vertex are read, so a bit still set means that key was absent.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key present with a null value fails here; an absent key is caught after the loop by
        // missingProperty.
        0 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        1 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        2 -> addressType = addressTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("addressType",
            "addressType", reader)
        3 -> {
          placeId = nullableStringAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit null replaces the property's
          // default.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          address1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          address2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          searchTerm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          vertex = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff07 is -1 with bits 3 to 7 cleared, meaning every optional key was seen; with only
    // placeId present mask0 is 0xfffffff7 and the else branch runs.
    if (mask0 == 0xffffff07.toInt()) {
      return PlaceFavoriteItemAllOf(
          latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          addressType = addressType ?: throw Util.missingProperty("addressType", "addressType",
              reader),
          placeId = placeId,
          address1 = address1,
          address2 = address2,
          searchTerm = searchTerm,
          vertex = vertex
      )
    } else {
      // The parameter list is the constructor Kotlin generates for default arguments: the eight
      // properties, an int mask and a trailing marker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlaceFavoriteItemAllOf> = this.constructorRef ?:
          PlaceFavoriteItemAllOf::class.java.getDeclaredConstructor(Float::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, AddressType::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Bits still set in mask0 make that constructor use the declared defaults for those optional
      // parameters; null fills the marker slot.
      return localConstructor.newInstance(
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          addressType ?: throw Util.missingProperty("addressType", "addressType", reader),
          placeId,
          address1,
          address2,
          searchTerm,
          vertex,
          mask0,
          null
      )
    }
  }

  /**
   * Null optional fields are still written; whether null reaches the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PlaceFavoriteItemAllOf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    floatAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value_.longitude)
    writer.name("addressType")
    addressTypeAdapter.toJson(writer, value_.addressType)
    writer.name("placeId")
    nullableStringAdapter.toJson(writer, value_.placeId)
    writer.name("address1")
    nullableStringAdapter.toJson(writer, value_.address1)
    writer.name("address2")
    nullableStringAdapter.toJson(writer, value_.address2)
    writer.name("searchTerm")
    nullableStringAdapter.toJson(writer, value_.searchTerm)
    writer.name("vertex")
    nullableStringAdapter.toJson(writer, value_.vertex)
    writer.endObject()
  }
}
