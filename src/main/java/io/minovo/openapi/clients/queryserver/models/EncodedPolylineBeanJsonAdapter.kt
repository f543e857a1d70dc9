/*
 * Converts EncodedPolylineBean to and from a JSON object with keys points, length and levels.
 * fromJson gathers each field into a local and skips unknown keys. It then builds the bean through
 * the primary constructor when levels was read, and otherwise through a cached default-argument
 * constructor driven by a bit mask. toJson writes all three keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class EncodedPolylineBeanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EncodedPolylineBean>() {
  /**
   * selectName returns an index into this list, so this order fixes the branch numbers 0, 1 and 2
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("points", "length", "levels")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "points")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "length")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "levels")

  /**
   * Filled by the first reflective lookup and reused after that; Volatile makes the stored value
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<EncodedPolylineBean>? = null

  /**
   * 41 is the exact length of the result: 21 prefix characters, 19 name characters and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("EncodedPolylineBean").append(')')
    }

  override fun fromJson(reader: JsonReader): EncodedPolylineBean {
    var points: String? = null
    var length: Int? = null
    var levels: String? = null
    // All bits start set, meaning every defaulted parameter takes its default; reading levels
    // clears bit 2 (value 4), which leaves 0xFFFFFFFB.
    var mask0 = -1
     reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for points or length fails here at once, while an absent key fails
        // later as a missing property.
        0 -> points = stringAdapter.fromJson(reader) ?: throw unexpectedNull("points", "points",
            reader)
        1 -> length = intAdapter.fromJson(reader) ?: throw unexpectedNull("length", "length",
            reader)
        2 -> {
          levels = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
      }
    }
     reader.endObject()
    // Every defaulted property was read, so the primary constructor can be used directly.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      return EncodedPolylineBean(
        points = points ?: throw missingProperty("points", "points", reader),
        length = length ?: throw missingProperty("length", "length", reader),
        levels = levels
      )
    }
    // mask0 fills the trailing int parameter, so its set bits pick defaults, and the marker
    // argument selects this constructor over the primary one.
    val localConstructor: Constructor<EncodedPolylineBean> =
        this.constructorRef ?: EncodedPolylineBean::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        points ?: throw missingProperty("points", "points", reader),
        length ?: throw missingProperty("length", "length", reader),
        levels,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: EncodedPolylineBean?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
     writer.beginObject()
    writer.name("points")
    stringAdapter.toJson(writer, value_.points)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.name("levels")
    nullableStringAdapter.toJson(writer, value_.levels)
     writer.endObject()
  }
}
