/*
 * Converts TransitRouteSchedule objects to and from JSON objects with the keys routeId, alertIds
 * and directions, using Moshi adapters resolved once in the constructor. All three fields are
 * required and have no defaults, so reading needs no bit mask or reflected constructor. Values are
 * gathered into nullable locals, and the primary constructor is called once the object closes.
 * Each element of directions is handled by whatever adapter Moshi provides for
 * TransitRouteScheduleForDirection.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TransitRouteScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<TransitRouteSchedule>() {

    private val options: JsonReader.Options = JsonReader.Options.of("routeId", "alertIds",
            "directions")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "routeId")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "alertIds")

    private val listOfTransitRouteScheduleForDirectionAdapter:
            JsonAdapter<List<TransitRouteScheduleForDirection>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TransitRouteScheduleForDirection::class.java), emptySet(), "directions")

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(")
            append("TransitRouteSchedule").append(')') }

    override fun fromJson(reader: JsonReader): TransitRouteSchedule {
        var routeId: String? = null
        var alertIds: List<String>? = null
        var directions: List<TransitRouteScheduleForDirection>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The index follows the order in options, and -1 covers unknown keys. A repeated key
            // keeps its last value.
            when (reader.selectName(options)) {
        0 -> {
                    routeId = stringAdapter.fromJson(reader)
                    // A present but null value is rejected here, naming routeId as both property
                    // and JSON key in the error.
                    if (routeId == null) {
                        throw Util.unexpectedNull("routeId", "routeId", reader)
                    }
                }
        1 -> {
                    alertIds = listOfStringAdapter.fromJson(reader)
                    if (alertIds == null) {
                        throw Util.unexpectedNull("alertIds", "alertIds", reader)
                    }
                }
        2 -> {
                    directions = listOfTransitRouteScheduleForDirectionAdapter.fromJson(reader)
                    if (directions == null) {
                        throw Util.unexpectedNull("directions", "directions", reader)
                    }
                }
        -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after the whole object has been consumed. Arguments
        // are checked left to right, so routeId is reported first when several keys are missing.
        return TransitRouteSchedule(
                routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
                alertIds = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
                directions = directions ?: throw Util.missingProperty("directions", "directions",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitRouteSchedule?) {
        // Throws instead of writing JSON null. Wrap the adapter with nullSafe to allow null
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("routeId")
        stringAdapter.toJson(writer, value_.routeId)

        writer.name("alertIds")
        listOfStringAdapter.toJson(writer, value_.alertIds)

        // Each schedule is written by the element adapter, so its key order and null rules apply
        // inside the list.
        writer.name("directions")
        listOfTransitRouteScheduleForDirectionAdapter.toJson(writer, value_.directions)

        writer.endObject()
    }
}
