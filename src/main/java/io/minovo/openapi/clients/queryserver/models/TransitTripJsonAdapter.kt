/*
 * Converts TransitTrip values to and from JSON objects with Moshi, using four reusable adapters
 * for the fifteen keys. Reading collects each key into a local variable and rejects explicit nulls
 * on the seven required fields. It also tracks in a bitmask which of the eight optional fields
 * appeared. When every optional field is present, the data-class constructor is called directly.
 * Otherwise the Kotlin synthetic defaults constructor is found by reflection, cached in a volatile
 * field and given the mask, so that absent fields take their declared defaults. Writing emits
 * every key in one fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Apart from the cached constructor, the adapter keeps no state between calls, so one instance can
 * serve repeated reads and writes.
 */
class TransitTripJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransitTrip>() {
    /**
     * Matches the index of a field name for a property to the given option name.
     */
    private val options = JsonReader.Options.of(
        "id",
        "routeId",
        "shapeId",
        "tripHeadsign",
        "serviceId",
        "bikesAllowed",
        "wheelchairAccessible",
        "blockId",
        "extBlockId",
        "vehicleBlockId",
        "driverBlockId",
        "tripShortName",
        "serviceDesc",
        "directionId",
        "innerInternal"
    )

    /**
     * Constructor reference, bound lazily.
     */
    @Volatile
    private var constructorRef: Constructor<TransitTrip>? = null

