/*
 * Converts BoundaryResponse to and from JSON with Moshi, recording in a bit mask which of the
 * three optional keys fromJson actually saw. When all three were present it calls the constructor
 * directly. Otherwise it passes the mask to Kotlin's default-argument constructor, which it finds
 * by reflection and caches, so absent fields get their declared defaults. toJson always writes all
 * three keys, nulls included.
 */
package io.minovo.openapi.clients.geocoder.models

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoundaryResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoundaryResponse>() {
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(").append("BoundaryResponse").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("city",
        "postcode",
        "subTitle")

    /**
     * A single nullable adapter serves all three fields, so an explicit JSON null is accepted and
     * kept.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "city")

    /**
     * Volatile so a constructor cached by one thread is visible to the others; threads racing on
     * the first lookup each find a usable constructor.
     */
    @Volatile
    private var constructorRef: Constructor<BoundaryResponse>? = null

    override fun fromJson(reader: JsonReader): BoundaryResponse {
        var city: String? = null
        var postcode: String? = null
        var subTitle: String? = null
        // Starts with all bits set; city clears bit 0, postcode bit 1 and subTitle bit 2, and any
        // bit still set means the default is used for that field.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    postcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    subTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading all three keys clears bits 0 to 2, which leaves 0xfffffff8.
        return if (mask0 == 0xfffffff8.toInt()) {
            // Every property was present, so the primary constructor can be used directly
            BoundaryResponse(
                city = city,
                postcode = postcode,
                subTitle = subTitle
            )
        } else {
            // Example: JSON with only city gives mask 0xfffffffe, so bits 1 and 2 tell the
            // constructor to use the defaults for postcode and subTitle; the trailing null fills
            // the marker parameter.
            val localConstructor = constructorRef ?: BoundaryResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{ constructorRef = it }
            localConstructor.newInstance(
                city,
                postcode,
                subTitle,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BoundaryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)

        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postcode)

        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)

        writer.endObject()
    }
}
