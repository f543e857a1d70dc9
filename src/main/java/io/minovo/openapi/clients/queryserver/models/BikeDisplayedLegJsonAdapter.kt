/*
 * Converts BikeDisplayedLeg objects to and from JSON objects with Moshi, delegating each property
 * to an adapter for its type. fromJson reads keys in any order into locals and keeps a bit mask of
 * which of the two optional properties, first and last, appeared. When both appeared it calls the
 * primary constructor. Otherwise it calls a reflectively looked-up constructor that takes the
 * mask, so absent properties get their defaults. toJson writes all seven properties in a fixed
 * order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BikeDisplayedLegJsonAdapter(moshi: Moshi) : JsonAdapter<BikeDisplayedLeg>() {

    /**
     * selectName returns an index into this list, 0 for "time" through 6 for "last", or -1 for an
     * unknown name, so the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("time", "walkTo", "name", "type", "rented", "first", "last")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "time")

    /**
     * Reused for both walkTo and rented; fromJson turns a JSON null in either into an
     * unexpectedNull error.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "walkTo")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val displayedLegTypeAdapter: JsonAdapter<DisplayedLegType> =
        moshi.adapter(DisplayedLegType::class.java, emptySet(), "type")

    /**
     * Uses the boxed Boolean type so first and last can be read and written as JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "first")

    @Volatile private var constructorRef: Constructor<BikeDisplayedLeg>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("BikeDisplayedLeg").append(')')
    }

    override fun fromJson(reader: JsonReader): BikeDisplayedLeg {
        var time: Long? = null
        var walkTo: Boolean? = null
        var name: String? = null
        var type: DisplayedLegType? = null
        var rented: Boolean? = null
        var first: Boolean? = null
        var last: Boolean? = null

        reader.beginObject()
        // Starts with every bit set; reading "first" clears bit 5 and reading "last" clears bit 6,
        // so a bit still set marks an optional property that was absent.
        var flags = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    time = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("time", "time", reader)
                }
                1 -> {
                    walkTo = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("walkTo", "walkTo", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                3 -> {
                    type = displayedLegTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                }
                4 -> {
                    rented = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("rented", "rented", reader)
                }
                5 -> {
                    first = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // kept rather than replaced by the default.
                    flags = flags and 0xffffffdf.toInt()
                }
                6 -> {
                    last = nullableBooleanAdapter.fromJson(reader)
                    flags = flags and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()

        // Both optional properties were present, so the primary constructor can be used directly.
        if (flags == 0xffffff9f.toInt()) {
            // A required property that never appeared is reported as missingProperty here, only
            // after the whole object has been read.
            return BikeDisplayedLeg(
                time ?: throw Util.missingProperty("time", "time", reader),
                walkTo ?: throw Util.missingProperty("walkTo", "walkTo", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                rented ?: throw Util.missingProperty("rented", "rented", reader),
                first = first,
                last = last,
            )
        }

        // Otherwise use the synthetic defaults constructor, passing the mask of missing properties.
        val ctor = constructorRef ?: BikeDisplayedLeg::class.java.getDeclaredConstructor(
            java.lang.Long.TYPE,
            java.lang.Boolean.TYPE,
            String::class.java,
            DisplayedLegType::class.java,
            java.lang.Boolean.TYPE,
            java.lang.Boolean::class.javaObjectType,
            java.lang.Boolean::class.javaObjectType,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Example: with only "first" present, flags is 0xffffffdf, so bit 6 stays set and last
        // takes its default while first keeps the read value; the trailing null fills the marker
        // parameter.
        return ctor.newInstance(
            time ?: throw Util.missingProperty("time", "time", reader),
            walkTo ?: throw Util.missingProperty("walkTo", "walkTo", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            rented ?: throw Util.missingProperty("rented", "rented", reader),
            first,
            last,
            flags,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: BikeDisplayedLeg?) {
        // A null value is rejected rather than written; callers that need JSON null wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time"); longAdapter.toJson(writer, value.time)
        writer.name("walkTo"); booleanAdapter.toJson(writer, value.walkTo)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("type"); displayedLegTypeAdapter.toJson(writer, value.type)
        writer.name("rented"); booleanAdapter.toJson(writer, value.rented)
        // Null optional values are passed to the writer rather than skipped, so whether they
        // appear depends on the writer's serializeNulls setting.
        writer.name("first"); nullableBooleanAdapter.toJson(writer, value.first)
        writer.name("last"); nullableBooleanAdapter.toJson(writer, value.last)
        writer.endObject()
    }
}
