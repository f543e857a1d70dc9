/*
 * Converts TicketingMethodResponse to and from a JSON object that has six required fields, using
 * Moshi. The delegate adapters for each field type are looked up once, when the Moshi instance is
 * passed in, and both directions reuse them. fromJson gathers each field into a nullable local as
 * keys arrive in any order. It then builds the object and throws if any field was absent or null.
 * toJson writes all six fields in one fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A generated adapter for [TicketingMethodResponse].
 */
class TicketingMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingMethodResponse>() {
    /**
     * The order of these keys sets the index that selectName returns in fromJson. Reordering them
     * without changing the matching when branches would send values to the wrong fields.
     */
    private val options = JsonReader.Options.of(
            "currentTime",
            "version",
            "status",
            "code",
            "text",
            "data")
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
            "currentTime")
    /**
     * Both version and code are Int, so this one adapter reads and writes both; the name argument
     * only labels the lookup.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
            "version")
    private val statusAdapter = moshi.adapter<Status>(Status::class.java, emptySet(),
            "status")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")
    private val transitEntryWithReferencesTransitTicketingAdapter =
            moshi.adapter<TransitEntryWithReferencesTransitTicketing>(
            TransitEntryWithReferencesTransitTicketing::class.java, emptySet(), "data")

    override fun toString(): String = "GeneratedJsonAdapter(" +
            "TicketingMethodResponse)"

    /**
     * Every local starts as null so that, after the loop, a key that never appeared can be told
     * apart from one that did. For example, input with no "text" key leaves text null, and
     * building the object then throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): TicketingMethodResponse {
        reader.beginObject()
        var currentTime: Long? = null
        var version: Int? = null
        var status: Status? = null
        var code: Int? = null
        var text: String? = null
        var data_: TransitEntryWithReferencesTransitTicketing? = null
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a field throws unexpectedNull at once, before the
                // missing-property check at the end.
                0 -> currentTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currentTime",
                        "currentTime", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
                        reader)
                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                3 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                4 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
                5 -> data_ = transitEntryWithReferencesTransitTicketingAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TicketingMethodResponse(
                currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                code = code ?: throw Util.missingProperty("code", "code", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader),
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    /**
     * Writes the keys in the same order as options, whatever order they were read in. A null value
     * is refused here, so a nullable position needs this adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TicketingMethodResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        transitEntryWithReferencesTransitTicketingAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
