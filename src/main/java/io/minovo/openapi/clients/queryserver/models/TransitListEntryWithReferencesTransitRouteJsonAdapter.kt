/*
 * Reads and writes TransitListEntryWithReferencesTransitRoute as a JSON object with the same five
 * keys, where list holds TransitRoute items. Child adapters for the list, the booleans, the class
 * string and the optional references come from Moshi when the adapter is created. Parsing fills
 * local variables, skips unknown names, and fails on an explicit null for list, outOfRange,
 * limitExceeded or class. Required keys that never appeared fail once the object ends. A bit mask
 * then decides whether the plain constructor or the reflective default-argument constructor builds
 * the object.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransitListEntryWithReferencesTransitRouteJsonAdapter(moshi: Moshi) : JsonAdapter<TransitListEntryWithReferencesTransitRoute>() {
  /**
   * Positions 0 to 4 here are the numbers matched in fromJson, so adding or moving a name means
   * changing those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "outOfRange", "limitExceeded",
      "class", "references")

  private val listOfTransitRouteAdapter: JsonAdapter<List<TransitRoute>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitRoute::class.java),
      emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "outOfRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
      moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  @Volatile
  private var constructorRef: Constructor<TransitListEntryWithReferencesTransitRoute>? = null

  /**
   * 64 characters: 21 for the prefix, 42 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitRoute")
      append(')') }

  override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitRoute {
    var list: List<TransitRoute>? = null
    var outOfRange: Boolean? = null
    var limitExceeded: Boolean? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // All bits start set, meaning use the default; bit 4 stands for the references parameter and
    // is the only one this method clears.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unknown name gives -1; a key seen twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          // list was declared non-null and doesn't accept null. However, Moshi can bypass that
          // so we make sure here that wasn't bypassed.
          list = listOfTransitRouteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
        }
        1 -> {
          // outOfRange was declared non-null and doesn't accept null. However, Moshi can bypass
          // that so we make sure here that wasn't bypassed.
          outOfRange = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("outOfRange", "outOfRange", reader)
        }
        2 -> {
          // limitExceeded was declared non-null and doesn't accept null. However, Moshi can bypass
          // that so we make sure here that wasn't bypassed.
          limitExceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitExceeded", "limitExceeded", reader)
        }
        3 -> {
          // propertyClass was declared non-null and doesn't accept null. However, Moshi can bypass
          // that so we make sure here that wasn't bypassed.
          propertyClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propertyClass", "class", reader)
        }
        4 -> {
          references = nullableTransitReferencesAdapter.fromJson(reader)
          // -1 and 0x10.inv() gives -17; an explicit JSON null for references still clears the
          // bit, so null is passed rather than the default.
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
    // -17 means references was read, so the constructor can be called directly with named
    // arguments.
    if (mask0 == 0x00000010.inv()) {
        @Suppress("UNCHECKED_CAST")
        return TransitListEntryWithReferencesTransitRoute(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            outOfRange = outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
            limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
            propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
            references = references)
    }
    // Without references, the Kotlin synthetic constructor is needed: properties, then an Int
    // mask, then a DefaultConstructorMarker; getDeclaredConstructor runs only until constructorRef
    // holds a value.
    val localConstructor: Constructor<TransitListEntryWithReferencesTransitRoute> =
        this.constructorRef ?:
        TransitListEntryWithReferencesTransitRoute::class.java.getDeclaredConstructor(List::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
        TransitReferences::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Missing required fields throw here just as above; mask0 of -1 lets the constructor supply
    // references' default, and null stands in the marker parameter.
    return localConstructor.newInstance(
        list ?: throw Util.missingProperty("list", "list", reader),
        outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
        limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
        propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
        references,
        mask0,
        null
    )
  }

  /**
   * A null value_ throws instead of writing JSON null; nullSafe() wraps this adapter when nulls
   * must be written.
   */
  override fun toJson(writer: JsonWriter, value_: TransitListEntryWithReferencesTransitRoute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTransitRouteAdapter.toJson(writer, value_.list)
    writer.name("outOfRange")
    booleanAdapter.toJson(writer, value_.outOfRange)
    writer.name("limitExceeded")
    booleanAdapter.toJson(writer, value_.limitExceeded)
    // propertyClass goes out under the JSON key class, the same key fromJson reads it from.
    writer.name("class")
    stringAdapter.toJson(writer, value_.propertyClass)
    writer.name("references")
    nullableTransitReferencesAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
