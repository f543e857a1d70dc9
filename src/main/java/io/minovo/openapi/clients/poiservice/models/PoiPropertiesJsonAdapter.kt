/*
 * Reads and writes PoiProperties JSON objects, handing strings, the boolean flag and the nested
 * opening hours to Moshi adapters. fromJson collects keys in any order into locals and tracks in a
 * bitmask whether openingHours appeared. It then builds the object with the ordinary constructor,
 * or, when openingHours was absent, through Kotlin's synthetic defaults constructor so the
 * declared default applies. That constructor is found by reflection once and cached in
 * constructorRef. toJson writes the six properties in a fixed order.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PoiPropertiesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoiProperties>() {
    /**
     * This is the cached reflective constructor. It is volatile so that a lookup made on one
     * thread is seen by others; a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PoiProperties>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "description", "operational",
            "openingHours")

    /**
     * One String adapter serves id, name, type and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
            "operational")

    private val nullableOpeningHoursAdapter: JsonAdapter<OpeningHours?> =
        moshi.adapter<OpeningHours?>(OpeningHours::class.java, emptySet(), "openingHours")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PoiProperties").append(')')
    }

    override fun fromJson(reader: JsonReader): PoiProperties {
        var id: String? = null
        var name: String? = null
        var type: String? = null
        var description: String? = null
        var operational: Boolean? = null
        var openingHours: OpeningHours? = null
        // This is the bitmask for the synthetic constructor, where a set bit n means parameter n
        // takes its default. It starts with every bit set (-1).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                }
                4 -> {
                    operational = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operational",
                            "operational", reader)
                }
                5 -> {
                    // JSON null is accepted here and kept as an explicit null.
                    openingHours = nullableOpeningHoursAdapter.fromJson(reader)
                    // This clears bit 5, the position of the openingHours parameter: -1 and
                    // 0xffffffdf gives 0xffffffdf (-33), which marks the value as supplied.
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when openingHours appeared, so every parameter has a value and
        // the plain constructor is used. Otherwise the mask stays -1.
        if (mask0 == 0xffffffdf.toInt()) {
            return PoiProperties(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                operational = operational ?: throw Util.missingProperty("operational", "operational", reader),
                openingHours = openingHours,
            )
        } else {
            // The parameter list is the six properties, followed by the Int mask and the marker
            // type that Kotlin's defaults constructor takes.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PoiProperties> = this.constructorRef ?:
                    PoiProperties::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    OpeningHours::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Missing required fields still throw here. Bit 5 set in mask0 makes openingHours take
            // its default, and the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                operational ?: throw Util.missingProperty("operational", "operational", reader),
                openingHours,
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws instead of being written as JSON null, so callers that need nulls must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: PoiProperties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("operational")
        booleanAdapter.toJson(writer, value.operational)
        writer.name("openingHours")
        nullableOpeningHoursAdapter.toJson(writer, value.openingHours)
        writer.endObject()
    }
}