    /**
     * This non-null String adapter is shared by the five required text fields at indices 0 to 4.
     * fromJson checks its result for null and turns a null into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * The declared result type is Boolean, but fromJson still compares each result with null. The
     * required flags at indices 5 and 6 are read and written with this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "bikesAllowed")
    /**
     * Shared by the seven optional text fields at indices 7 to 13, whose null values are kept as
     * values rather than treated as errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "blockId")
    /**
     * Built on the boxed Boolean class so that the optional innerInternal can carry null, unlike
     * the primitive-based adapter above.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "innerInternal")


    /**
     * The capacity of 33 matches the finished text exactly: 21 characters for the prefix, 11 for
     * the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(33).apply {
        append("GeneratedJsonAdapter(").append("TransitTrip").append(')')
    }.toString()

    /**
     * Consumes exactly one JSON object from reader. It throws, rather than returning a partial
     * TransitTrip, when a required key is absent or null.
     */
    override fun fromJson(reader: JsonReader): TransitTrip {
        var id: String? = null
        var routeId: String? = null
        var shapeId: String? = null
        var tripHeadsign: String? = null
        var serviceId: String? = null
        var bikesAllowed: Boolean? = null
        var wheelchairAccessible: Boolean? = null
        var blockId: String? = null
        var extBlockId: String? = null
        var vehicleBlockId: String? = null
        var driverBlockId: String? = null
        var tripShortName: String? = null
        var serviceDesc: String? = null
        var directionId: String? = null
        var innerInternal: Boolean? = null

        // All 32 bits start set. A set bit i means constructor parameter i was not read and should
        // take its default. Only bits 7 to 14, the optional fields, are ever cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's position in options, so branch numbers, mask bits and
            // constructor argument slots all follow that list's order. Reordering or inserting a
            // name shifts all three.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipName drops the key and skipValue discards its
                    // whole value, including nested objects or arrays, so the loop resumes at the
                    // next key.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here at once with
                    // unexpectedNull. A key that never appears is instead caught after the loop by
                    // missingProperty. A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    routeId = stringAdapter.fromJson(reader)
                    if (routeId == null) {
                        throw Util.unexpectedNull("routeId", "routeId", reader)
                    }
                }
                2 -> {
                    shapeId = stringAdapter.fromJson(reader)
                    if (shapeId == null) {
                        throw Util.unexpectedNull("shapeId", "shapeId", reader)
                    }
                }
                3 -> {
                    tripHeadsign = stringAdapter.fromJson(reader)
                    if (tripHeadsign == null) {
                        throw Util.unexpectedNull("tripHeadsign", "tripHeadsign", reader)
                    }
                }
                4 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw Util.unexpectedNull("serviceId", "serviceId", reader)
                    }
                }
                5 -> {
                    bikesAllowed = booleanAdapter.fromJson(reader)
                    if (bikesAllowed == null) {
                        throw Util.unexpectedNull("bikesAllowed",
                            "bikesAllowed", reader)
                    }
                }
                6 -> {
                    wheelchairAccessible = booleanAdapter.fromJson(reader)
                    if (wheelchairAccessible == null) {
                        throw Util.unexpectedNull("wheelchairAccessible",
                            "wheelchairAccessible", reader)
                    }
                }
                7 -> {
                    // Clearing bit 7 records that blockId was present even when its value is null,
                    // so an explicit null is kept instead of being replaced by the default.
                    blockId = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    extBlockId = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    vehicleBlockId = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    driverBlockId = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    tripShortName = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    serviceDesc = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    directionId = nullableStringAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // A repeated optional key clears the same bit again, which changes nothing.
                    // Only the last value read is kept.
                    innerInternal = nullableBooleanAdapter.fromJson(reader)
                    // Unset the bit to negate the offset for this index and indicate its bound
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
            }
        }
        // Closes the object before the result is built, so the reader is left just past it for the
        // caller.
        reader.endObject()
        // Clearing bits 7 to 14 from -1 gives 0xffff807f, so equality means all eight optional
        // keys appeared. For example, JSON whose only optional key is blockId leaves the mask at
        // 0xffffff7f. That differs, so the reflective branch runs with bits 8 to 14 still set.
        if (mask0 == 0xffff807f.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TransitTrip(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                routeId = routeId ?: throw Util.missingProperty("routeId", "routeId", reader),
                shapeId = shapeId ?: throw Util.missingProperty("shapeId", "shapeId", reader),
                tripHeadsign = tripHeadsign ?: throw Util.missingProperty("tripHeadsign", "tripHeadsign", reader),
                serviceId = serviceId ?: throw Util.missingProperty("serviceId", "serviceId", reader),
                bikesAllowed = bikesAllowed ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed", reader),
                wheelchairAccessible = wheelchairAccessible ?: throw Util.missingProperty("wheelchairAccessible",
                    "wheelchairAccessible", reader),
                blockId = blockId,
                extBlockId = extBlockId,
                vehicleBlockId = vehicleBlockId,
                driverBlockId = driverBlockId,
                tripShortName = tripShortName,
                serviceDesc = serviceDesc,
                directionId = directionId,
                innerInternal = innerInternal)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            //  Prepare the positional parameter array for the constructor call.
            val constructor: Constructor<TransitTrip> = this.constructorRef ?:
                TransitTrip::class.java.getDeclaredConstructor(
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    Boolean::class.javaPrimitiveType, 
                    Boolean::class.javaPrimitiveType, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    String::class.java, 
                    Boolean::class.javaObjectType, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the looked-up constructor so later calls skip the lookup. The volatile
                // field makes the stored reference visible to other threads, and concurrent first
                // calls at worst repeat the lookup. The parameter types must match the synthetic
                // constructor exactly, or getDeclaredConstructor throws NoSuchMethodException.
                this.constructorRef = it
            }

            // There are seventeen slots: the fifteen properties in options order, then the mask at
            // 15 and the marker at 16.
            val constructorArgs = arrayOfNulls<Any>(17)
            // apply returns its receiver, so the elvis throw fires only when the required value
            // was never read.
            id?.apply { constructorArgs[0] = this } ?: throw Util.missingProperty("id", "id", reader)
            routeId?.apply { constructorArgs[1] = this } ?: throw Util.missingProperty("routeId", "routeId", reader)
            shapeId?.apply { constructorArgs[2] = this } ?: throw Util.missingProperty("shapeId", "shapeId", reader)
            tripHeadsign?.apply { constructorArgs[3] = this } ?: throw Util.missingProperty("tripHeadsign", "tripHeadsign", reader)
            serviceId?.apply { constructorArgs[4] = this } ?: throw Util.missingProperty("serviceId", "serviceId", reader)
            bikesAllowed?.apply { constructorArgs[5] = this } ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed", reader)
            wheelchairAccessible?.apply { constructorArgs[6] = this } ?: throw Util.missingProperty("wheelchairAccessible", "wheelchairAccessible", reader)
            // Optional slots are filled even with null. The synthetic constructor replaces any
            // slot whose mask bit is still set with that parameter's default.
            constructorArgs[7] = blockId // nullable
            constructorArgs[8] = extBlockId // nullable
            constructorArgs[9] = vehicleBlockId // nullable
            constructorArgs[10] = driverBlockId // nullable
            constructorArgs[11] = tripShortName // nullable
            constructorArgs[12] = serviceDesc // nullable
            constructorArgs[13] = directionId // nullable
            constructorArgs[14] = innerInternal // nullable
            // Passed boxed, and reflection unboxes it into the constructor's int mask parameter.
            constructorArgs[15] = mask0
            // The marker parameter exists only to tell the synthetic signature apart and is always
            // passed as null.
            constructorArgs[16] = null
            // Any exception thrown inside the constructor reaches the caller wrapped in
            // InvocationTargetException, as reflective calls do.
            return constructor.newInstance(*constructorArgs)
        }
    }

    /**
     * Writes all fifteen keys in options order. How a null optional value appears in the output is
     * left to the nullable adapters and the writer's settings.
     */
    override fun toJson(writer: JsonWriter, card: TransitTrip?) {
        // Null is rejected rather than written. Callers who need null output must wrap this
        // adapter with nullSafe, as the message says.
        if (card == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, card.id)
        writer.name("routeId")
        stringAdapter.toJson(writer, card.routeId)
        writer.name("shapeId")
        stringAdapter.toJson(writer, card.shapeId)
        writer.name("tripHeadsign")
        stringAdapter.toJson(writer, card.tripHeadsign)
        writer.name("serviceId")
        stringAdapter.toJson(writer, card.serviceId)
        writer.name("bikesAllowed")
        booleanAdapter.toJson(writer, card.bikesAllowed)
        writer.name("wheelchairAccessible")
        booleanAdapter.toJson(writer, card.wheelchairAccessible)
        writer.name("blockId")
        nullableStringAdapter.toJson(writer, card.blockId)
        writer.name("extBlockId")
        nullableStringAdapter.toJson(writer, card.extBlockId)
        writer.name("vehicleBlockId")
        nullableStringAdapter.toJson(writer, card.vehicleBlockId)
        writer.name("driverBlockId")
        nullableStringAdapter.toJson(writer, card.driverBlockId)
        writer.name("tripShortName")
        nullableStringAdapter.toJson(writer, card.tripShortName)
        writer.name("serviceDesc")
        nullableStringAdapter.toJson(writer, card.serviceDesc)
        writer.name("directionId")
        nullableStringAdapter.toJson(writer, card.directionId)
        writer.name("innerInternal")
        nullableBooleanAdapter.toJson(writer, card.innerInternal)
        writer.endObject()
    }
}
