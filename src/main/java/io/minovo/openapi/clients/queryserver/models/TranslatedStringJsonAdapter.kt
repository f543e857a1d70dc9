/*
 * Converts TranslatedString to and from JSON objects with Moshi. fromJson reads the object's keys
 * once, matches each against a fixed options list, and hands each value to either a map adapter or
 * a nullable string adapter, then builds the result after endObject. A bitmask records which
 * defaultable parameters were seen, and it decides between the primary constructor and a
 * reflective default-arguments constructor kept in a volatile field. toJson writes both properties
 * in a fixed order and rejects a null root value.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TranslatedStringJsonAdapter(moshi: Moshi) : JsonAdapter<TranslatedString>() {
    /**
     * selectName returns this list's index of the matched name, 0 for translations and 1 for
     * someTranslation, or -1 for any other key; the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "translations",
        "someTranslation"
    )

    private val mapOfStringStringAdapter: JsonAdapter<kotlin.collections.Map<kotlin.String, kotlin.String>> =
        moshi.adapter(
            Types.newParameterizedType(
                kotlin.collections.Map::class.java, kotlin.String::class.java,
                kotlin.String::class.java
            ),
            emptySet(),
            "translations"
        )

    private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
        moshi.adapter(kotlin.String::class.java, emptySet(), "someTranslation")

    /**
     * Caches the reflective constructor lookup across calls; volatile makes a written reference
     * visible to other threads, and if two threads race, both look it up and the later write
     * replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<TranslatedString>? = null

    /**
     * The capacity 38 is exactly the length of the result: 21 characters of prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): kotlin.String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TranslatedString").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TranslatedString {
        var localTranslations: kotlin.collections.Map<kotlin.String, kotlin.String>? = null
        var localSomeTranslation: kotlin.String? = null
        // Every bit starts set, meaning "use the default"; bit 1 (value 2) tracks someTranslation
        // and is cleared when that key appears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for translations fails here, while an absent key fails
                    // later with missingProperty; a repeated key simply overwrites the earlier
                    // value.
                    localTranslations = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "translations",
                        "translations", reader
                    )
                }
                1 -> {
                    localSomeTranslation = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 1 turns -1 into -3 (0xfffffffd); this happens even when the
                    // value is null, so an explicit null still counts as present.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly
        return if (mask0 == 0xfffffffd.toInt()) {
            TranslatedString(
                translations = localTranslations ?: throw Util.missingProperty(
                    "translations", "translations", reader

                ),
                someTranslation = localSomeTranslation
            )
        } else {
            // Reached when someTranslation was absent and mask0 is still -1; Kotlin's
            // default-arguments constructor takes the values, the mask and a marker, and applies
            // the default for each parameter whose bit is set. Bit 0 stays set for translations,
            // which has no default, so the value passed for it is used.
            val localConstructor =
                constructorRef ?: TranslatedString::class.java.getDeclaredConstructor(
                    kotlin.collections.Map::class.java,
                    kotlin.String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER

                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, whose only role is to give this
            // constructor a signature distinct from the primary one.
            localConstructor.newInstance(
                localTranslations ?: throw Util.missingProperty(
                    "translations", "translations", reader

                ),
                localSomeTranslation,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TranslatedString?) {
        // A null root value is rejected rather than written as JSON null; the message points
        // callers to the nullSafe wrapper for that.
        if (value === null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translations")
        mapOfStringStringAdapter.toJson(writer, value.translations)
        // The name is always written, but when someTranslation is null the writer drops the pair
        // unless it is set to serialize nulls.
        writer.name("someTranslation")
        nullableStringAdapter.toJson(writer, value.someTranslation)
        writer.endObject()
    }
}
