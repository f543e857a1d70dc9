/*
 * Converts TransitTripStopTime objects to and from JSON objects with Moshi, reading and writing
 * eleven named properties. Reading walks the object once, matches each name against a fixed option
 * list and hands its value to a per-type adapter taken from the Moshi instance at construction.
 * Four properties are required; the other seven record their presence in a bit mask so that absent
 * ones can take the class's default values. When all seven are present the primary constructor is
 * used. Otherwise a reflective defaults constructor is looked up once, cached and called with the
 * mask.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class TransitTripStopTimeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitTripStopTime>() {
    /**
     * Set by the first read that lacks a defaulted property and reused afterwards; volatile so a
     * reference stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<TransitTripStopTime>? = null

    /**
     * selectName returns a matched name's position in this list, so this order fixes which branch
     * in fromJson receives each value. Reordering names without the branches would put values in
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stopId", "stopHeadsign",
        "requiresBooking", "stopSequence", "arrivalTime", "departureTime", "predictedArrivalTime",
        "predictedDepartureTime", "uncertain", "shapeDistTraveled", "transfers")

    /**
     * Each property of a given value type shares one adapter; the trailing name only labels
     * Moshi's error if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "stopId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "requiresBooking")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "stopSequence")

    /**
     * The boxed type is requested so the returned adapter accepts JSON null, unlike the primitive
     * adapters above.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "arrivalTime")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "uncertain")

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "shapeDistTraveled")

    private val nullableListOfTransitTransferAdapter: JsonAdapter<List<TransitTransfer>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TransitTransfer::class.java),
            emptySet(), "transfers")

    /**
     * The capacity of 41 is exactly the length of the text built here.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("TransitTripStopTime").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitTripStopTime {
        // A bit stays set for every defaulted property that was absent from the JSON.
        var mask = -1
        // Every property starts as null, so after the loop a required one that never appeared can
        // still be detected.
        var stopId: String? = null
        var stopHeadsign: String? = null
        var requiresBooking: Boolean? = null
        var stopSequence: Int? = null
        var arrivalTime: Long? = null
        var departureTime: Long? = null
        var predictedArrivalTime: Long? = null
        var predictedDepartureTime: Long? = null
        var uncertain: Boolean? = null
        var shapeDistTraveled: Double? = null
        var transfers: List<TransitTransfer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties reject an explicit JSON null at once; if a name repeats, the
                // later value overwrites the earlier one.
                0 -> stopId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("stopId",
                        "stopId", reader)
                1 -> stopHeadsign = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "stopHeadsign", "stopHeadsign", reader)
                2 -> requiresBooking = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "requiresBooking", "requiresBooking", reader)
                3 -> stopSequence = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "stopSequence", "stopSequence", reader)
                // An explicit JSON null still clears the bit, so the constructor receives null
                // rather than the property's default.
                4 -> {
                    arrivalTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    departureTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    predictedArrivalTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    predictedDepartureTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    uncertain = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    shapeDistTraveled = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    transfers = nullableListOfTransitTransferAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown members are consumed whole, including nested values, so extra fields
                    // do not fail the read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 4 to 10 sum to 2032, so -1 minus 2032 gives -2033 only when all seven defaulted
        // properties were seen. Bits 0 to 3 stay set because required fields never touch the mask.
        // If only arrivalTime is missing, the mask is -2017 and control falls through.
        if (mask == -2033) {
            // Every defaulted property was present, so the primary constructor is enough.
            return TransitTripStopTime(
                    stopId = stopId ?: throw missingProperty("stopId", "stopId", reader),
                    stopHeadsign = stopHeadsign ?: throw missingProperty("stopHeadsign", "stopHeadsign",
                            reader),
                    requiresBooking = requiresBooking ?: throw missingProperty("requiresBooking",
                            "requiresBooking", reader),
                    stopSequence = stopSequence ?: throw missingProperty("stopSequence", "stopSequence",
                            reader),
                    arrivalTime = arrivalTime,
                    departureTime = departureTime,
                    predictedArrivalTime = predictedArrivalTime,
                    predictedDepartureTime = predictedDepartureTime,
                    uncertain = uncertain,
                    shapeDistTraveled = shapeDistTraveled,
                    transfers = transfers
            )
        }
        // Use the synthetic defaults constructor so absent properties get their default values.
        val localConstructor: Constructor<TransitTripStopTime> = this.constructorRef
                ?: TransitTripStopTime::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Double::class.javaObjectType,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace, and the trailing
        // null fills the marker parameter. Required properties are checked in argument order, so
        // the first absent one is reported.
        return localConstructor.newInstance(
                stopId ?: throw missingProperty("stopId", "stopId", reader),
                stopHeadsign ?: throw missingProperty("stopHeadsign", "stopHeadsign", reader),
                requiresBooking ?: throw missingProperty("requiresBooking", "requiresBooking", reader),
                stopSequence ?: throw missingProperty("stopSequence", "stopSequence", reader),
                arrivalTime,
                departureTime,
                predictedArrivalTime,
                predictedDepartureTime,
                uncertain,
                shapeDistTraveled,
                transfers,
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: TransitTripStopTime?) {
        // Null values are refused; output that may be null needs the wrapped adapter named in the
        // message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; with Moshi's default writer settings,
        // a null value drops its name from the output.
        writer.beginObject()
        writer.name("stopId")
        stringAdapter.toJson(writer, value.stopId)
        writer.name("stopHeadsign")
        stringAdapter.toJson(writer, value.stopHeadsign)
        writer.name("requiresBooking")
        booleanAdapter.toJson(writer, value.requiresBooking)
        writer.name("stopSequence")
        intAdapter.toJson(writer, value.stopSequence)
        writer.name("arrivalTime")
        nullableLongAdapter.toJson(writer, value.arrivalTime)
        writer.name("departureTime")
        nullableLongAdapter.toJson(writer, value.departureTime)
        writer.name("predictedArrivalTime")
        nullableLongAdapter.toJson(writer, value.predictedArrivalTime)
        writer.name("predictedDepartureTime")
        nullableLongAdapter.toJson(writer, value.predictedDepartureTime)
        writer.name("uncertain")
        nullableBooleanAdapter.toJson(writer, value.uncertain)
        writer.name("shapeDistTraveled")
        nullableDoubleAdapter.toJson(writer, value.shapeDistTraveled)
        writer.name("transfers")
        nullableListOfTransitTransferAdapter.toJson(writer, value.transfers)
        writer.endObject()
    }
}
