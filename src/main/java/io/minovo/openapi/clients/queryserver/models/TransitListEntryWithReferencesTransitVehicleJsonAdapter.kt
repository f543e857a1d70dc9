/*
 * Maps TransitListEntryWithReferencesTransitVehicle to and from a JSON object with the keys list,
 * outOfRange, limitExceeded, class and references. Each value is read and written by an adapter
 * resolved from the Moshi instance when this adapter is built. fromJson collects values into
 * locals, rejects absent or null required fields, and records in mask0 whether references
 * appeared, which decides whether to use the primary constructor or the default-argument one held
 * in constructorRef.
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
 * JSON adapter for [TransitListEntryWithReferencesTransitVehicle].
 */
public class TransitListEntryWithReferencesTransitVehicleJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitListEntryWithReferencesTransitVehicle>() {
  /**
   * Positions here are the numbers selectName hands to the when below; reordering them would put
   * values in the wrong fields.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("list", "outOfRange", "limitExceeded", "class", "references")

  private val listOfTransitVehicleAdapter: JsonAdapter<List<TransitVehicle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitVehicle::class.java),
      emptySet(), "list")

  /**
   * One adapter serves both outOfRange and limitExceeded.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "outOfRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
      moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  /**
   * Stays null until a JSON object lacks references, then holds the reflective constructor for
   * reuse.
   */
  @Volatile
  private var constructorRef: Constructor<TransitListEntryWithReferencesTransitVehicle>? = null

  /**
   * 66 is the exact length: 21 for the prefix, 44 for the class name, 1 for ')'.
   */
  override fun toString(): String = buildString(66) {
      append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitVehicle").append(')') }

  override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitVehicle {
    var list: List<TransitVehicle>? = null
    var outOfRange: Boolean? = null
    var limitExceeded: Boolean? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // Starts as -1; only bit 4 (0x10), for references, is ever cleared, so the final value is -1
    // or 0xffffffef.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws unexpectedNull, naming the Kotlin property and its JSON
            // key, before any later field is read.
            list = listOfTransitVehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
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
            // Marks references as given, so a present JSON null is kept rather than replaced by
            // the default.
            mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys are skipped with their whole value, nested objects included, so extra
            // fields are tolerated.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when references was present; then all five arguments are known and no defaults
    // are needed.
    if (mask0 == 0xffffffef.toInt()) {
        return TransitListEntryWithReferencesTransitVehicle(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            outOfRange = outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
            limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
            propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
            references = references
        )
    } else {
        // Parameter types must match the Kotlin default-argument constructor exactly: five
        // properties, then the int mask and the marker type.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?:
            (TransitListEntryWithReferencesTransitVehicle::class.java.getDeclaredConstructor(List::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, TransitReferences::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it })
        // Required fields are checked here too, so a missing one throws missingProperty; mask0
        // still set at bit 4 makes references fall back to null.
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
   * Writes every key, including references when it is null, in the same order the options list
   * names them.
   */
  override fun toJson(writer: JsonWriter, value_: TransitListEntryWithReferencesTransitVehicle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTransitVehicleAdapter.toJson(writer, value_.list)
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
