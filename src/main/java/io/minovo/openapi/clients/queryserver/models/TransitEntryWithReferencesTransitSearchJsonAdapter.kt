/*
 * Reads and writes TransitEntryWithReferencesTransitSearch as a JSON object through Moshi, with
 * one child adapter per property created from the Moshi instance at construction. fromJson accepts
 * keys in any order, skips unknown ones and fails on null or missing values for limitExceeded,
 * entry and class. Whether "references" was seen selects the plain constructor or a reflectively
 * found one that fills in its default. toJson emits the four keys in fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitEntryWithReferencesTransitSearchJsonAdapter(moshi: Moshi) :
    JsonAdapter<TransitEntryWithReferencesTransitSearch>() {

    /**
     * selectName returns the position of a matched key in this list, 0 to 3, or -1 when the key is
     * not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitExceeded", "entry", "class",
            "references")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "limitExceeded")

    private val transitSearchAdapter: JsonAdapter<TransitSearch> = moshi.adapter(TransitSearch::class.java,
            emptySet(), "entry")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "propertyClass")

    private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
            moshi.adapter(TransitReferences::class.java, emptySet(), "references")

    @Volatile
    private var constructorRef: Constructor<TransitEntryWithReferencesTransitSearch>? = null

    /**
     * 61 is the exact length: a 21-character prefix, the 39-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("TransitEntryWithReferencesTransitSearch").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitEntryWithReferencesTransitSearch {
        var limitExceeded: Boolean? = null
        var entry: TransitSearch? = null
        var propertyClass: String? = null
        var references: TransitReferences? = null
        // All bits start set; only bit 3, for the references parameter, is ever cleared, and only
        // when that key is read.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier local, so the last occurrence in the object wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    limitExceeded = booleanAdapter.fromJson(reader)
                    if (limitExceeded == null) {
                        throw Util.unexpectedNull("limitExceeded", "limitExceeded", reader)
                    }
                }
                1 -> {
                    entry = transitSearchAdapter.fromJson(reader)
                    if (entry == null) {
                        throw Util.unexpectedNull("entry", "entry", reader)
                    }
                }
                2 -> {
                    propertyClass = stringAdapter.fromJson(reader)
                    if (propertyClass == null) {
                        throw Util.unexpectedNull("propertyClass", "class", reader)
                    }
                }
                3 -> {
                    references = nullableTransitReferencesAdapter.fromJson(reader)
                    // Presence, not non-nullness, clears the bit: "references": null still sends
                    // the call down the direct constructor path.
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Both the unmatched name and its whole value, including nested objects or
                    // arrays, are consumed so the next hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff7 is -1 with bit 3 cleared, meaning every parameter was supplied and no default
        // is needed.
        if (mask0 == 0xfffffff7.toInt()) {
            return TransitEntryWithReferencesTransitSearch(
                limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded",
                        reader),
                entry = entry ?: throw Util.missingProperty("entry", "entry", reader),
                propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
                references = references
            )
        } else {
            // The lookup lists the four property types followed by the int mask and the marker
            // type, matching the extra parameters of the default-filling constructor.
            val localConstructor =
                    constructorRef ?: TransitEntryWithReferencesTransitSearch::class.java.getDeclaredConstructor(
                Boolean::class.java,
                TransitSearch::class.java,
                String::class.java,
                TransitReferences::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // Passing mask0 of -1 leaves bit 3 set, so references takes its declared null default;
            // missing required values still throw before construction.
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

    override fun toJson(writer: JsonWriter,
            value: TransitEntryWithReferencesTransitSearch?) {
        // This adapter writes only non-null objects; nullable targets need the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limitExceeded")
        booleanAdapter.toJson(writer, value.limitExceeded)
        writer.name("entry")
        transitSearchAdapter.toJson(writer, value.entry)
        writer.name("class")
        stringAdapter.toJson(writer, value.propertyClass)
        writer.name("references")
        nullableTransitReferencesAdapter.toJson(writer, value.references)
        writer.endObject()
    }
}
