/*
 * Reads and writes Place as a JSON object with thirteen keys, one per property. fromJson walks the
 * object once, sends each key by its index in options to one of six delegate adapters, and clears
 * bit i of mask0 when optional key i is read. After the object closes, the mask decides
 * construction. With every optional key seen, it calls Place's constructor directly. Otherwise it
 * uses Kotlin's default-arguments constructor, cached in constructorRef, so absent keys take their
 * null defaults.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.Instant

public class PlaceJsonAdapter(moshi: Moshi) : JsonAdapter<Place>() {
    /**
     * These indexes tie to the when branches in fromJson and to the bit numbers in mask0;
     * reordering names without renumbering both would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "ticketingLocation",
        "stopId", "stopCode", "platformCode", "lon", "lat", "arrival", "departure", "orig",
        "zoneId", "stopIndex", "stopSequence")

    /**
     * Only name uses the non-null String adapter; the other string properties share
     * nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableTicketingLocationAdapter: JsonAdapter<TicketingLocation?> =
        moshi.adapter(TicketingLocation::class.java, emptySet(), "ticketingLocation")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stopId")

    /**
     * Boxed types let JSON null map to Kotlin null. lon and lat share this adapter, as stopIndex
     * and stopSequence share the Int one.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "lon")

    /**
     * Moshi has no built-in Instant adapter, so the Moshi passed in must provide one for arrival
     * and departure.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "arrival")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "stopIndex")

    /**
     * Filled on the first call that needs defaults and reused afterwards; concurrent first calls
     * may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Place>? = null

    /**
     * Capacity 27 is the exact length of the text built here.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Place").append(')') }

    /**
     * Duplicate keys are not rejected: a later value overwrites an earlier one, and its mask bit
     * stays cleared.
     */
    override fun fromJson(reader: JsonReader): Place {
        var name: String? = null
        var ticketingLocation: TicketingLocation? = null
        var stopId: String? = null
        var stopCode: String? = null
        var platformCode: String? = null
        var lon: Double? = null
        var lat: Double? = null
        var arrival: Instant? = null
        var departure: Instant? = null
        var orig: String? = null
        var zoneId: String? = null
        var stopIndex: Int? = null
        var stopSequence: Int? = null
        // Bits 1 to 12 map to the optional properties in options order. Bit 0 is never cleared,
        // because name is required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // An explicit null name fails here; an absent name fails after the loop
                    // through missingProperty.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    ticketingLocation = nullableTicketingLocationAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null counts as present and passes null instead of the default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    stopId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    stopCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    platformCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    lon = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    lat = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    arrival = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    departure = nullableInstantAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    orig = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    zoneId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    stopIndex = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    stopSequence = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays,
                    // which keeps the reader on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8191 is -1 minus bits 1 to 12 (2 + 4 + ... + 4096 = 8190), so the direct call happens
        // only when all twelve optional keys appeared. A body with only name and lat leaves -1 &
        // ~64 = -65 and takes the reflective path.
        if (mask0 == -8191) {
            return Place(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                ticketingLocation = ticketingLocation,
                stopId = stopId,
                stopCode = stopCode,
                platformCode = platformCode,
                lon = lon,
                lat = lat,
                arrival = arrival,
                departure = departure,
                orig = orig,
                zoneId = zoneId,
                stopIndex = stopIndex,
                stopSequence = stopSequence,
            )
        } else {
            val localConstructorRef = constructorRef
            // The parameter list follows Place's constructor in order, with boxed types for the
            // nullable numbers. The Int mask and the marker type that come after select Kotlin's
            // default-arguments constructor.
            val constructorRef =
                localConstructorRef ?: Place::class.java.getDeclaredConstructor(String::class.java,
                        TicketingLocation::class.java, String::class.java, String::class.java,
                        String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
                        Instant::class.java, Instant::class.java, String::class.java, String::class.java,
                        Int::class.javaObjectType, Int::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each set bit, the constructor ignores the argument passed (null here) and uses
            // the declared default; the final null fills the marker slot.
            return constructorRef.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                ticketingLocation,
                stopId,
                stopCode,
                platformCode,
                lon,
                lat,
                arrival,
                departure,
                orig,
                zoneId,
                stopIndex,
                stopSequence,
                mask0,
                null,
            )
        }
    }

    /**
     * A null Place is refused rather than written; callers that need null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Place?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null; whether null-valued names appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ticketingLocation")
        nullableTicketingLocationAdapter.toJson(writer, value_.ticketingLocation)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value_.stopId)
        writer.name("stopCode")
        nullableStringAdapter.toJson(writer, value_.stopCode)
        writer.name("platformCode")
        nullableStringAdapter.toJson(writer, value_.platformCode)
        writer.name("lon")
        nullableDoubleAdapter.toJson(writer, value_.lon)
        writer.name("lat")
        nullableDoubleAdapter.toJson(writer, value_.lat)
        writer.name("arrival")
        nullableInstantAdapter.toJson(writer, value_.arrival)
        writer.name("departure")
        nullableInstantAdapter.toJson(writer, value_.departure)
        writer.name("orig")
        nullableStringAdapter.toJson(writer, value_.orig)
        writer.name("zoneId")
        nullableStringAdapter.toJson(writer, value_.zoneId)
        writer.name("stopIndex")
        nullableIntAdapter.toJson(writer, value_.stopIndex)
        writer.name("stopSequence")
        nullableIntAdapter.toJson(writer, value_.stopSequence)
        writer.endObject()
    }
}
