/*
 * Converts TransitListEntryWithReferencesTransitRouteDetails to and from a JSON object with the
 * keys list, outOfRange, limitExceeded, class and references. Each value is handed to a child
 * adapter that the Moshi instance supplies at construction. fromJson gathers values into local
 * nullables. It rejects an explicit null on a required key at once, and an absent required key
 * only after the object closes. It then builds the result through the primary constructor or, when
 * references never appeared, through Kotlin's default-argument constructor, which it finds by
 * reflection and caches.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TransitListEntryWithReferencesTransitRouteDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<TransitListEntryWithReferencesTransitRouteDetails>() {
  /**
   * selectName returns the index in this list, so the when branches in fromJson must follow this
   * order: 0 list, 1 outOfRange, 2 limitExceeded, 3 class, 4 references.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list", "outOfRange", "limitExceeded", "class", "references")

  private val listOfTransitRouteDetailsAdapter: JsonAdapter<List<TransitRouteDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitRouteDetails::class.java),
      emptySet(), "list")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "outOfRange")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
      moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  @Volatile
  private var constructorRef: Constructor<TransitListEntryWithReferencesTransitRouteDetails>? =
      null

  /**
   * Capacity 71 is 21 prefix characters, 49 for the class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(71) {
      append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitRouteDetails")
      append(')') }

  override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitRouteDetails {
    var list: List<TransitRouteDetails>? = null
    var outOfRange: Boolean? = null
    var limitExceeded: Boolean? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // Each set bit asks the synthetic constructor to use that parameter's default; only bit 4
    // (0x10, references) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> {
          // list was declared non-null and doesn't accept null. However, Moshi can bypass that
          // so we make sure here that wasn't bypassed.
          list = listOfTransitRouteDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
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
          // Clearing bit 4 turns -1 into -17, which records that references was present even if
          // its value was JSON null, so the explicit value wins over the default.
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
    // With references present every argument is known, so the ordinary constructor is used;
    // required fields still null throw missingProperty naming both the Kotlin and the JSON name.
    if (mask0 == 0x00000010.inv()) {
        @Suppress("UNCHECKED_CAST")
        return TransitListEntryWithReferencesTransitRouteDetails(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            outOfRange = outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
            limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
            propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
            references = references)
    }
    // Looks up the constructor Kotlin generates for default arguments: the five properties, an Int
    // mask and a DefaultConstructorMarker; racing threads may each look it up and store it.
    val localConstructor: Constructor<TransitListEntryWithReferencesTransitRouteDetails> =
        this.constructorRef ?:
        TransitListEntryWithReferencesTransitRouteDetails::class.java.getDeclaredConstructor(List::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
        TransitReferences::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // mask0 is still -1 here, so references takes its declared default; the trailing null fills
    // the marker slot.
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
   * Writes the five keys in options order; a null references becomes a JSON null, which a writer
   * with serializeNulls off omits together with its name.
   */
  override fun toJson(writer: JsonWriter, value_: TransitListEntryWithReferencesTransitRouteDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    listOfTransitRouteDetailsAdapter.toJson(writer, value_.list)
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
