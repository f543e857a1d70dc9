/*
 * Moshi adapter that reads and writes PlaceFavoriteItem as a JSON object. fromJson collects each
 * known key into a local, throws when id, latitude, longitude or addressType holds an explicit
 * null, and clears one mask bit per optional string key it meets. After the object ends, a fully
 * populated mask goes to the primary constructor. Otherwise the reflective default-arguments
 * constructor is used, looked up once and kept in constructorRef. toJson emits all ten keys in the
 * order of the options list.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaceFavoriteItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceFavoriteItem>() {
  /**
   * selectName returns the position in this list, which is why the when branches are numbered 0 to
   * 9 in the same order; keys not here return -1.
   */
  private val options = JsonReader.Options.of("id", "latitude", "longitude",
      "addressType", "displayName", "placeId", "address1", "address2", "searchTerm", "vertex")

  /**
   * Used only for the required id; a null result signals an explicit JSON null, which is rejected.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java,
      kotlin.collections.emptySet(), "id")

  private val floatAdapter = moshi.adapter<Float>(Float::class.java,
      kotlin.collections.emptySet(), "latitude")

  private val addressTypeAdapter =
      moshi.adapter<AddressType>(AddressType::class.java, kotlin.collections.emptySet(),
      "addressType")

  /**
   * Shared by displayName and the other five nullable strings; the name argument only labels the
   * adapter.
   */
  private val nullableStringAdapter = moshi.adapter<String?>(String::class.java,
      kotlin.collections.emptySet(), "displayName")

  /**
   * Cached across calls; volatile lets a reference stored by one thread be seen by others, and a
   * lost race just repeats the lookup.
   */
  @Volatile
  private var constructorRef:
      Constructor<PlaceFavoriteItem>? = null

  override fun toString(): String = StringBuilder(39).append("GeneratedJsonAdapter(").append("PlaceFavoriteItem").append(')').toString()

  override fun fromJson(reader: JsonReader): PlaceFavoriteItem {
    // Starts with every bit set; bits 4 to 9 belong to displayName, placeId, address1, address2,
    // searchTerm and vertex and are cleared when that key appears.
    var mask0 = -1
    var id: String? = null
    var latitude: Float? = null
    var longitude: Float? = null
    var addressType: AddressType? = null
    var displayName: String? = null
    var placeId: String? = null
    var address1: String? = null
    var address2: String? = null
    var searchTerm: String? = null
    var vertex: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             id = stringAdapter.fromJson(reader)
             // Explicit null is an error at the key itself; a missing id is reported only after
             // the whole object has been read.
             if (id == null) {
                 throw Util.unexpectedNull("id", "id",
                     reader)
             }
        }
        1 -> {
             latitude = floatAdapter.fromJson(reader)
             if (latitude == null) {
                 throw Util.unexpectedNull("latitude", "latitude",
                     reader)
             }
        }
        2 -> {
             longitude = floatAdapter.fromJson(reader)
             if (longitude == null) {
                 throw Util.unexpectedNull("longitude", "longitude",
                     reader)
             }
        }
        3 -> {
             addressType = addressTypeAdapter.fromJson(reader)
             if (addressType == null) {
                 throw Util.unexpectedNull("addressType", "addressType",
                     reader)
             }
        }
        4 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          // Cleared even for a JSON null, so the null is passed on instead of the property
          // default.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          placeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          address1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          address2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          searchTerm = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          vertex = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
             // Unknown name, skip it.
             reader.skipName()
             // Both calls are needed: skipName consumes the unknown key and skipValue its whole
             // value, nested objects included, so the loop resumes at the next key.
             reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc0f is -1 with bits 4 to 9 cleared, reached only when all six optional keys were
    // read. If the JSON lacks vertex alone, mask0 is 0xfffffe0f and the reflective path is taken.
    if (mask0 == 0xfffffc0f.toInt()) {
      // Required values are checked again because their keys may never have appeared, which the
      // loop cannot detect.
      return PlaceFavoriteItem(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          latitude = latitude ?: throw Util.missingProperty("latitude",
              "latitude", reader),
          longitude = longitude ?: throw Util.missingProperty("longitude",
              "longitude", reader),
          addressType = addressType ?: throw Util.missingProperty("addressType",
              "addressType", reader),
          displayName = displayName,
          placeId = placeId,
          address1 = address1,
          address2 = address2,
          searchTerm = searchTerm,
          vertex = vertex
      )
    } else {
      // Looks up the constructor Kotlin emits for default arguments: ten properties, an int mask
      // and a marker type, matching the order used in newInstance.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PlaceFavoriteItem> = this.constructorRef ?:
          PlaceFavoriteItem::class.java.getDeclaredConstructor(String::class.java,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, AddressType::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 make the constructor substitute declared defaults for the absent
      // optional fields; the final null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
          longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
          addressType ?: throw Util.missingProperty("addressType", "addressType", reader),
          displayName,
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
   * Nullable fields are emitted unconditionally; the writer's serializeNulls setting decides
   * whether null values show up.
   */
  override fun toJson(writer: JsonWriter, value_: PlaceFavoriteItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    floatAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value_.longitude)
    writer.name("addressType")
    addressTypeAdapter.toJson(writer, value_.addressType)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value_.displayName)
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
