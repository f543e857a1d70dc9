/*
 * Converts WalkStep objects to and from JSON objects with Moshi. Each field goes to a per-type
 * delegate adapter that is obtained from the Moshi instance once, at construction. Reading
 * collects the fourteen known keys into local variables, skips unknown keys, and records in a
 * bitmask which of the last six optional properties appeared. If all six appeared, the WalkStep
 * constructor is called directly. Otherwise a reflective constructor that takes the mask is looked
 * up once, cached in a volatile field, and used so that absent properties take their declared
 * defaults. Writing emits every property in a fixed order through the same delegates.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

/**
 * Eight properties are required and non-null: a missing key or an explicit JSON null for any of
 * them makes fromJson throw. The six properties from relativeDirection to walkingBike accept null.
 */
class WalkStepJsonAdapter(moshi: Moshi) : JsonAdapter<WalkStep>() {
    /**
     * Each name's position here is the index selectName returns, so this order must match the
     * numbered branches in fromJson. Reordering or inserting a name without renumbering those
     * branches would route values into the wrong variable.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "distance",
            "streetName",
            "stayOn",
            "area",
            "bogusName",
            "lon",
            "lat",
            "geometry",
            "relativeDirection",
            "absoluteDirection",
            "exit",
            "bicycleStreetDirection",
            "bicycleCategory",
            "walkingBike",
        )

    /**
     * One instance serves every Double property: distance, lon and lat.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "distance",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "streetName",
        )

    /**
     * Boolean::class.java is the primitive boolean class, whose Moshi adapter does not accept JSON
     * null, unlike the boxed type requested for walkingBike further down. stayOn, area and
     * bogusName all read through this one adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "stayOn",
        )

    private val encodedPolylineBeanAdapter: JsonAdapter<EncodedPolylineBean> =
        moshi.adapter(
            EncodedPolylineBean::class.java,
            emptySet(),
            "geometry",
        )

    private val nullableRelativeDirectionAdapter: JsonAdapter<WalkStep.RelativeDirection?> =
        moshi.adapter(
            WalkStep.RelativeDirection::class.java,
            emptySet(),
            "relativeDirection",
        )

    private val nullableAbsoluteDirectionAdapter: JsonAdapter<WalkStep.AbsoluteDirection?> =
        moshi.adapter(
            WalkStep.AbsoluteDirection::class.java,
            emptySet(),
            "absoluteDirection",
        )

    /**
     * Same String type as stringAdapter but declared nullable; it serves only exit, which may be
     * absent or null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "exit",
        )

    private val nullableBicycleStreetDirectionAdapter: JsonAdapter<WalkStep.BicycleStreetDirection?> =
        moshi.adapter(
            WalkStep.BicycleStreetDirection::class.java,
            emptySet(),
            "bicycleStreetDirection",
        )

    private val nullableBikeStreetCategoryAdapter: JsonAdapter<BikeStreetCategory?> =
        moshi.adapter(
            BikeStreetCategory::class.java,
            emptySet(),
            "bicycleCategory",
        )

    /**
     * Requests the boxed java.lang.Boolean so that a JSON null for walkingBike reads as null
     * instead of failing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "walkingBike",
        )

    /**
     * Caches the mask-taking constructor after its first reflective lookup. Volatile makes a
     * stored value visible to other threads; if two threads race, each performs the lookup and
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WalkStep>? = null

    /**
     * Returns a fixed label naming WalkStep, which identifies this adapter when it is printed in
     * logs or errors.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("WalkStep").append(')')
    }

    /**
     * Every variable starts null. After the loop, null means the key never appeared, or, for an
     * optional property, that it appeared with a JSON null.
     */
    override fun fromJson(reader: JsonReader): WalkStep {
        var distance: Double? = null
        var streetName: String? = null
        var stayOn: Boolean? = null
        var area: Boolean? = null
        var bogusName: Boolean? = null
        var lon: Double? = null
        var lat: Double? = null
        var geometry: EncodedPolylineBean? = null
        var relativeDirection: WalkStep.RelativeDirection? = null
        var absoluteDirection: WalkStep.AbsoluteDirection? = null
        var exit: String? = null
        var bicycleStreetDirection: WalkStep.BicycleStreetDirection? = null
        var bicycleCategory: BikeStreetCategory? = null
        var walkingBike: Boolean? = null
        // All 32 bits start set. Bits 8 to 13 stand for constructor parameters 8 to 13
        // (relativeDirection through walkingBike), and each bit is cleared when its key is read,
        // even if the value is null. So an explicit null overrides the default, while an absent
        // key keeps it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are dropped together with their whole value, nested
                    // objects included, so extra fields in the input don't break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    distance = doubleAdapter.fromJson(reader)
                    // An explicit null for a required property fails here immediately, naming the
                    // property, rather than later being reported as a missing property.
                    if (distance == null) {
                        throw Util.unexpectedNull(
                            "distance",
                            "distance",
                            reader,
                        )
                    }
                }
                1 -> {
                    streetName = stringAdapter.fromJson(reader)
                    if (streetName == null) {
                        throw Util.unexpectedNull(
                            "streetName",
                            "streetName",
                            reader,
                        )
                    }
                }
                2 -> {
                    stayOn = booleanAdapter.fromJson(reader)
                    if (stayOn == null) {
                        throw Util.unexpectedNull(
                            "stayOn",
                            "stayOn",
                            reader,
                        )
                    }
                }
                3 -> {
                    area = booleanAdapter.fromJson(reader)
                    if (area == null) {
                        throw Util.unexpectedNull("area", "area", reader)
                    }
                }
                4 -> {
                    bogusName = booleanAdapter.fromJson(reader)
                    if (bogusName == null) {
                        throw Util.unexpectedNull(
                            "bogusName",
                            "bogusName",
                            reader,
                        )
                    }
                }
                5 -> {
                    lon = doubleAdapter.fromJson(reader)
                    if (lon == null) {
                        throw Util.unexpectedNull("lon", "lon", reader)
                    }
                }
                6 -> {
                    lat = doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }
                }
                7 -> {
                    geometry = encodedPolylineBeanAdapter.fromJson(reader)
                    if (geometry == null) {
                        throw Util.unexpectedNull(
                            "geometry",
                            "geometry",
                            reader,
                        )
                    }
                }
                8 -> {
                    relativeDirection = nullableRelativeDirectionAdapter.fromJson(reader)
                    // 0xfffffeff clears bit 8, the parameter position of relativeDirection; the
                    // following branches clear bits 9 through 13 in the same way.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    absoluteDirection = nullableAbsoluteDirectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    exit = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    bicycleStreetDirection = nullableBicycleStreetDirectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    bicycleCategory = nullableBikeStreetCategoryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    walkingBike = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // 0xffffc0ff is -1 with bits 8 to 13 cleared, meaning every optional key was present. For
        // example, if only exit (bit 10, 0x400) is absent, mask0 ends as 0xffffc4ff, the test
        // fails, and the reflective branch lets the constructor default exit. Required properties
        // are checked in both branches and throw when their key was never seen.
        if (mask0 == 0xffffc0ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return WalkStep(
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                streetName = streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
                stayOn = stayOn ?: throw Util.missingProperty("stayOn", "stayOn", reader),
                area = area ?: throw Util.missingProperty("area", "area", reader),
                bogusName = bogusName ?: throw Util.missingProperty("bogusName", "bogusName", reader),
                lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
                relativeDirection = relativeDirection,
                absoluteDirection = absoluteDirection,
                exit = exit,
                bicycleStreetDirection = bicycleStreetDirection,
                bicycleCategory = bicycleCategory,
                walkingBike = walkingBike,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, which will interpret the mask
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WalkStep> = this.constructorRef ?:
                WalkStep::class.java.getDeclaredConstructor(
                    Double::class.java,
                    String::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Double::class.java,
                    Double::class.java,
                    EncodedPolylineBean::class.java,
                    WalkStep.RelativeDirection::class.java,
                    WalkStep.AbsoluteDirection::class.java,
                    String::class.java,
                    WalkStep.BicycleStreetDirection::class.java,
                    BikeStreetCategory::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also {
                    // Stored after the lookup so later calls skip getDeclaredConstructor. The
                    // parameter list is the fourteen properties followed by the int mask and the
                    // marker type.
                    this.constructorRef = it
                }
            // The mask goes in the int slot and null in the marker slot. Required values are still
            // checked for absence before the call, and primitive-typed parameters receive boxed
            // values that reflection unboxes.
            return localConstructor.newInstance(
                distance ?: throw Util.missingProperty("distance", "distance", reader),
                streetName ?: throw Util.missingProperty("streetName", "streetName", reader),
                stayOn ?: throw Util.missingProperty("stayOn", "stayOn", reader),
                area ?: throw Util.missingProperty("area", "area", reader),
                bogusName ?: throw Util.missingProperty("bogusName", "bogusName", reader),
                lon ?: throw Util.missingProperty("lon", "lon", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                geometry ?: throw Util.missingProperty("geometry", "geometry", reader),
                relativeDirection,
                absoluteDirection,
                exit,
                bicycleStreetDirection,
                bicycleCategory,
                walkingBike,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes the properties in the same order and with the same spellings as options, so output
     * read back by fromJson maps to the same fields.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: WalkStep?,
    ) {
        // Null input is rejected here rather than written as JSON null; wrapping the adapter with
        // nullSafe is the way to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("streetName")
        stringAdapter.toJson(writer, value_.streetName)
        writer.name("stayOn")
        booleanAdapter.toJson(writer, value_.stayOn)
        writer.name("area")
        booleanAdapter.toJson(writer, value_.area)
        writer.name("bogusName")
        booleanAdapter.toJson(writer, value_.bogusName)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("geometry")
        encodedPolylineBeanAdapter.toJson(writer, value_.geometry)
        // Optional properties are always named. When the value is null, whether the name and the
        // null appear in the output depends on the writer's serializeNulls setting.
        writer.name("relativeDirection")
        nullableRelativeDirectionAdapter.toJson(writer, value_.relativeDirection)
        writer.name("absoluteDirection")
        nullableAbsoluteDirectionAdapter.toJson(writer, value_.absoluteDirection)
        writer.name("exit")
        nullableStringAdapter.toJson(writer, value_.exit)
        writer.name("bicycleStreetDirection")
        nullableBicycleStreetDirectionAdapter.toJson(writer, value_.bicycleStreetDirection)
        writer.name("bicycleCategory")
        nullableBikeStreetCategoryAdapter.toJson(writer, value_.bicycleCategory)
        writer.name("walkingBike")
        nullableBooleanAdapter.toJson(writer, value_.walkingBike)
        writer.endObject()
    }
}
