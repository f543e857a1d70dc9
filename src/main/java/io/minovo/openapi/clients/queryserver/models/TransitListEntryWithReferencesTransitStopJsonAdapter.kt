/*
 * Converts TransitListEntryWithReferencesTransitStop objects to and from JSON objects keyed list,
 * outOfRange, limitExceeded, class and references, passing each value to a per-type adapter taken
 * from Moshi at construction. fromJson gathers fields in any key order, throws if a required one
 * is missing or null, and uses a bitmask to choose between the plain constructor and Kotlin's
 * default-argument constructor. toJson writes the five keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [TransitListEntryWithReferencesTransitStop].
 */
public class TransitListEntryWithReferencesTransitStopJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitListEntryWithReferencesTransitStop>() {
  /**
   * selectName returns the index of a matched name, so branches 0 to 4 below must stay in this
   * order; the JSON key "class" fills propertyClass.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("list", "outOfRange", "limitExceeded", "class", "references")

  private val listOfTransitStopAdapter: JsonAdapter<List<TransitStop>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitStop::class.java),
      emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "outOfRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
      moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  /**
   * Cached on first use of the default-argument path; volatile so other threads see the stored
   * value, and a racing first call only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TransitListEntryWithReferencesTransitStop>? = null

  /**
   * Capacity 63 is 21 for the prefix, 41 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitStop").append(')') }

  override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitStop {
    var list: List<TransitStop>? = null
    var outOfRange: Boolean? = null
    var limitExceeded: Boolean? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // All bits set means "use the default"; clearing bit 4 (0x10) records that references, the
    // fifth parameter, was present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A repeated key overwrites the earlier value, while an explicit JSON null for this
            // required field throws at once.
            list = listOfTransitStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                "list", reader)
        }
        1 -> {
            outOfRange = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outOfRange",
                "outOfRange", reader)
        }
        2 -> {
            limitExceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitExceeded",
                "limitExceeded", reader)
        }
        3 -> {
            propertyClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propertyClass",
                "class", reader)
        }
        4 -> {
            references = nullableTransitReferencesAdapter.fromJson(reader)
            // Cleared even for a JSON null, so an explicit null is passed instead of the default.
            mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffef is -1 with only bit 4 cleared, so every parameter was supplied and the ordinary
    // constructor suffices.
    if (mask0 == 0xffffffef.toInt()) {
        return TransitListEntryWithReferencesTransitStop(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            outOfRange = outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
            limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
            propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
            references = references
        )
    } else {
        // This constructor takes the five properties, an int mask and a marker; bits still set
        // make it apply the declared default, null for references.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            (TransitListEntryWithReferencesTransitStop::class.java.getDeclaredConstructor(List::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, TransitReferences::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it })
        return localConstructor.newInstance(
            list ?: throw Util.missingProperty("list", "list", reader),
            outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
            limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
            propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
            references,
            mask0,
             /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Rejects null; wrapping with nullSafe() is how null gets written.
   */
  override fun toJson(writer: JsonWriter, value_: TransitListEntryWithReferencesTransitStop?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTransitStopAdapter.toJson(writer, value_.list)
    writer.name("outOfRange")
    booleanAdapter.toJson(writer, value_.outOfRange)
    writer.name("limitExceeded")
    booleanAdapter.toJson(writer, value_.limitExceeded)
    writer.name("class")
    stringAdapter.toJson(writer, value_.propertyClass)
    writer.name("references")
    nullableTransitReferencesAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
