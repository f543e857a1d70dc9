/*
 * Reads and writes a coordinate point as a JSON object with two required number fields, "lat" and
 * "lon". fromJson matches each key against the prebuilt options table, decodes matched values with
 * the shared float adapter, and skips any other key along with its value. Once the object closes,
 * it builds the point, or throws if either field never appeared. toJson rejects a null point and
 * writes both keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class TransitCoordinatePointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitCoordinatePoint>() {
    /**
     * The order here sets the branch numbers in fromJson: "lat" is 0, "lon" is 1, and selectName
     * returns -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lon")

    /**
     * Both fields are Float, so one adapter decodes and encodes each of them.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "lat")

    public override fun toString(): String = "GeneratedJsonAdapter(TransitCoordinatePoint)"

    public override fun fromJson(reader: JsonReader): TransitCoordinatePoint {
        var lat: Float? = null
        var lon: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here rather than leaving lat unset, and a repeated
                // key overwrites the earlier value.
                0 -> lat = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                1 -> lon = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, and the elvis turns that into a
        // missing-property error naming the JSON key.
        return TransitCoordinatePoint(
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: TransitCoordinatePoint?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lat")
        floatAdapter.toJson(writer, `value`.lat)
        writer.name("lon")
        floatAdapter.toJson(writer, `value`.lon)
        writer.endObject()
    }
}
