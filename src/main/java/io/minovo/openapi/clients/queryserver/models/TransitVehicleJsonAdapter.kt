/*
 * Converts TransitVehicle objects to and from JSON objects with Moshi, handing each property value
 * to a per-type adapter that is fetched from the Moshi instance when the adapter is built. Reading
 * walks the object's keys once and matches each key against a fixed name table. Each value goes
 * into a local, and a bit in one of two Int masks is cleared for every optional property that is
 * seen. Afterwards the masks decide between calling the plain constructor and calling the Kotlin
 * defaults constructor, which is found by reflection once and cached in a volatile field. Writing
 * emits all 33 properties in the same order as the name table.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Holds one adapter per distinct value type and nullability, and properties of the same type share
 * one adapter. The nullable String adapter serves fourteen properties, and the occupancy adapter
 * serves both occupancy and capacity.
 */
class TransitVehicleJsonAdapter(moshi: Moshi) : JsonAdapter<TransitVehicle>() {

    /**
     * selectName returns a key's position in this list, or -1 for an unknown key. The branch
     * numbers in fromJson and the mask bits both depend on this order, so inserting a name shifts
     * the index of every later property. Positions 6 to 31 map to bit n of mask0, and position 32
     * maps to bit 0 of mask1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "location", "deviated", "lastUpdateTime", "congestionLevel", "wheelchairAccessible", "stopId", "stopSequence", "routeId", "bearing", "speed", "serviceDate", "licensePlate", "label", "model", "stale", "status", "vehicleRouteType", "stopDistancePercent", "occupancy", "capacity", "extLabel", "busPhoneNumber", "driverName", "blockId", "extBlockId", "delay", "delayStatus", "tripId", "vertex", "style", "minDistance", "expectedDistance")
    /**
     * Used only for vehicleId, and fromJson turns its null result into an error. The nullable
     * String adapter below comes from the same call, but its null results are kept as values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vehicleId")
    private val transitCoordinatePointAdapter: JsonAdapter<TransitCoordinatePoint> = moshi.adapter(TransitCoordinatePoint::class.java, emptySet(), "location")
    /**
     * Shared by deviated and wheelchairAccessible, the two required Boolean properties.
     * Boolean::class.java is the primitive boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "deviated")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "lastUpdateTime")

    /**
     * congestionLevel is nullable but has no mask bit, so an absent key and a JSON null both leave
     * it null.
     */
    private val nullableCongestionLevelAdapter: JsonAdapter<TransitVehicle.CongestionLevel?> = moshi.adapter(TransitVehicle.CongestionLevel::class.java, emptySet(), "congestionLevel")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "stopId")
    /**
     * javaObjectType requests the boxed Integer type rather than primitive int, to match the
     * nullable properties stopSequence and stopDistancePercent that share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stopSequence")
    /**
     * Shared by bearing and speed.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "bearing")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "stale")
    private val nullableStatusAdapter: JsonAdapter<TransitVehicle.Status?> = moshi.adapter(TransitVehicle.Status::class.java, emptySet(), "status")
    private val nullableVehicleRouteTypeAdapter: JsonAdapter<TransitVehicle.VehicleRouteType?> = moshi.adapter(TransitVehicle.VehicleRouteType::class.java, emptySet(), "vehicleRouteType")
    /**
     * Shared by occupancy and capacity, which have the same value type.
     */
    private val nullableTransitVehicleOccupancyAdapter: JsonAdapter<TransitVehicleOccupancy?> = moshi.adapter(TransitVehicleOccupancy::class.java, emptySet(), "occupancy")
    private val nullableDelayStatusAdapter: JsonAdapter<TransitVehicle.DelayStatus?> = moshi.adapter(TransitVehicle.DelayStatus::class.java, emptySet(), "delayStatus")
    private val nullableTransitVehicleStyleAdapter: JsonAdapter<TransitVehicleStyle?> = moshi.adapter(TransitVehicleStyle::class.java, emptySet(), "style")
    /**
     * Shared by minDistance and expectedDistance.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "minDistance")


    override fun toString(): String {
        return "GeneratedJsonAdapter(TransitVehicle)"
    }

    @Volatile
    private var constructorRef: Constructor<TransitVehicle>? = null

    /**
     * Throws while reading if any of the five required non-null properties holds JSON null. Throws
     * later, when the constructor arguments are built, if a required key is absent. Unknown keys
     * are skipped, and a repeated key overwrites the value read earlier.
     */
    override fun fromJson(reader: JsonReader): TransitVehicle {
        var vehicleId: String? = null
        var location: TransitCoordinatePoint? = null
        var deviated: Boolean? = null
        var lastUpdateTime: Long? = null
        var congestionLevel: TransitVehicle.CongestionLevel? = null
        var wheelchairAccessible: Boolean? = null
        var stopId: String? = null
        var stopSequence: Int? = null
        var routeId: String? = null
        var bearing: Float? = null
        var speed: Float? = null
        var serviceDate: String? = null
        var licensePlate: String? = null
        var label: String? = null
        var model: String? = null
        var stale: Boolean? = null
        var status: TransitVehicle.Status? = null
        var vehicleRouteType: TransitVehicle.VehicleRouteType? = null
        var stopDistancePercent: Int? = null
        var occupancy: TransitVehicleOccupancy? = null
        var capacity: TransitVehicleOccupancy? = null
        var extLabel: String? = null
        var busPhoneNumber: String? = null
        var driverName: String? = null
        var blockId: String? = null
        var extBlockId: String? = null
        var delay: String? = null
        var delayStatus: TransitVehicle.DelayStatus? = null
        var tripId: String? = null
        var vertex: String? = null
        var style: TransitVehicleStyle? = null
        var minDistance: Double? = null
        var expectedDistance: Double? = null
        // -1 sets all 32 bits, meaning every property still takes its default. A bit is cleared as
        // soon as its key is seen, even when the value is JSON null, so an explicit null replaces
        // the default. Bits 0 to 5 of mask0 are never cleared.
        var mask0 = -1
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value must be consumed so the reader stays positioned
                    // at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    vehicleId = stringAdapter.fromJson(reader)
                    // This throws when the key is present with a null value. An absent key is
                    // caught only at construction, by missingProperty.
                    if (vehicleId == null) {
                        throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                    }
                }
                1 -> {
                    location = transitCoordinatePointAdapter.fromJson(reader)
                    if (location == null) {
                        throw Util.unexpectedNull("location", "location", reader)
                    }
                }
                2 -> {
                    deviated = booleanAdapter.fromJson(reader)
                    if (deviated == null) {
                        throw Util.unexpectedNull("deviated", "deviated", reader)
                    }
                }
                3 -> {
                    lastUpdateTime = longAdapter.fromJson(reader)
                    if (lastUpdateTime == null) {
                        throw Util.unexpectedNull("lastUpdateTime", "lastUpdateTime", reader)
                    }
                }
                4 -> {
                    // No mask bit is cleared here, so the value is passed to the constructor
                    // unchanged in both branches.
                    congestionLevel = nullableCongestionLevelAdapter.fromJson(reader)
                }
                5 -> {
                    wheelchairAccessible = booleanAdapter.fromJson(reader)
                    if (wheelchairAccessible == null) {
                        throw Util.unexpectedNull("wheelchairAccessible", "wheelchairAccessible", reader)
                    }
                }
                6 -> {
                    stopId = nullableStringAdapter.fromJson(reader)
                    // 0x40 is bit 6, matching option index 6. Each later branch clears bit n for
                    // option n, up to bit 31.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    stopSequence = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    routeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    bearing = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    speed = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    serviceDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    licensePlate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    model = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    stale = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    status = nullableStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    vehicleRouteType = nullableVehicleRouteTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    stopDistancePercent = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    occupancy = nullableTransitVehicleOccupancyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    capacity = nullableTransitVehicleOccupancyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    extLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    busPhoneNumber = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    driverName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    blockId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    extBlockId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    delay = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    delayStatus = nullableDelayStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    tripId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    vertex = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    style = nullableTransitVehicleStyleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    minDistance = nullableDoubleAdapter.fromJson(reader)
                    // 0x80000000 does not fit in an Int, so the literal is a Long. toInt() gives
                    // Int.MIN_VALUE, which is bit 31 alone, and inv() gives 0x7fffffff, clearing
                    // only that bit.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    expectedDistance = nullableDoubleAdapter.fromJson(reader)
                    // The 33rd property does not fit in the 32 bits of mask0, so it uses bit 0 of
                    // mask1.
                    mask1 = mask1 and 0x1.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was read, so the primary constructor can be used directly.
        if ((mask0 == 0x3f) && (mask1 == 0xfffffffe.toInt())) {
            @Suppress("UNCHECKED_CAST")
            return TransitVehicle(
                    vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
                    location = location ?: throw Util.missingProperty("location", "location", reader),
                    deviated = deviated ?: throw Util.missingProperty("deviated", "deviated", reader),
                    lastUpdateTime = lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime", "lastUpdateTime", reader),
                    congestionLevel = congestionLevel,
                    wheelchairAccessible = wheelchairAccessible ?: throw Util.missingProperty("wheelchairAccessible", "wheelchairAccessible", reader),
                    stopId = stopId,
                    stopSequence = stopSequence,
                    routeId = routeId,
                    bearing = bearing,
                    speed = speed,
                    serviceDate = serviceDate,
                    licensePlate = licensePlate,
                    label = label,
                    model = model,
                    stale = stale,
                    status = status,
                    vehicleRouteType = vehicleRouteType,
                    stopDistancePercent = stopDistancePercent,
                    occupancy = occupancy,
                    capacity = capacity,
                    extLabel = extLabel,
                    busPhoneNumber = busPhoneNumber,
                    driverName = driverName,
                    blockId = blockId,
                    extBlockId = extBlockId,
                    delay = delay,
                    delayStatus = delayStatus,
                    tripId = tripId,
                    vertex = vertex,
                    style = style,
                    minDistance = minDistance,
                    expectedDistance = expectedDistance
            )
        } else {
            // The synthetic defaults constructor fills in every property whose mask bit is still set.
            var localConstructorRef = constructorRef
            // The volatile field is read once into a local, so the null check and the later use
            // see the same reference.
            if (localConstructorRef == null) {
                // The parameter list is the 33 property types in declaration order, then one Int
                // per 32 properties (two here), then the marker type. The primitive types given
                // for deviated, lastUpdateTime and wheelchairAccessible must match the non-null
                // Kotlin parameters, or the lookup throws NoSuchMethodException.
                localConstructorRef = TransitVehicle::class.java.getDeclaredConstructor(String::class.java, TransitCoordinatePoint::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, TransitVehicle.CongestionLevel::class.java, Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, String::class.java, java.lang.Float::class.javaObjectType, java.lang.Float::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, java.lang.Boolean::class.javaObjectType, TransitVehicle.Status::class.java, TransitVehicle.VehicleRouteType::class.java, Int::class.javaObjectType, TransitVehicleOccupancy::class.java, TransitVehicleOccupancy::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, TransitVehicle.DelayStatus::class.java, String::class.java, String::class.java, TransitVehicleStyle::class.java, java.lang.Double::class.java, java.lang.Double::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructorRef
            }
            // Arguments follow the same order as the lookup. A set bit in mask0 or mask1 tells the
            // constructor to ignore that argument and use the property's default, and the trailing
            // null fills the marker slot. Reflection wraps any exception thrown by the constructor
            // in InvocationTargetException.
            val instance = localConstructorRef.newInstance(
                vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
                location ?: throw Util.missingProperty("location", "location", reader),
                deviated ?: throw Util.missingProperty("deviated", "deviated", reader),
                lastUpdateTime ?: throw Util.missingProperty("lastUpdateTime", "lastUpdateTime", reader),
                congestionLevel,
                wheelchairAccessible ?: throw Util.missingProperty("wheelchairAccessible", "wheelchairAccessible", reader),
                stopId,
                stopSequence,
                routeId,
                bearing,
                speed,
                serviceDate,
                licensePlate,
                label,
                model,
                stale,
                status,
                vehicleRouteType,
                stopDistancePercent,
                occupancy,
                capacity,
                extLabel,
                busPhoneNumber,
                driverName,
                blockId,
                extBlockId,
                delay,
                delayStatus,
                tripId,
                vertex,
                style,
                minDistance,
                expectedDistance,
                mask0,
                mask1,
                null
            )
            // The result of newInstance is already typed as TransitVehicle because the cached
            // Constructor is parameterised with that class.
            return instance
        }
    }

    /**
     * Writes a name for every property, even when its value is null. Whether a null then appears
     * as a JSON null or is dropped depends on the writer's serializeNulls setting. A dropped
     * optional property comes back as its default on the next read, because its mask bit stays
     * set.
     */
    override fun toJson(writer: JsonWriter, value_: TransitVehicle?) {
        // A null object cannot be written as an object, so the call fails at once instead of
        // emitting a partial JSON value.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, so output read back by
        // fromJson hits the branches in ascending index order.
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value_.vehicleId)
        writer.name("location")
        transitCoordinatePointAdapter.toJson(writer, value_.location)
        writer.name("deviated")
        booleanAdapter.toJson(writer, value_.deviated)
        writer.name("lastUpdateTime")
        longAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("congestionLevel")
        nullableCongestionLevelAdapter.toJson(writer, value_.congestionLevel)
        writer.name("wheelchairAccessible")
        booleanAdapter.toJson(writer, value_.wheelchairAccessible)
        writer.name("stopId")
        nullableStringAdapter.toJson(writer, value_.stopId)
        writer.name("stopSequence")
        nullableIntAdapter.toJson(writer, value_.stopSequence)
        writer.name("routeId")
        nullableStringAdapter.toJson(writer, value_.routeId)
        writer.name("bearing")
        nullableFloatAdapter.toJson(writer, value_.bearing)
        writer.name("speed")
        nullableFloatAdapter.toJson(writer, value_.speed)
        writer.name("serviceDate")
        nullableStringAdapter.toJson(writer, value_.serviceDate)
        writer.name("licensePlate")
        nullableStringAdapter.toJson(writer, value_.licensePlate)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("model")
        nullableStringAdapter.toJson(writer, value_.model)
        writer.name("stale")
        nullableBooleanAdapter.toJson(writer, value_.stale)
        writer.name("status")
        nullableStatusAdapter.toJson(writer, value_.status)
        writer.name("vehicleRouteType")
        nullableVehicleRouteTypeAdapter.toJson(writer, value_.vehicleRouteType)
        writer.name("stopDistancePercent")
        nullableIntAdapter.toJson(writer, value_.stopDistancePercent)
        writer.name("occupancy")
        nullableTransitVehicleOccupancyAdapter.toJson(writer, value_.occupancy)
        writer.name("capacity")
        nullableTransitVehicleOccupancyAdapter.toJson(writer, value_.capacity)
        writer.name("extLabel")
        nullableStringAdapter.toJson(writer, value_.extLabel)
        writer.name("busPhoneNumber")
        nullableStringAdapter.toJson(writer, value_.busPhoneNumber)
        writer.name("driverName")
        nullableStringAdapter.toJson(writer, value_.driverName)
        writer.name("blockId")
        nullableStringAdapter.toJson(writer, value_.blockId)
        writer.name("extBlockId")
        nullableStringAdapter.toJson(writer, value_.extBlockId)
        writer.name("delay")
        nullableStringAdapter.toJson(writer, value_.delay)
        writer.name("delayStatus")
        nullableDelayStatusAdapter.toJson(writer, value_.delayStatus)
        writer.name("tripId")
        nullableStringAdapter.toJson(writer, value_.tripId)
        writer.name("vertex")
        nullableStringAdapter.toJson(writer, value_.vertex)
        writer.name("style")
        nullableTransitVehicleStyleAdapter.toJson(writer, value_.style)
        writer.name("minDistance")
        nullableDoubleAdapter.toJson(writer, value_.minDistance)
        writer.name("expectedDistance")
        nullableDoubleAdapter.toJson(writer, value_.expectedDistance)
        // Closes the object opened above. Every value adapter must have written exactly one value
        // for the writer's nesting to balance here.
        writer.endObject()
    }
}
