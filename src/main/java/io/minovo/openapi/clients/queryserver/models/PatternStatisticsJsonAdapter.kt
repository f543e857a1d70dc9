/*
 * Converts PatternStatistics objects to and from JSON objects with the keys text, min, max and
 * avg, using Moshi's streaming reader and writer. fromJson reads each known key through a delegate
 * adapter and records which optional keys it saw in an int bit mask. It then builds the object
 * with the plain constructor when all three numbers were present. Otherwise it uses Kotlin's
 * default-arguments constructor, found by reflection and cached in constructorRef. toJson writes
 * the four keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class PatternStatisticsJsonAdapter(moshi: Moshi) : JsonAdapter<PatternStatistics>() {
    /**
     * selectName returns a key's index in this list, so this order must match the branch numbers
     * in fromJson; keys not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text", "min", "max",
        "avg")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "text")

    /**
     * The boxed Long type lets JSON null read as Kotlin null; min, max and avg share this adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "min")

    @Volatile
    private var constructorRef: Constructor<PatternStatistics>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PatternStatistics").append(')') }

    override fun fromJson(reader: JsonReader): PatternStatistics {
        var text: String? = null
        var min: Long? = null
        var max: Long? = null
        var avg: Long? = null
        // Starts with all bits set. Bits 1 to 3 are cleared when min, max or avg is read, even as
        // an explicit null, so a bit that stays set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // An explicit JSON null for text fails here, while a missing text key fails
                    // after the loop with missingProperty.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                }
                1 -> {
                    min = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    max = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    avg = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 1, 2 and 3 cleared (-1 - 2 - 4 - 8), so this holds only when all
        // three optional keys were seen. A body missing max, for example, leaves -11 and takes the
        // reflective path.
        if (mask0 == -15) {
            return PatternStatistics(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                min = min,
                max = max,
                avg = avg,
            )
        } else {
            val localConstructorRef = constructorRef
            val constructorRef =
                localConstructorRef ?: PatternStatistics::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    this.constructorRef = it
                }
            // Set bits make the constructor use each absent property's declared default; the
            // trailing null fills the marker parameter.
            return constructorRef.newInstance(
                text ?: throw Util.missingProperty("text", "text", reader),
                min,
                max,
                avg,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every key in declaration order. Null numbers go through the nullable adapter, and
     * whether their names appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PatternStatistics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("min")
        nullableLongAdapter.toJson(writer, value_.min)
        writer.name("max")
        nullableLongAdapter.toJson(writer, value_.max)
        writer.name("avg")
        nullableLongAdapter.toJson(writer, value_.avg)
        writer.endObject()
    }
}
