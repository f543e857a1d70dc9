/*
 * Converts RouteFavoriteItemAllOf to and from a JSON object with a required routeId and an
 * optional stopIds string list. fromJson notes in a bit mask whether stopIds appeared, then either
 * calls the constructor directly or, by reflection, the synthetic defaults constructor so the
 * declared default applies. That constructor is found once and cached in the volatile
 * constructorRef. toJson writes both keys in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RouteFavoriteItemAllOfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RouteFavoriteItemAllOf>() {
    private val options: JsonReader.Options = JsonReader.Options.of("routeId", "stopIds")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "routeId")

    /**
     * Built as a parameterized List<String> type, so each element goes through Moshi's string
     * handling. The whole list may be null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<kotlin.collections.List<kotlin.String>?> = moshi.adapter<kotlin.collections.List<kotlin.String>?>(Types.newParameterizedType(kotlin.collections.List::class.java, kotlin.String::class.java), emptySet(), "stopIds")

    @Volatile
    private var constructorRef: Constructor<RouteFavoriteItemAllOf>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RouteFavoriteItemAllOf"})"
    override fun fromJson(reader: JsonReader): RouteFavoriteItemAllOf {
        var routeId: kotlin.String? = null
        var stopIds: kotlin.collections.List<kotlin.String>? = null
        // Every bit starts set. Only bit 1 (value 2), for the second parameter stopIds, is ever
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for routeId throws here, while an absent routeId throws only at
                // construction.
                0 -> routeId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("routeId", "routeId", reader)

                1 -> {
                    stopIds = nullableListOfStringAdapter.fromJson(reader)
                    // Cleared even for "stopIds": null, so that explicit null reaches the
                    // constructor unchanged.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"routeId":"r1","stopIds":["s1"]} gives mask0 0xfffffffd and takes this direct
        // call. {"routeId":"r1"} keeps -1 and takes the reflective path, where stopIds gets its
        // default of null.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RouteFavoriteItemAllOf(
                routeId = routeId ?: throw missingProperty("routeId", "routeId", reader),
            stopIds = stopIds
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                RouteFavoriteItemAllOf::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.collections.List::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Argument order is routeId, stopIds, mask, then a null marker, matching the parameter
            // types in the lookup above.
            return localConstructor.newInstance(
                routeId ?: throw missingProperty("routeId", "routeId", reader),
            stopIds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RouteFavoriteItemAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routeId")
        stringAdapter.toJson(writer, value_.routeId)
        writer.name("stopIds")
        // Whether a null list appears in the output depends on the writer's serializeNulls
        // setting.
        nullableListOfStringAdapter.toJson(writer, value_.stopIds)
        writer.endObject()
    }
}
