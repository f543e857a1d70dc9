/*
 * Converts FreetextNotificationDataAllOf to and from JSON with Moshi's streaming API. One nullable
 * String adapter reads both fields. A bit mask records which keys actually appeared, so absent
 * fields fall back to the Kotlin default values. When both keys are present, the public
 * constructor is used. Otherwise the defaults constructor is looked up by reflection once and then
 * cached.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FreetextNotificationDataAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<FreetextNotificationDataAllOf>() {

    /**
     * Volatile so that a cached constructor is visible across threads; concurrent first lookups
     * only repeat the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<FreetextNotificationDataAllOf>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "image",
            "url"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "image")

    override fun toString(): String {
        return buildString(51) { append("GeneratedJsonAdapter(").append("FreetextNotificationDataAllOf").append(')') }
    }

    override fun fromJson(reader: JsonReader): FreetextNotificationDataAllOf {
        var localImage: String? = null
        var localUrl: String? = null

        // Starts with all bits set. Bit 0 is cleared when image is read and bit 1 when url is
        // read, so a bit still set means that parameter takes its default.
        var localMask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localImage = nullableStringAdapter.fromJson(reader)
                    localMask0 = localMask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    localUrl = nullableStringAdapter.fromJson(reader)
                    localMask0 = localMask0 and 0xfffffffd.toInt()
                }
                -1 ->  {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared means both keys appeared. Example: if only image is present, the mask
        // is 0xfffffffe, so the else branch runs and url gets its default.
        if (localMask0 == 0xfffffffc.toInt()) {
             return FreetextNotificationDataAllOf(
                image = localImage,
            url = localUrl
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor via reflection
            val localConstructor: Constructor<FreetextNotificationDataAllOf> = this.constructorRef
                ?: FreetextNotificationDataAllOf::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace, and the trailing
            // null fills its marker parameter.
            return localConstructor.newInstance(
                localImage,
                localUrl,
                localMask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FreetextNotificationDataAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
