/*
 * Converts Point objects to and from JSON objects with the keys type and coordinates, using Moshi
 * adapters for the Point.Type enum and for a list of doubles. Reading accepts keys in any order
 * and skips unknown ones, but both keys must be present with non-null values. Writing emits type,
 * then coordinates.
 */
package io.minovo.openapi.clients.poiservice.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Point>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates")

    private val typeAdapter: JsonAdapter<Point.Type> = moshi.adapter<Point.Type>(Point.Type::class.java, emptySet(),
            "type")

    /**
     * The element type is the boxed Double because list elements are objects; the list's length is
     * not checked.
     */
    private val listOfDoubleAdapter: JsonAdapter<List<Double>> =
        moshi.adapter<List<Double>>(Types.newParameterizedType(List::class.java,
            Double::class.javaObjectType), emptySet(), "coordinates")

    /**
     * The capacity of 27 is the label's exact length: 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Point").append(')')
    }

    override fun fromJson(reader: JsonReader): Point {
        var type: Point.Type? = null
        var coordinates: List<Double>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A type string that the enum adapter does not map to Point fails inside
                    // typeAdapter rather than here.
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    coordinates = listOfDoubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordinates",
                            "coordinates", reader)
                }
            }
        }
        reader.endObject()
        // A missing key throws only after endObject, once the reader has consumed the whole
        // object.
        return Point(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            coordinates = coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader),
        )
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Point?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("coordinates")
        listOfDoubleAdapter.toJson(writer, value.coordinates)
        writer.endObject()
    }
}
