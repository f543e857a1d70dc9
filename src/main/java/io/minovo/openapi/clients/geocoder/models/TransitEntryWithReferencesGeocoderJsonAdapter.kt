/*
 * Reads and writes a TransitEntryWithReferencesGeocoder as a JSON object with the keys entry,
 * references and class, passing each value to a delegate adapter taken from the given Moshi. While
 * reading, fromJson records in an int mask whether class was seen. If it was, fromJson calls the
 * constructor directly. If it was not, fromJson calls the synthetic defaults constructor, which it
 * finds by reflection once and keeps in constructorRef. toJson always writes the three keys in the
 * same order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import io.minovo.openapi.clients.queryserver.models.TransitReferences

import java.lang.reflect.Constructor

class TransitEntryWithReferencesGeocoderJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitEntryWithReferencesGeocoder>() {
  /**
   * The index of each name here is the case number used in fromJson: 0 for entry, 1 for
   * references, 2 for class.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entry", "references", "class")

  private val geocoderDataAdapter: JsonAdapter<GeocoderData> =
    moshi.adapter<GeocoderData>(GeocoderData::class.java, emptySet(), "entry")

  private val transitReferencesAdapter: JsonAdapter<TransitReferences> =
    moshi.adapter<TransitReferences>(TransitReferences::class.java, emptySet(), "references")

  /**
   * The JSON key class is stored in the Kotlin property propertyClass, and unlike the other two
   * delegates this adapter accepts null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter<String?>(String::class.java, emptySet(), "propertyClass")

  /**
   * The capacity of 56 is the exact length of the text this builds.
   */
  override fun toString(): String = buildString(56) {
    append("GeneratedJsonAdapter(").append("TransitEntryWithReferencesGeocoder").append(')')
  }

  @Volatile
  private var constructorRef: Constructor<TransitEntryWithReferencesGeocoder>? = null

  override fun fromJson(reader: JsonReader): TransitEntryWithReferencesGeocoder {
    var entry: GeocoderData? = null
    var references: TransitReferences? = null
    var propertyClass: String? = null
    // Starts with every bit set, which means use the default; only bit 2 (value 4), which stands
    // for propertyClass, is ever cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          entry = geocoderDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entry", "entry", reader)
        }

        1 -> {
          references =
            transitReferencesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("references", "references", reader)
        }

        2 -> {
          // A JSON null here still counts as present, so propertyClass becomes null instead of
          // taking its default.
          propertyClass = nullableStringAdapter.fromJson(reader)
          // Clear the bit of propertyClass to mark it as present.
          mask = mask and 0xfffffffb.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when class is present, mask becomes -1 with bit 4 cleared, which is -5, equal to
    // 0xfffffffb, so the direct call runs; when class is absent, mask stays -1 and the reflective
    // branch runs.
    return if (mask == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      TransitEntryWithReferencesGeocoder(
        entry = entry ?: throw Util.missingProperty("entry", "entry", reader),
        references = references ?: throw Util.missingProperty("references", "references", reader),
        propertyClass = propertyClass,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes DefaultConstructorMarker)
      val localConstructor: Constructor<TransitEntryWithReferencesGeocoder> =
        this.constructorRef ?: TransitEntryWithReferencesGeocoder::class.java.getDeclaredConstructor(GeocoderData::class.java, TransitReferences::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the trailing null fills the DefaultConstructorMarker slot; entry and references must
      // still be present here.
      localConstructor.newInstance(
        entry ?: throw Util.missingProperty("entry", "entry", reader),
        references ?: throw Util.missingProperty("references", "references", reader),
        propertyClass,
        mask,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TransitEntryWithReferencesGeocoder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entry")
    geocoderDataAdapter.toJson(writer, value_.entry)
    writer.name("references")
    transitReferencesAdapter.toJson(writer, value_.references)
    writer.name("class")
    nullableStringAdapter.toJson(writer, value_.propertyClass)
    writer.endObject()
  }
}
