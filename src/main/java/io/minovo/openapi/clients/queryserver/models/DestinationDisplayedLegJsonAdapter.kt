/*
 * Turns JSON objects into DestinationDisplayedLeg values and back with Moshi. fromJson walks the
 * object's keys, sends each known key to the adapter for its type and skips unknown keys. It
 * records in a bit mask which of the optional first and last keys were seen. When both were seen
 * it calls the constructor directly. Otherwise it calls, through reflection, Kotlin's defaults
 * constructor, so absent fields take their declared defaults. toJson writes all six fields in a
 * fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class DestinationDisplayedLegJsonAdapter(moshi: Moshi) : JsonAdapter<DestinationDisplayedLeg>() {
    /**
     * The index of each name here is the number selectName returns, so this order must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "walkTo", "name", "type", "first", "last")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "time")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "walkTo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val displayedLegTypeAdapter: JsonAdapter<DisplayedLegType> = moshi.adapter<DisplayedLegType>(DisplayedLegType::class.java, emptySet(), "type")

    /**
     * first and last share this one adapter, which maps JSON null to Kotlin null instead of
     * throwing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "first")

    /**
     * Caches the reflective constructor after the first lookup, so later calls skip
     * getDeclaredConstructor; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<DestinationDisplayedLeg>? = null

    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("DestinationDisplayedLeg").append(')')
        }

    override fun fromJson(reader: JsonReader): DestinationDisplayedLeg {
        var time: Long? = null
        var walkTo: Boolean? = null
        var name: String? = null
        var type: DisplayedLegType? = null
        var first: Boolean? = null
        var last: Boolean? = null
        // All bits start set; bit 0x10 stands for first and 0x20 for last, and each is cleared
        // once its key is read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws here; an absent field throws
                    // missingProperty later instead.
                    time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                }
                1 -> {
                    walkTo = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("walkTo", "walkTo", reader)
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                3 -> {
                    type = displayedLegTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                }
                4 -> {
                    first = nullableBooleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null is
                    // passed on as null rather than replaced by the default.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    last = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x10 and 0x20 cleared is -49, so this branch runs only when both first and
        // last were read. With only first read, the mask is -17 and the reflective path runs.
        if (mask == -49) {
            @Suppress("UNCHECKED_CAST") return DestinationDisplayedLeg(
                time = time ?: throw missingProperty("time", "time", reader),
                walkTo = walkTo ?: throw missingProperty("walkTo", "walkTo", reader),
                name = name ?: throw missingProperty("name", "name", reader),
                type = type ?: throw missingProperty("type", "type", reader),
                first = first,
                last = last
            )
        } else {
            // The parameter list is the six fields, then an Int mask and a marker type, matching
            // the synthetic constructor Kotlin adds for default arguments. Set bits in the mask
            // tell it which defaults to apply.
            val localConstructor: Constructor<DestinationDisplayedLeg> = constructorRef ?: DestinationDisplayedLeg::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, DisplayedLegType::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                time ?: throw missingProperty("time", "time", reader),
                walkTo ?: throw missingProperty("walkTo", "walkTo", reader),
                name ?: throw missingProperty("name", "name", reader),
                type ?: throw missingProperty("type", "type", reader),
                first,
                last,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: DestinationDisplayedLeg?) {
        // Plain nulls are refused; nullSafe() is the wrapper that handles them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("walkTo")
        booleanAdapter.toJson(writer, value_.walkTo)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        displayedLegTypeAdapter.toJson(writer, value_.type)
        writer.name("first")
        nullableBooleanAdapter.toJson(writer, value_.first)
        writer.name("last")
        nullableBooleanAdapter.toJson(writer, value_.last)
        writer.endObject()
    }
}
