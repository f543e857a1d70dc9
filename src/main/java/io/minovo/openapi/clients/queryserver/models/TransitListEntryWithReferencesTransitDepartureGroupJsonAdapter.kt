/*
 * Converts between JSON objects and TransitListEntryWithReferencesTransitDepartureGroup instances
 * using Moshi. At construction it gets four value adapters from the Moshi instance, and fromJson
 * and toJson share them with the name table. fromJson collects each field into a local variable.
 * It then builds the object with the plain constructor, or with the Kotlin defaults constructor
 * when references was absent; that constructor is looked up once and cached.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TransitListEntryWithReferencesTransitDepartureGroupJsonAdapter(moshi: Moshi) : JsonAdapter<TransitListEntryWithReferencesTransitDepartureGroup>() {
    /**
     * Names are matched by position, so this order must stay in step with the when branches in
     * fromJson: 0 list, 1 outOfRange, 2 limitExceeded, 3 class, 4 references.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "outOfRange",
        "limitExceeded", "class", "references")

    private val listOfTransitDepartureGroupAdapter: JsonAdapter<List<TransitDepartureGroup>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TransitDepartureGroup::class.java), emptySet(), "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "outOfRange")

    /**
     * Reads the JSON key "class", which is stored as propertyClass because class is a Kotlin
     * keyword.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "propertyClass")

    private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
        moshi.adapter(TransitReferences::class.java, emptySet(), "references")

    /**
     * Cache for the synthetic defaults constructor, filled on first use and volatile so other
     * threads see the stored value; threads that race here may each do the lookup and store the
     * same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TransitListEntryWithReferencesTransitDepartureGroup>? = null

    public override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitDepartureGroup")
            .append(')')
    }

    public override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitDepartureGroup {
        var list: List<TransitDepartureGroup>? = null
        var outOfRange: Boolean? = null
        var limitExceeded: Boolean? = null
        var propertyClass: String? = null
        var references: TransitReferences? = null
        // Bit mask for the defaults constructor, where a set bit means the parameter takes its
        // default; it starts at -1 (all bits set), and only bit 4, for references, is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values instead of causing a
                    // failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws JsonDataException at once; a
                    // repeated key overwrites the earlier value.
                    list = listOfTransitDepartureGroupAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                }
                1 -> {
                    outOfRange = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("outOfRange", "outOfRange", reader)
                }
                2 -> {
                    limitExceeded = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("limitExceeded", "limitExceeded", reader)
                }
                3 -> {
                    propertyClass = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("propertyClass", "class", reader)
                }
                4 -> {
                    // An explicit null is accepted and still counts as present, so bit 4 (0x10) is
                    // cleared either way.
                    references = nullableTransitReferencesAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if references was read, -1 and 0xffffffef gives 0xffffffef, so the plain
        // constructor runs; if not, mask0 stays -1 and references gets its default null from the
        // synthetic constructor. In both branches, a required field that was never read throws a
        // missing-property error.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TransitListEntryWithReferencesTransitDepartureGroup(
                list = list ?: throw Util.missingProperty("list", "list", reader),
                outOfRange = outOfRange ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
                limitExceeded = limitExceeded ?: throw Util.missingProperty("limitExceeded", "limitExceeded",
                    reader),
                propertyClass = propertyClass ?: throw Util.missingProperty("propertyClass", "class",
                    reader),
                references = references
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<TransitListEntryWithReferencesTransitDepartureGroup> =
                this.constructorRef ?: TransitListEntryWithReferencesTransitDepartureGroup::class.java.getDeclaredConstructor(
                    List::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, String::class.java,
                    TransitReferences::class.java, Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                    this.constructorRef = it
                }
            // The arguments follow the looked-up signature: the five fields, then the mask, then
            // null for the DefaultConstructorMarker.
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
    }

    public override fun toJson(writer: JsonWriter, value_: TransitListEntryWithReferencesTransitDepartureGroup?):
            Unit {
        if (value_ == null) {
            // A null value is rejected here; wrapping the adapter with nullSafe() handles nulls.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each property is written in a fixed order, with propertyClass under the key "class"; a
        // null references value is passed to the nullable adapter like any other value.
        writer.name("list")
        listOfTransitDepartureGroupAdapter.toJson(writer, value_.list)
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
