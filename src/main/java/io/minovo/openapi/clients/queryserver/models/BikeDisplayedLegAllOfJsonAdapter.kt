/*
 * Reads and writes `BikeDisplayedLegAllOf`, whose single optional `rented` property defaults to
 * null. While parsing, a bit mask records whether `rented` was supplied. If it was, the plain
 * constructor is called. If not, the synthetic defaults constructor is looked up by reflection
 * once, cached in `constructorRef` and invoked with the mask so the Kotlin default applies.
 */
package io.minovo.openapi.clients.queryserver.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for `BikeDisplayedLegAllOf`
 */
internal class BikeDisplayedLegAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<BikeDisplayedLegAllOf>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rented")

    /**
     * The object type gives a nullable adapter, so a JSON null for `rented` is accepted as null
     * instead of throwing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "rented")

    @Volatile
    private var constructorRef: Constructor<BikeDisplayedLegAllOf>? = null

    /**
     * 43 is the exact length: 21 prefix characters, 21 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BikeDisplayedLegAllOf").append(')')
    }

    override fun fromJson(reader: JsonReader): BikeDisplayedLegAllOf {
        var rented: Boolean? = null
        // -1 has all bits set. A set bit 0 means `rented` was not supplied and its default is
        // needed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rented = nullableBooleanAdapter.fromJson(reader)
                    // -1 and 0xfffffffe gives -2, clearing bit 0 even when the value read was
                    // null.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // The mask is -2 exactly when the `rented` key appeared at least once.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters match, call the constructor
            BikeDisplayedLegAllOf(
                rented = rented
            )
        } else {
          // Reflectively invoke the synthetic defaults constructor
          @Suppress("UNCHECKED_CAST")
          val localConstructor: Constructor<BikeDisplayedLegAllOf> = this.constructorRef ?:
              BikeDisplayedLegAllOf::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
          // The synthetic constructor uses the default for each parameter whose mask bit is still
          // set. The trailing null fills the marker parameter.
          localConstructor.newInstance(
              rented,
              mask0,
              null
          )
        }
    }

    override fun toJson(writer: JsonWriter, value: BikeDisplayedLegAllOf?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rented")
        nullableBooleanAdapter.toJson(writer, value.rented)
        writer.endObject()
    }
}
