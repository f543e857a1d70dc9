/*
 * Converts LegTimeZone to and from JSON with Moshi's streaming reader and writer. fromJson walks
 * the object's keys and matches each against a fixed option list. It hands each value to a shared
 * nullable String or Int adapter and records in a bit mask which properties appeared. When all
 * four appeared it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor through reflection, which is looked up once and cached in a field shared across
 * calls. toJson writes the four properties back in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class LegTimeZoneJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegTimeZone>() {
    /**
     * Option indexes 0 to 3 follow this order and must match the branches in fromJson, so
     * reordering these names without the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "displayName",
        "dstsavings", "rawOffset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "dstsavings")

    /**
     * Caches the reflective constructor. Volatile makes a lookup done by one thread visible to
     * others, and two threads racing to look it up simply store equal results.
     */
    @Volatile
    private var constructorRef: Constructor<LegTimeZone>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("LegTimeZone").append(')')
    }

    override fun fromJson(reader: JsonReader): LegTimeZone {
        var id: String? = null
        var displayName: String? = null
        var dstsavings: Int? = null
        var rawOffset: Int? = null
        // Each property read clears its bit; remaining bits select the default values
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // input don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0: -1 and 0xFFFFFFFE gives 0xFFFFFFFE. A key present with a JSON
                    // null still clears its bit, so the explicit null is passed on rather than
                    // defaulted, and a repeated key overwrites the earlier value.
                    mask = mask and (1 xor 0xFFFFFFFF.toInt())
                }
                1 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (2 xor 0xFFFFFFFF.toInt())
                }
                2 -> {
                    dstsavings = nullableIntAdapter.fromJson(reader)
                    mask = mask and (4 xor 0xFFFFFFFF.toInt())
                }
                3 -> {
                    rawOffset = nullableIntAdapter.fromJson(reader)
                    mask = mask and (8 xor 0xFFFFFFFF.toInt())
                }
            }
        }
        reader.endObject()
        // The mask equals 0xFFFFFFF0 only when all four low bits were cleared, meaning every key
        // was seen, so no defaults are needed and reflection is avoided.
        if (mask == 0xFFFFFFF0.toInt()) {
            return LegTimeZone(
                id = id,
                displayName = displayName,
                dstsavings = dstsavings,
                rawOffset = rawOffset
            )
        }
        var localConstructor: Constructor<LegTimeZone>? = this.constructorRef
        if (localConstructor == null) {
            // The synthetic constructor takes the four properties, then the int mask whose set
            // bits select defaults, then a marker passed as null. For example, if only id was
            // read, the mask is 0xFFFFFFFE and the other three properties take their declared
            // defaults.
            localConstructor = LegTimeZone::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            id,
            displayName,
            dstsavings,
            rawOffset,
            mask,
            null
        )
    }

    /**
     * Every property, null or not, is written in the options order, so the key order of any parsed
     * input isn't kept.
     */
    override fun toJson(writer: JsonWriter, value_: LegTimeZone?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.name("dstsavings")
        nullableIntAdapter.toJson(writer, value_.dstsavings)
        writer.name("rawOffset")
        nullableIntAdapter.toJson(writer, value_.rawOffset)
        writer.endObject()
    }
}
