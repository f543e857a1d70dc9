/*
 * Converts TransitListEntryWithReferencesTransitBikeRentalStation to and from JSON with Moshi,
 * handing each field to an adapter taken from the Moshi instance at construction. Reading matches
 * names against a fixed options table and collects values into nullable locals. A bit mask records
 * whether the defaulted references field was seen. After the object closes, required fields are
 * checked, and the constructor is called directly or through a cached reflective constructor that
 * applies the default. Writing emits all five fields in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TransitListEntryWithReferencesTransitBikeRentalStationJsonAdapter(
        moshi: Moshi
) : JsonAdapter<TransitListEntryWithReferencesTransitBikeRentalStation>() {
    /**
     * selectName returns an index in this name order, from 0 for list to 4 for references, and the
     * when branches below rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "outOfRange", "limitExceeded", "class",
            "references")
    private val listOfTransitBikeRentalStationAdapter: JsonAdapter<List<TransitBikeRentalStation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TransitBikeRentalStation::class.java), emptySet (), "list")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet (),
            "outOfRange")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet (), "propertyClass")
    private val nullableTransitReferencesAdapter: JsonAdapter<TransitReferences?> =
            moshi.adapter(TransitReferences::class.java, emptySet (),
            "references")

    /**
     * Caches the reflective default-applying constructor; it is looked up the first time
     * references is missing and reused by later calls.
     */
    @Volatile
    private var constructorRef:
            Constructor<TransitListEntryWithReferencesTransitBikeRentalStation>? = null

    override fun toString(): String =
            StringBuilder(76).append("GeneratedJsonAdapter(").append("TransitListEntryWithReferencesTransitBikeRentalStation").append(')').toString()

    override fun fromJson(reader: JsonReader): TransitListEntryWithReferencesTransitBikeRentalStation {
        reader.beginObject()
        var list_ : List<TransitBikeRentalStation>? = null
        var outOfRange_ : Boolean? = null
        var limitExceeded_ : Boolean? = null
        var propertyClass_ : String? = null
        var references_ : TransitReferences? = null
        // All bits start set, and clearing bit 4 records that references appeared, even as an
        // explicit JSON null, so its default must not be applied.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for list, either flag or class fails at once; only references
                // accepts null.
                0 -> list_ = listOfTransitBikeRentalStationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                1 -> outOfRange_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("outOfRange", "outOfRange", reader)
                2 -> limitExceeded_ = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limitExceeded", "limitExceeded", reader)
                // The JSON key is class but the property is propertyClass, so the error names
                // both.
                3 -> propertyClass_ = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("propertyClass", "class", reader)
                4 -> {
                    references_ = nullableTransitReferencesAdapter.fromJson(reader)
                    // $mask = (1 << 4).inv()
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if references was present, mask0 is -1 with bit 4 cleared and equals this
        // constant, so the constructor is called directly. If references was absent, mask0 stays
        // -1 and the reflective path runs. Missing required fields are reported only here, after
        // the whole object has been read.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            @Suppress("UNCHECKED_CAST")
            return TransitListEntryWithReferencesTransitBikeRentalStation(
                    list = list_ ?: throw Util.missingProperty("list", "list", reader),
                    outOfRange = outOfRange_ ?: throw Util.missingProperty("outOfRange", "outOfRange",
                            reader),
                    limitExceeded = limitExceeded_ ?: throw Util.missingProperty("limitExceeded",
                            "limitExceeded", reader),
                    propertyClass = propertyClass_ ?: throw Util.missingProperty("propertyClass",
                            "class", reader),
                    references = references_,
            )
        }

        // Reflection with all parameters, use constructor to copy defaults.
        val localConstructor: Constructor<TransitListEntryWithReferencesTransitBikeRentalStation> =
                this.constructorRef ?: TransitListEntryWithReferencesTransitBikeRentalStation::class.java.getDeclaredConstructor(List::class.java,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        String::class.java, TransitReferences::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { this.constructorRef = it}
        // The synthetic constructor takes the four required values, references, the mask whose
        // still-set bit 4 makes it use the null default, and a marker argument passed as null.
        @Suppress("UNCHECKED_CAST")
        return localConstructor.newInstance(
                list_ ?: throw Util.missingProperty("list", "list", reader),
                outOfRange_ ?: throw Util.missingProperty("outOfRange", "outOfRange", reader),
                limitExceeded_ ?: throw Util.missingProperty("limitExceeded",
                        "limitExceeded", reader),
                propertyClass_ ?: throw Util.missingProperty("propertyClass", "class", reader),
                references_,
                mask0,
                /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Fields are written in declaration order regardless of the order they were read in.
     */
    override fun toJson(writer: JsonWriter,
            value_: TransitListEntryWithReferencesTransitBikeRentalStation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfTransitBikeRentalStationAdapter.toJson(writer, value_.list)
        writer.name("outOfRange")
        booleanAdapter.toJson(writer, value_.outOfRange)
        writer.name("limitExceeded")
        booleanAdapter.toJson(writer, value_.limitExceeded)
        writer.name("class")
        stringAdapter.toJson(writer, value_.propertyClass)
        writer.name("references")
        // Written even when null; whether the name and null reach the output depends on the
        // writer's serializeNulls setting.
        nullableTransitReferencesAdapter.toJson(writer, value_.references)
        writer.endObject()
    }
}
