/*
 * Reads and writes ElevationPoint as a JSON object with Moshi. fromJson collects distance and
 * elevation and skips any other key. A missing distance, or a null one, throws, while elevation
 * may be absent or null. toJson always writes both fields.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ElevationPointJsonAdapter(moshi: Moshi) : JsonAdapter<ElevationPoint>() {
    /**
     * Indexes 0 and 1 from selectName pick the distance and elevation branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "elevation")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "distance")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "elevation")

    override fun toString(): kotlin.String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ElevationPoint").append(')')
        }

    override fun fromJson(reader: JsonReader): ElevationPoint {
        var distance: kotlin.Double? = null
        var elevation: kotlin.Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // The primitive-type adapter cannot yield a Kotlin null, so a JSON null for
                // distance fails here.
                0 -> distance = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("distance", "distance", reader)
                1 -> {
                    // An absent elevation and a JSON null elevation both leave it null.
                    elevation = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // No default constructor is needed, as neither parameter has a default value.
        return ElevationPoint(
            distance = distance ?: throw missingProperty("distance", "distance", reader),
            elevation = elevation
        )
    }

    override fun toJson(writer: JsonWriter, value_: ElevationPoint?) {
        // Plain nulls are refused; nullSafe() is the wrapper that handles them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("elevation")
        nullableDoubleAdapter.toJson(writer, value_.elevation)
        writer.endObject()
    }
}
