/*
 * Maps TransitEntryWithReferencesTransitArrivalsAndDepartures to and from a JSON object with
 * Moshi, following the same flow as the response adapter but with a TransitArrivalsAndDepartures
 * entry. fromJson fills nullable locals from known keys and fails on missing or null required
 * fields. It uses mask0 to choose between the generated constructor and the Kotlin defaults
 * constructor. toJson emits the same four keys in option order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitEntryWithReferencesTransitArrivalsAndDeparturesJsonAdapter(moshi: Moshi) :
        JsonAdapter<TransitEntryWithReferencesTransitArrivalsAndDepartures>() {
  private val options: JsonReader.Options =
          JsonReader.Options.of("limitExceeded", "entry", "class", "references")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "limitExceeded")

  private val transitArrivalsAndDeparturesAdapter: JsonAdapter<TransitArrivalsAndDepartures> =
          moshi.adapter(TransitArrivalsAndDepartures::class.java, emptySet(), "entry")

  /**
   * The last argument gives the Kotlin property name, while the JSON key is "class".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "propertyClass")

  private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
          moshi.adapter(TransitReferences::class.java, emptySet(), "references")

  /**
   * Filled lazily on the first parse that lacks "references", then reused.
   */
  @Volatile
  private var constructorRef:
          Constructor<TransitEntryWithReferencesTransitArrivalsAndDepartures>? = null

  override fun toString(): String = buildString(76) {
      append("GeneratedJsonAdapter(").append("TransitEntryWithReferencesTransitArrivalsAndDepartures").append(')')
      }

  override
          fun fromJson(reader: JsonReader): TransitEntryWithReferencesTransitArrivalsAndDepartures {
    var limitExceeded: Boolean? = null
    var entry: TransitArrivalsAndDepartures? = null
    var propertyClass: String? = null
    var references: TransitReferences? = null
    // -1 sets every bit; only bit 3, for references, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for a key outside the list.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields do not fail the parse.
          reader.skipValue()
        }
        0 -> {
          limitExceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "limitExceeded", "limitExceeded", reader)
        }
        1 -> {
          // A null from the adapter means the JSON value was null, which the non-null entry field
          // cannot hold.
          entry = transitArrivalsAndDeparturesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "entry", "entry", reader)
        }
        2 -> {
          propertyClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "propertyClass", "class", reader)
        }
        3 -> {
          references = nullableTransitReferencesAdapter.fromJson(reader)
          // 0xfffffff7 has only bit 3 clear, so this records that references was present, even
          // when its value was null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // This holds only when references was seen; then every parameter is known and the normal
    // constructor is called.
    if (mask0 == 0xfffffff7.toInt()) {
      return TransitEntryWithReferencesTransitArrivalsAndDepartures(
          limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded",
              "limitExceeded", reader),
          entry = entry ?: throw Util.missingProperty("entry", "entry", reader),
          propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class",
              reader),
          references = references
      )
    } else {
      // The defaults constructor takes the four fields, an Int mask and a marker; it is found by
      // reflection because Kotlin code cannot call it directly.
      @Suppress("UNCHECKED_CAST") 
      val localConstructor: Constructor<TransitEntryWithReferencesTransitArrivalsAndDepartures> =
          this.constructorRef ?:
          TransitEntryWithReferencesTransitArrivalsAndDepartures::class.java.getDeclaredConstructor(Boolean::class.java,
          TransitArrivalsAndDepartures::class.java, String::class.java, TransitReferences::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked here; with mask0 still -1, references takes its default
      // of null.
      return localConstructor.newInstance(
          limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
          entry ?: throw Util.missingProperty("entry", "entry", reader),
          propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
          references,
          mask0,
          null
      )
    }
  }

  override
          fun toJson(writer: JsonWriter, value_: TransitEntryWithReferencesTransitArrivalsAndDepartures?) {
    // Writing needs an object to read fields from, so a null value throws.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limitExceeded")
    booleanAdapter.toJson(writer, value_.limitExceeded)
    writer.name("entry")
    transitArrivalsAndDeparturesAdapter.toJson(writer, value_.entry)
    writer.name("class")
    stringAdapter.toJson(writer, value_.propertyClass)
    writer.name("references")
    nullableTransitReferencesAdapter.toJson(writer, value_.references)
    writer.endObject()
  }
}
