/*
 * Converts TransitRouteScheduleForDirection objects to and from JSON objects with the keys groups,
 * stopTimes and directionId. Each value goes to a Moshi adapter that is resolved once in the
 * constructor. Reading gathers values into nullable locals and records in a bit mask whether
 * directionId appeared. It then builds the object through either the primary constructor or a
 * reflected defaults constructor that is cached across calls.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TransitRouteScheduleForDirectionJsonAdapter(moshi: Moshi) :
        JsonAdapter<TransitRouteScheduleForDirection>() {

    private val options: JsonReader.Options = JsonReader.Options.of("groups", "stopTimes",
            "directionId")

    private val mapOfStringTransitScheduleGroupAdapter:
            JsonAdapter<Map<String, TransitScheduleGroup>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            TransitScheduleGroup::class.java), emptySet(), "groups")

    private val listOfTransitScheduleStopTimeAdapter: JsonAdapter<List<TransitScheduleStopTime>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            TransitScheduleStopTime::class.java), emptySet(), "stopTimes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "directionId")

    /**
     * Looked up on the first read that lacks directionId and reused afterwards. Concurrent first
     * reads may each look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<TransitRouteScheduleForDirection>? = null

    override fun toString(): String = buildString(54) {
            append("GeneratedJsonAdapter(").append("TransitRouteScheduleForDirection")
            append(')') }

    override fun fromJson(reader: JsonReader): TransitRouteScheduleForDirection {
        var groups: Map<String, TransitScheduleGroup>? = null
        var stopTimes: List<TransitScheduleStopTime>? = null
        var directionId: String? = null
        // A set bit means the constructor default is used for that parameter. The mask starts with
        // every bit set, and bit 2 (value 4) belongs to directionId, the third parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options (0 to 2), or -1 for any other key. A
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
        0 -> {
                    groups = mapOfStringTransitScheduleGroupAdapter.fromJson(reader)
                    // An explicit JSON null for this required map fails at once. An absent key is
                    // only caught after endObject.
                    if (groups == null) {
                        throw Util.unexpectedNull("groups", "groups", reader)
                    }
                }
        1 -> {
                    stopTimes = listOfTransitScheduleStopTimeAdapter.fromJson(reader)
                    if (stopTimes == null) {
                        throw Util.unexpectedNull("stopTimes", "stopTimes", reader)
                    }
                }
        2 -> {
                    directionId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 even when the JSON value is null, so an explicit null is kept
                    // rather than replaced by the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
        -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when directionId was seen, so every parameter has a value and the primary
        // constructor can be called directly.
        if (mask0 == 0xfffffffb.toInt()) {
            return TransitRouteScheduleForDirection(
                groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
                stopTimes = stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes",
                        reader),
                directionId = directionId
            )
        } else {
            // Not every field was present, so the synthetic defaults constructor fills the rest.
            val localConstructor: Constructor<TransitRouteScheduleForDirection> =
                    this.constructorRef ?: TransitRouteScheduleForDirection::class.java
                    .getDeclaredConstructor(Map::class.java, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Example: input without directionId leaves mask0 at -1, so the reflected constructor
            // applies the default for directionId. Required fields are still checked before the
            // call.
            return localConstructor.newInstance(
            groups ?: throw Util.missingProperty("groups", "groups", reader),
            stopTimes ?: throw Util.missingProperty("stopTimes", "stopTimes", reader),
            directionId,
            mask0,
            /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransitRouteScheduleForDirection?) {
        // A null value throws here, and null output is left to a nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("groups")
        mapOfStringTransitScheduleGroupAdapter.toJson(writer, value_.groups)

        writer.name("stopTimes")
        listOfTransitScheduleStopTimeAdapter.toJson(writer, value_.stopTimes)

        // The name is always written, but in Moshi a null value is dropped along with its name
        // unless the writer serializes nulls.
        writer.name("directionId")
        nullableStringAdapter.toJson(writer, value_.directionId)

        writer.endObject()
    }
}
