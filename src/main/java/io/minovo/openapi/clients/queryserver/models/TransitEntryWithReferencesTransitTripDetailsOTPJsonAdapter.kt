/*
 * Converts TransitEntryWithReferencesTransitTripDetailsOTP to and from a JSON object using child
 * adapters obtained once from Moshi. fromJson reads the keys in any order, skips unknown ones, and
 * records in mask0 whether references was seen. That record decides between the primary
 * constructor and Kotlin's default-argument constructor, which is found by reflection and kept in
 * constructorRef. toJson writes the four keys back in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitEntryWithReferencesTransitTripDetailsOTPJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitEntryWithReferencesTransitTripDetailsOTP>() {
  /**
   * The position of each name is the number selectName yields in fromJson, so the when branches
   * must follow this order: limitExceeded, entry, class, references.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limitExceeded", "entry", "class",
      "references")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
          emptySet(), "limitExceeded")

  private val transitTripDetailsOTPAdapter: JsonAdapter<TransitTripDetailsOTP> =
      moshi.adapter(TransitTripDetailsOTP::class.java, emptySet(), "entry")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
      moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  /**
   * The constructor is cached after the first lookup, which happens when an object without
   * references arrives. Volatile publishes it to other threads; concurrent first calls may each
   * look it up, with the same result.
   */
  @Volatile
  private var constructorRef: Constructor<TransitEntryWithReferencesTransitTripDetailsOTP>? = null

  /**
   * The capacity 69 is the exact length of the result: 21 prefix characters, the 47-character
   * class name and one parenthesis.
   */
  override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("TransitEntryWithReferencesTransitTripDetailsOTP")
          .append(')')
  }


  override fun fromJson(reader: JsonReader): TransitEntryWithReferencesTransitTripDetailsOTP {
    var limitExceeded: Boolean? = null
    var entry: TransitTripDetailsOTP? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // All bits start set; only bit 3 (0x8), the fourth parameter references, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          limitExceeded = booleanAdapter.fromJson(reader)
          // An explicit JSON null for a required key throws at once, whereas an absent key is
          // reported after the object ends.
          if (limitExceeded == null) {
              throw Util.unexpectedNull("limitExceeded",
                  "limitExceeded", reader)
          }
        }
        1 -> {
          entry = transitTripDetailsOTPAdapter.fromJson(reader)
          if (entry == null) {
              throw Util.unexpectedNull("entry", "entry",
                  reader)
          }
        }
        2 -> {
          propertyClass = stringAdapter.fromJson(reader)
          if (propertyClass == null) {
              throw Util.unexpectedNull("propertyClass",
                  "class", reader)
          }
        }
        3 -> {
          references = nullableTransitReferencesAdapter.fromJson(reader)
          // Any references key clears the bit, including one whose value is JSON null.
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with references read, mask0 is 0xfffffff7 and the primary constructor gets the
    // value directly; with no references key, mask0 stays -1 and the else branch runs. If a key
    // repeats, its last value is used.
    if (mask0 == 0xfffffff7.toInt()) {
      return TransitEntryWithReferencesTransitTripDetailsOTP(
        limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded",
            "limitExceeded", reader),
        entry = entry ?: throw Util.missingProperty("entry", "entry",
            reader),
        propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass",
            "class", reader),
        references = references
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TransitEntryWithReferencesTransitTripDetailsOTP::class.java.getDeclaredConstructor(
          Boolean::class.javaPrimitiveType,
          TransitTripDetailsOTP::class.java,
          String::class.java,
          TransitReferences::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 with bit 3 set tells the constructor to ignore the passed null references and apply
      // the declared default; the final null fills the marker parameter.
      return localConstructor.newInstance(
          limitExceeded ?: throw Util.missingProperty("limitExceeded",
            "limitExceeded", reader),
          entry ?: throw Util.missingProperty("entry", "entry", reader),
          propertyClass ?: throw Util.missingProperty("propertyClass",
            "class", reader),
          references,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitEntryWithReferencesTransitTripDetailsOTP?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limitExceeded")
    booleanAdapter.toJson(writer, value_.limitExceeded)
    writer.name("entry")
    transitTripDetailsOTPAdapter.toJson(writer, value_.entry)
    writer.name("class")
    stringAdapter.toJson(writer, value_.propertyClass)
    writer.name("references")
    // A null references still goes through its adapter after the name is written.
    nullableTransitReferencesAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
