/*
 * Maps TransitStopStyle to and from a JSON object with optional "colors", "type" and "image"
 * fields, each handled by a nullable delegate adapter obtained from Moshi. fromJson accepts the
 * fields in any order and records which ones it has seen in a bitmask. When all three appear, it
 * calls the constructor directly. Otherwise it looks up the Kotlin default-argument constructor by
 * reflection and passes it the mask, so fields that were never seen take their declared defaults.
 * toJson writes all three names every time.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransitStopStyleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitStopStyle>() {
  /**
   * The order of these names sets the index that selectName returns, so it must match the branches
   * of the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("colors", "type", "image")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "colors")

  private val nullableTypeAdapter: JsonAdapter<TransitStopStyle.Type?> =
      moshi.adapter(TransitStopStyle.Type::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "image")

  /**
   * The reflective constructor lookup is cached here after first use; concurrent first calls may
   * each do the lookup before one of them stores it.
   */
  @Volatile
  private var constructorRef: Constructor<TransitStopStyle>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"TransitStopStyle"})"

  override fun fromJson(reader: JsonReader): TransitStopStyle {
    var colors: List<String>? = null
    var type: TransitStopStyle.Type? = null
    var image: String? = null
    // Every bit starts set, and reading a field clears its bit even when the JSON value is null,
    // so any bit still set marks a parameter left to its default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // colors
          colors = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          // type
          type = nullableTypeAdapter.fromJson(reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          // image
          image = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only colors and image are read, mask is -1 and ~0x1 and ~0x4 = 0xfffffffa;
    // bit 0x2 is still set, so type is defaulted through the reflective path.
    return if (mask == 0xfffffff8.toInt()) {
      // All parameters present - invoke the constructor directly.
      TransitStopStyle(
        colors = colors,
        type = type,
        image = image
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransitStopStyle> =this.constructorRef ?:
          TransitStopStyle::class.java.getDeclaredConstructor(List::class.java, TransitStopStyle.Type::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
      colors,
      type,
      image,
      mask,
      /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitStopStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("colors")
    nullableListOfStringAdapter.toJson(writer, value_.colors)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value_.type)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.endObject()
  }
}
