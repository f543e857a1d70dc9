/*
 * Converts a departure group to and from a JSON object with the keys "routeId", "headsign" and
 * "stopTimes", all required and non-null. The two strings share one String adapter. Stop times go
 * through a List adapter that Moshi builds from a parameterized type, and that adapter decodes
 * each element as a stop time. fromJson collects fields in any key order and skips unknown keys,
 * then checks for absent ones. toJson emits the three keys in declaration order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class TransitDepartureGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitDepartureGroup>() {
    /**
     * Indices 0, 1 and 2 follow this order and select the branches in fromJson; -1 means a name
     * not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("routeId", "headsign", "stopTimes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "routeId")

    /**
     * Types.newParameterizedType passes the element type to Moshi, which List::class.java alone
     * would lose to erasure.
     */
    private val listOfTransitScheduleStopTimeAdapter: JsonAdapter<List<TransitScheduleStopTime>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TransitScheduleStopTime::class.java), emptySet(), "stopTimes")

    public override fun toString(): String = "GeneratedJsonAdapter(TransitDepartureGroup)"

    public override fun fromJson(reader: JsonReader): TransitDepartureGroup {
        var routeId: String? = null
        var headsign: String? = null
        var stopTimes: List<TransitScheduleStopTime>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either string throws here; a duplicate key keeps the last value
                // read.
                0 -> routeId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("routeId",
                        "routeId", reader)
                1 -> headsign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headsign",
                        "headsign", reader)
                // A null list fails here, but an empty array decodes to an empty list and passes.
                2 -> stopTimes = listOfTransitScheduleStopTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("stopTimes", "stopTimes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any field still null was absent from the object; for example,
        // {"routeId":"x","headsign":"y"} fails on stopTimes with a missing-property error.
        return TransitDepartureGroup(
            routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
            headsign = headsign ?: throw Util.missingProperty("headsign", "headsign", reader),
            stopTimes = stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes", reader),
        )
    }

    public override fun toJson(writer: JsonWriter, `value`: TransitDepartureGroup?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("routeId")
        stringAdapter.toJson(writer, `value`.routeId)
        writer.name("headsign")
        stringAdapter.toJson(writer, `value`.headsign)
        writer.name("stopTimes")
        listOfTransitScheduleStopTimeAdapter.toJson(writer, `value`.stopTimes)
        writer.endObject()
    }
}
