/*
 * Converts TransitMetadata to and from a JSON object using Moshi's streaming reader and writer.
 * The constructor asks Moshi once for one adapter per value type: long, string, boolean, double,
 * list of strings, and map of string to string. Each field then reuses the adapter for its type in
 * both directions. fromJson matches each key by its index in a fixed name table, holds each value
 * in a nullable local, and skips unknown keys. It builds the object only after the closing brace,
 * so all sixteen keys must be present with non-null values. toJson writes all sixteen keys in the
 * same order as the name table.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TransitMetadataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitMetadata>() {
    /**
     * selectName in fromJson returns a name's position in this table, and each case in the `when`
     * depends on that position. For example, "internalRequest" is index 7. Reordering or inserting
     * a name shifts every later case, so the table and the `when` must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "timeZone",
            "readableTime", "validityStart", "validityEnd", "completeValidityStart",
            "completeValidityEnd", "internalRequest", "lowerLeftLatitude",
            "lowerLeftLongitude", "upperRightLatitude", "upperRightLongitude",
            "boundingPolyLine", "alertIds", "feedIds", "dayTypes")

    /**
     * The primitive long type is used because time is a non-null Long. The third argument only
     * labels this lookup in Moshi's error messages; it does not tie the adapter to one field.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
            emptySet(), "time")

    /**
     * This one adapter serves all seven string fields, not just timeZone. It reads strings in
     * fromJson and writes them in toJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "timeZone")

    /**
     * Used only for internalRequest.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(),
            "internalRequest")

    /**
     * Shared by the four bounding-box coordinates: lower-left and upper-right latitude and
     * longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(),
            "lowerLeftLatitude")

    /**
     * The parameterized type lets Moshi look up an adapter for the element type String. This
     * adapter is shared by alertIds and feedIds.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "alertIds")

    /**
     * Used only for dayTypes, which is read from and written as a JSON object whose keys and
     * values are both strings.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java),
            emptySet(), "dayTypes")

    /**
     * Returns "GeneratedJsonAdapter(TransitMetadata)"; the 37 only sizes the builder's initial
     * buffer.
     */
    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter("); append("TransitMetadata"); append(')')
        }
    }

    /**
     * A null local means the key has not been seen yet. An explicit JSON null throws
     * unexpectedNull at once, while a key absent from the object throws missingProperty after the
     * loop. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): TransitMetadata {
        var time: Long? = null
        var timeZone: String? = null
        var readableTime: String? = null
        var validityStart: String? = null
        var validityEnd: String? = null
        var completeValidityStart: String? = null
        var completeValidityEnd: String? = null
        var internalRequest: Boolean? = null
        var lowerLeftLatitude: Double? = null
        var lowerLeftLongitude: Double? = null
        var upperRightLatitude: Double? = null
        var upperRightLongitude: Double? = null
        var boundingPolyLine: String? = null
        var alertIds: List<String>? = null
        var feedIds: List<String>? = null
        var dayTypes: Map<String, String>? = null
        reader.beginObject()
        // Each pass reads one key and its value. The loop ends when the current object has no more
        // members.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Every case follows this pattern: the type adapter reads the value, and the
                    // elvis operator turns a returned null into an error that names the field and
                    // the reader's path.
                    time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time",
                            reader)
                }
                1 -> {
                    timeZone = stringAdapter.fromJson(reader) ?: throw unexpectedNull("timeZone",
                            "timeZone", reader)
                }
                2 -> {
                    readableTime = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("readableTime", "readableTime", reader)
                }
                3 -> {
                    validityStart = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("validityStart", "validityStart", reader)
                }
                4 -> {
                    validityEnd = stringAdapter.fromJson(reader) ?: throw unexpectedNull("validityEnd",
                            "validityEnd", reader)
                }
                5 -> {
                    completeValidityStart = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("completeValidityStart", "completeValidityStart", reader)
                }
                6 -> {
                    completeValidityEnd = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("completeValidityEnd", "completeValidityEnd", reader)
                }
                7 -> {
                    internalRequest = booleanAdapter.fromJson(reader) ?: throw
                            unexpectedNull("internalRequest", "internalRequest", reader)
                }
                8 -> {
                    lowerLeftLatitude = doubleAdapter.fromJson(reader) ?: throw
                            unexpectedNull("lowerLeftLatitude", "lowerLeftLatitude", reader)
                }
                9 -> {
                    lowerLeftLongitude = doubleAdapter.fromJson(reader) ?: throw
                            unexpectedNull("lowerLeftLongitude", "lowerLeftLongitude", reader)
                }
                10 -> {
                    upperRightLatitude = doubleAdapter.fromJson(reader) ?: throw
                            unexpectedNull("upperRightLatitude", "upperRightLatitude", reader)
                }
                11 -> {
                    upperRightLongitude = doubleAdapter.fromJson(reader) ?: throw
                            unexpectedNull("upperRightLongitude", "upperRightLongitude", reader)
                }
                12 -> {
                    boundingPolyLine = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("boundingPolyLine", "boundingPolyLine", reader)
                }
                13 -> {
                    alertIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("alertIds",
                            "alertIds", reader)
                }
                14 -> {
                    feedIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("feedIds",
                            "feedIds", reader)
                }
                15 -> {
                    dayTypes = mapOfStringStringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("dayTypes", "dayTypes", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well leaves the reader at the next key. A nested
                    // object or array under an unknown key is skipped whole.
                    reader.skipValue()
                }
            }
        }
        // This consumes the closing brace, so on return the reader sits just past this object for
        // whatever parses next.
        reader.endObject()
        // The missing-field checks run in argument order. If both timeZone and dayTypes are
        // absent, the error reports timeZone, the first one reached.
        return TransitMetadata(
            time = time ?: throw missingProperty("time", "time", reader),
            timeZone = timeZone ?: throw missingProperty("timeZone", "timeZone", reader),
            readableTime = readableTime ?: throw missingProperty("readableTime", "readableTime",
                    reader),
            validityStart = validityStart ?: throw missingProperty("validityStart", "validityStart",
                    reader),
            validityEnd = validityEnd ?: throw missingProperty("validityEnd", "validityEnd",
                    reader),
            completeValidityStart = completeValidityStart ?: throw
                    missingProperty("completeValidityStart", "completeValidityStart", reader),
            completeValidityEnd = completeValidityEnd ?: throw
                    missingProperty("completeValidityEnd", "completeValidityEnd", reader),
            internalRequest = internalRequest ?: throw
                    missingProperty("internalRequest", "internalRequest", reader),
            lowerLeftLatitude = lowerLeftLatitude ?: throw
                    missingProperty("lowerLeftLatitude", "lowerLeftLatitude", reader),
            lowerLeftLongitude = lowerLeftLongitude ?: throw
                    missingProperty("lowerLeftLongitude", "lowerLeftLongitude", reader),
            upperRightLatitude = upperRightLatitude ?: throw
                    missingProperty("upperRightLatitude", "upperRightLatitude", reader),
            upperRightLongitude = upperRightLongitude ?: throw
                    missingProperty("upperRightLongitude", "upperRightLongitude", reader),
            boundingPolyLine = boundingPolyLine ?: throw
                    missingProperty("boundingPolyLine", "boundingPolyLine", reader),
            alertIds = alertIds ?: throw missingProperty("alertIds", "alertIds", reader),
            feedIds = feedIds ?: throw missingProperty("feedIds", "feedIds", reader),
            dayTypes = dayTypes ?: throw missingProperty("dayTypes", "dayTypes", reader)
        )
    }

    /**
     * A null value throws instead of writing JSON null. Callers that need nulls must use the
     * nullSafe wrapper, which handles null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value_: TransitMetadata?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every field is non-null, so each key is written unconditionally, in the same order as
        // the options table.
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("readableTime")
        stringAdapter.toJson(writer, value_.readableTime)
        writer.name("validityStart")
        stringAdapter.toJson(writer, value_.validityStart)
        writer.name("validityEnd")
        stringAdapter.toJson(writer, value_.validityEnd)
        writer.name("completeValidityStart")
        stringAdapter.toJson(writer, value_.completeValidityStart)
        writer.name("completeValidityEnd")
        stringAdapter.toJson(writer, value_.completeValidityEnd)
        writer.name("internalRequest")
        booleanAdapter.toJson(writer, value_.internalRequest)
        writer.name("lowerLeftLatitude")
        doubleAdapter.toJson(writer, value_.lowerLeftLatitude)
        writer.name("lowerLeftLongitude")
        doubleAdapter.toJson(writer, value_.lowerLeftLongitude)
        writer.name("upperRightLatitude")
        doubleAdapter.toJson(writer, value_.upperRightLatitude)
        writer.name("upperRightLongitude")
        doubleAdapter.toJson(writer, value_.upperRightLongitude)
        writer.name("boundingPolyLine")
        stringAdapter.toJson(writer, value_.boundingPolyLine)
        writer.name("alertIds")
        listOfStringAdapter.toJson(writer, value_.alertIds)
        writer.name("feedIds")
        listOfStringAdapter.toJson(writer, value_.feedIds)
        writer.name("dayTypes")
        mapOfStringStringAdapter.toJson(writer, value_.dayTypes)
        // This closes the object opened by beginObject. The two calls must stay paired, or the
        // writer's nesting is left unbalanced.
        writer.endObject()
    }
}
