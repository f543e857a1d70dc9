/*
 * Converts TransitAlertRoutePattern to and from a JSON object with the keys stops and headsign,
 * both required. Each stops element goes through the adapter Moshi resolves for
 * TransitAlertRouteStopItem. toJson emits stops before headsign.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class TransitAlertRoutePatternJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertRoutePattern>() {

    /**
     * Positions match the when branches below: 0 is stops and 1 is headsign; any other key yields
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stops", "headsign")

    private val listOfTransitAlertRouteStopItemAdapter: JsonAdapter<List<TransitAlertRouteStopItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, TransitAlertRouteStopItem::class.java), emptySet(), "stops")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "headsign")

    /**
     * Capacity 46 fits the result exactly: 21 characters for GeneratedJsonAdapter(, 24 for the
     * type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("TransitAlertRoutePattern").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitAlertRoutePattern {
        var stops: List<TransitAlertRouteStopItem>? = null
        var headsign: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null list or a null headsign is rejected at once with unexpectedNull, which
                // names the key and the reader path.
                0 -> stops = listOfTransitAlertRouteStopItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stops", "stops", reader)
                1 -> headsign = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("headsign", "headsign", reader)
                -1 -> {
                    // Unrecognized keys are skipped together with their values, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An empty stops array is accepted; only a missing key fails, with missingProperty.
        return TransitAlertRoutePattern(
            stops    = stops    ?: throw Util.missingProperty("stops",    "stops",    reader),
            headsign = headsign ?: throw Util.missingProperty("headsign", "headsign", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitAlertRoutePattern?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stops")
        listOfTransitAlertRouteStopItemAdapter.toJson(writer, value_.stops)
        writer.name("headsign")
        stringAdapter.toJson(writer, value_.headsign)
        writer.endObject()
    }
}
