/*
 * Maps the references-method result to and from JSON under the keys "limitExceeded", "entry",
 * "class" and "references". fromJson reads keys in any order, skips unknown ones, and records in a
 * bit mask whether the optional "references" key appeared. If it did, the data class constructor
 * is called directly. If not, the Kotlin synthetic defaults constructor is found by reflection,
 * cached in constructorRef, and invoked so that references takes its declared default. toJson
 * writes all four keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TransitEntryWithReferencesReferencesMethodResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitEntryWithReferencesReferencesMethodResult>() {
    /**
     * Indices 0 to 3 follow this order and select the branches in fromJson; -1 marks a name not
     * listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("limitExceeded", "entry", "class",
            "references")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "limitExceeded")

    private val referencesMethodResultAdapter: JsonAdapter<ReferencesMethodResult> =
        moshi.adapter(ReferencesMethodResult::class.java, emptySet(), "entry")

    /**
     * Fills propertyClass from the "class" key, so the error calls below pass both names.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "propertyClass")

    /**
     * This is the only nullable adapter, so a JSON null for references is accepted rather than
     * rejected.
     */
    private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
        moshi.adapter(TransitReferences::class.java, emptySet(), "references")

    @Volatile
    private var constructorRef: Constructor<TransitEntryWithReferencesReferencesMethodResult>? = null

    public override fun toString(): String = "GeneratedJsonAdapter(TransitEntryWithReferencesReferencesMethodResult)"

    public override fun fromJson(reader: JsonReader): TransitEntryWithReferencesReferencesMethodResult {
        var limitExceeded: Boolean? = null
        var entry: ReferencesMethodResult? = null
        var propertyClass: String? = null
        var references: TransitReferences? = null

        // -1 sets every bit, which means "use the default" for each defaultable parameter; reading
        // references clears bit 3 (value 8), the bit Kotlin's synthetic constructor gives to the
        // fourth parameter.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> limitExceeded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limitExceeded",
                        "limitExceeded", reader)
                1 -> entry = referencesMethodResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entry",
                        "entry", reader)
                // The error names the property propertyClass and the JSON key class, so messages
                // point at the key found in the input.
                2 -> propertyClass = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("propertyClass",
                        "class", reader)
                3 -> {
                    references = nullableTransitReferencesAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null still counts as supplied.
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffff7 (-9) means references was present; for example, input ending in
        // "references":null takes this branch with references null, while input without the key
        // keeps the mask at -1 and takes the reflective branch.
        if (mask == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TransitEntryWithReferencesReferencesMethodResult(
                limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded",
                        reader),
                entry = entry ?: throw Util.missingProperty("entry", "entry", reader),
                propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
                references = references
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TransitEntryWithReferencesReferencesMethodResult> =
                this.constructorRef ?: TransitEntryWithReferencesReferencesMethodResult::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, ReferencesMethodResult::class.java, String::class.java, TransitReferences::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the lookup so later calls skip getDeclaredConstructor. The parameter
                    // types passed to it list the four properties, then the int mask and the
                    // marker type of the synthetic constructor, and they must track any change to
                    // the properties.
                    this.constructorRef = it
                }
            // Required fields are still checked before the call, so a missing one throws here too;
            // the mask tells the constructor to use the default for references, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded", reader),
                entry ?: throw Util.missingProperty("entry", "entry", reader),
                propertyClass ?: throw Util.missingProperty("propertyClass", "class", reader),
                references,
                mask,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, `value`: TransitEntryWithReferencesReferencesMethodResult?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("limitExceeded")
        booleanAdapter.toJson(writer, `value`.limitExceeded)
        writer.name("entry")
        referencesMethodResultAdapter.toJson(writer, `value`.entry)
        writer.name("class")
        stringAdapter.toJson(writer, `value`.propertyClass)
        // references is written even when null, through the nullable adapter; whether the null
        // pair appears in the output follows the writer's serializeNulls setting.
        writer.name("references")
        nullableTransitReferencesAdapter.toJson(writer, `value`.references)
        writer.endObject()
    }
}
