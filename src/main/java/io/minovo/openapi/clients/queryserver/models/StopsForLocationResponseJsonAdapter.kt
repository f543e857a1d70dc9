/*
 * Converts StopsForLocationResponse to and from JSON with Moshi. The constructor asks the given
 * Moshi for one delegate adapter per field type. fromJson matches each name against a fixed
 * options table, passes the value to its delegate, and builds the data class only after the object
 * closes. toJson writes the six fields back in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.`internal`.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StopsForLocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<StopsForLocationResponse>() {
    /**
     * The indexes here must match the branches in fromJson: selectName returns 0 for currentTime
     * through 5 for data, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "currentTime",
            "version",
            "status",
            "code",
            "text",
            "data"
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "currentTime")
    /**
     * Used for both version and code, since both are Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "version")
    private val statusAdapter: JsonAdapter<Status> =
        moshi.adapter(Status::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")
    private val transitListEntryWithReferencesTransitStopAdapter: JsonAdapter<TransitListEntryWithReferencesTransitStop> =
        moshi.adapter(TransitListEntryWithReferencesTransitStop::class.java, emptySet(), "data")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("StopsForLocationResponse").append(')')
    }

    /**
     * Each field starts as null so that a name the object never held can be told apart from one it
     * did; a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): StopsForLocationResponse {
        var currentTime: kotlin.Long? = null
        var version: kotlin.Int? = null
        var status: Status? = null
        var code: kotlin.Int? = null
        var text: kotlin.String? = null
        var data_: TransitListEntryWithReferencesTransitStop? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A name that is present but holds null fails at once through unexpectedNull,
                // which reports both the property name and the JSON name.
                0 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime", "currentTime", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                // The property is reported as data_, the local variable's name, while the JSON
                // name stays data.
                5 -> data_ = transitListEntryWithReferencesTransitStopAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested objects and arrays included, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A name missing from the object fails here with missingProperty, checked in this order;
        // for example, a body holding only currentTime and version throws for status.
        return StopsForLocationResponse(
            currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
            version = version ?: throw Util.missingProperty("version", "version", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader),
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: StopsForLocationResponse?) {
        if (value_ == null) {
            // Null cannot be written directly; a caller that needs it wraps this adapter with
            // nullSafe, which writes JSON null without calling this method.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six names are always written, in the same order as the options table.
        writer.beginObject()
        writer.name("currentTime")
        longAdapter.toJson(writer, value_.currentTime)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("data")
        transitListEntryWithReferencesTransitStopAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
