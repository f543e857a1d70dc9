/*
 * Converts TransitEntryWithReferencesTransitMetadata to and from JSON with Moshi, delegating each
 * field to a sub-adapter built once in the constructor. fromJson collects keys in any order into
 * nullable locals, then builds the object directly or, if "references" never appeared, through
 * Kotlin's reflected default-argument constructor. toJson writes the four keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class TransitEntryWithReferencesTransitMetadataJsonAdapter(
        moshi: Moshi
): JsonAdapter<TransitEntryWithReferencesTransitMetadata>() {
    /**
     * Indexes returned by selectName follow this order (0 limitExceeded, 1 entry, 2 class, 3
     * references) and must match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitExceeded", "entry",
        "class", "references")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "limitExceeded")
    private val transitMetadataAdapter: JsonAdapter<TransitMetadata> =
        moshi.adapter<TransitMetadata>(TransitMetadata::class.java, emptySet(),
        "entry")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "propertyClass")
    private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
        moshi.adapter<TransitReferences?>(TransitReferences::class.java, emptySet(),
        "references")

    /**
     * Default-argument constructor, looked up on first need; concurrent first calls may each look
     * it up, and whichever is stored is reused later.
     */
    @Volatile
    private var constructorRef: Constructor<TransitEntryWithReferencesTransitMetadata>? = null

    /**
     * Capacity 63 is the exact length: 21 for "GeneratedJsonAdapter(", 41 for the class name, 1
     * for ')'.
     */
    override fun toString(): String = buildString(63) {
            append("GeneratedJsonAdapter(").append("TransitEntryWithReferencesTransitMetadata")
            append(')') }

    override fun fromJson(reader: JsonReader): TransitEntryWithReferencesTransitMetadata {
        var limitExceeded: Boolean? = null
        var entry: TransitMetadata? = null
        var propertyClass: String? = null
        var references: TransitReferences? = null
        // All bits start set; bit 3 (value 8) stands for the fourth parameter, references, still
        // wanting its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails at once; a repeated key overwrites the
                    // earlier value.
                    limitExceeded = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("limitExceeded", "limitExceeded", reader)
                    }
                1 -> {
                    entry = transitMetadataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("entry", "entry", reader)
                    }
                2 -> {
                    propertyClass = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("propertyClass", "class", reader)
                    }
                3 -> {
                    // An explicit JSON null still counts as present and clears the bit, giving the
                    // same null as the default.
                    references = nullableTransitReferencesAdapter.fromJson(reader)
                    // Clear the default bit for "references"
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when references was read does -1 become 0xfffffff7, allowing the plain constructor;
        // missing required keys are reported here, after the whole object is consumed.
        if (mask0 == 0xfffffff7.toInt()) {
            return TransitEntryWithReferencesTransitMetadata(
                limitExceeded = limitExceeded ?: throw
                    Util.missingProperty("limitExceeded", "limitExceeded", reader),
                entry = entry ?: throw Util.missingProperty("entry", "entry", reader),
                propertyClass = propertyClass ?: throw
                    Util.missingProperty("propertyClass", "class", reader),
                references = references
            )
        } else {
            // For example, an object without "references" leaves mask0 at -1, so the synthetic
            // constructor receives the mask and fills in the default for the set bit.
            val localConstructorRef = constructorRef ?:
                    TransitEntryWithReferencesTransitMetadata::class.java.getDeclaredConstructor(
                        Boolean::class.java,
                        TransitMetadata::class.java, String::class.java,
                        TransitReferences::class.java,
                        Int::class.java, 
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // Arguments follow the declared order: four properties, the mask, then null for the
            // marker parameter.
            return localConstructorRef.newInstance(
                limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
                entry ?: throw Util.missingProperty("entry", "entry", reader),
                propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
                references,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransitEntryWithReferencesTransitMetadata?):
            Unit {
        // This adapter on its own cannot emit a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limitExceeded")
        booleanAdapter.toJson(writer, value_.limitExceeded)
        writer.name("entry")
        transitMetadataAdapter.toJson(writer, value_.entry)
        writer.name("class")
        stringAdapter.toJson(writer, value_.propertyClass)
        // The key is always named; whether a null value keeps it in the output depends on the
        // writer's serializeNulls setting.
        writer.name("references")
        nullableTransitReferencesAdapter.toJson(writer, value_.references)
        writer.endObject()
    }
}
