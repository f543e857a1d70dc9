/*
 * Converts TransitStop objects to and from JSON objects with Moshi, reading and writing twenty
 * named keys. Decoding collects each key into a local variable. Nine keys must be present and
 * non-null, and a bitmask records which of the eleven optional keys were seen. When every optional
 * key was seen, the TransitStop constructor is called directly; otherwise Kotlin's defaults
 * constructor is found by reflection, cached in constructorRef and handed the mask so that unseen
 * keys take their declared defaults. Encoding writes all twenty keys in a fixed order through
 * delegate adapters obtained once from the Moshi instance.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the field initializers to look up delegate adapters; the
 * class does not keep it.
 */
public class TransitStopJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TransitStop>() {
    /**
     * A key's position in this list is its case number in fromJson's when, so inserting or
     * reordering a key shifts every later branch. The keys platformCode and description are read
     * into locals named pfcode and desc.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "lat", "lon", "name",
            "direction", "locationType", "wheelchairBoarding", "routeIds", "style", "vertex", "localName",
            "localityName", "code", "platformCode", "description", "locationSubType", "parentStationId",
            "type", "stopColorType", "alertIds")

    /**
     * Shared by the required string keys id, name and direction; if it returns null for a JSON
     * null, fromJson turns that into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Serves both lat and lon.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "locationType")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "wheelchairBoarding")

    /**
     * Used only for the required routeIds key, so a null result is rejected in fromJson.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "routeIds")

    /**
     * Used for the required style key; the nested object's own fields are all optional.
     */
    private val transitStopStyleAdapter: JsonAdapter<TransitStopStyle> =
            moshi.adapter(TransitStopStyle::class.java, emptySet(), "style")

    /**
     * Same String lookup as stringAdapter but typed nullable. It serves the nine optional string
     * keys, where a JSON null is stored as null instead of being rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "vertex")

    private val nullableTypeAdapter: JsonAdapter<TransitStop.Type?> =
            moshi.adapter(TransitStop.Type::class.java, emptySet(), "type")

    /**
     * Unlike listOfStringAdapter, a null result here is stored rather than rejected, so alertIds
     * may end up null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "alertIds")

    /**
     * Holds the defaults constructor, which stays null until the first decode that lacks an
     * optional key. Volatile makes a lookup done on one thread visible to others; concurrent first
     * calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<TransitStop>? = null

    /**
     * Capacity 33 is exactly the length of the result: 21 characters for the prefix and
     * parenthesis, 11 for TransitStop and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("TransitStop").append(')')
    }

    /**
     * Expects the reader at the start of a JSON object and consumes it through its end. Each key's
     * value replaces any earlier value for the same key, so a repeated key keeps the last one.
     */
    public override fun fromJson(reader: JsonReader): TransitStop {
        // Each local stays null until its key is read, which is how the construction step tells a
        // missing required key from a present one.
        var id: String? = null
        var lat: Double? = null
        var lon: Double? = null
        var name: String? = null
        var direction: String? = null
        var locationType: Int? = null
        var wheelchairBoarding: Boolean? = null
        var routeIds: List<String>? = null
        var style: TransitStopStyle? = null
        var vertex: String? = null
        var localName: String? = null
        var localityName: String? = null
        var code: String? = null
        var pfcode: String? = null
        var desc: String? = null
        var locationSubType: String? = null
        var parentStationId: String? = null
        var type: TransitStop.Type? = null
        var stopColorType: String? = null
        var alertIds: List<String>? = null
        // Bit i stands for constructor parameter i. Starting at -1 sets every bit, and reading
        // optional key 9 to 19 clears that key's bit, so a set bit means the key was absent and
        // its default should be used. For example, reading only vertex gives -1 and 0xfffffdff =
        // 0xfffffdff, with only bit 9 cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the name is not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
                0 -> {
                    // A present key holding JSON null fails here with unexpectedNull; an absent
                    // key fails later with missingProperty.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
                            reader)
                }
                2 -> {
                    lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon",
                            reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                4 -> {
                    direction = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("direction",
                            "direction", reader)
                }
                5 -> {
                    locationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationType",
                            "locationType", reader)
                }
                6 -> {
                    wheelchairBoarding = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wheelchairBoarding", "wheelchairBoarding", reader)
                }
                7 -> {
                    routeIds = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("routeIds", "routeIds", reader)
                }
                8 -> {
                    style = transitStopStyleAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("style", "style", reader)
                }
                9 -> {
                    // A JSON null is stored as null and still clears the bit, so an explicit null
                    // overrides the default rather than falling back to it.
                    vertex = nullableStringAdapter.fromJson(reader)
                    // 0xfffffdff has only bit 9 (0x200) clear, matching vertex's position. Each
                    // following branch clears the next bit up, through bit 19 (0x80000) for
                    // alertIds.
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    localName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    localityName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    pfcode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    desc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    locationSubType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    parentStationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    type = nullableTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    stopColorType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    alertIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
            }
        }
        // Closes the object opened before the loop; the loop has consumed every key, whether known
        // or skipped.
        reader.endObject()
        // 0xfff001ff is -1 with bits 9 through 19 cleared, which happens only when all eleven
        // optional keys appeared at least once. A single missing key leaves its bit set and sends
        // decoding to the reflective branch.
        return if (mask0 == 0xfff001ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TransitStop(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                direction = direction ?: throw Util.missingProperty("direction", "direction", reader),
                locationType = locationType ?: throw Util.missingProperty("locationType", "locationType",
                        reader),
                wheelchairBoarding = wheelchairBoarding ?: throw
                        Util.missingProperty("wheelchairBoarding", "wheelchairBoarding", reader),
                routeIds = routeIds ?: throw Util.missingProperty("routeIds", "routeIds", reader),
                style = style ?: throw Util.missingProperty("style", "style", reader),
                vertex = vertex,
                localName = localName,
                localityName = localityName,
                code = code,
                platformCode = pfcode,
                description = desc,
                locationSubType = locationSubType,
                parentStationId = parentStationId,
                type = type,
                stopColorType = stopColorType,
                alertIds = alertIds
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: TransitStop::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                TransitStopStyle::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                TransitStop.Type::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // Caches the constructor looked up above so later decodes skip the lookup. Its
                // parameter list is the twenty property types in constructor order, followed by
                // the Int mask and the marker class; if TransitStop's constructor changes shape,
                // getDeclaredConstructor throws NoSuchMethodException.
                this.constructorRef = it
            }
            // Required values are still checked here, so a missing one throws missingProperty
            // before any instance is built. mask0 is passed unchanged, and the trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lon ?: throw Util.missingProperty("lon", "lon", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                direction ?: throw Util.missingProperty("direction", "direction", reader),
                locationType ?: throw Util.missingProperty("locationType", "locationType", reader),
                wheelchairBoarding ?: throw Util.missingProperty("wheelchairBoarding", "wheelchairBoarding",
                        reader),
                routeIds ?: throw Util.missingProperty("routeIds", "routeIds", reader),
                style ?: throw Util.missingProperty("style", "style", reader),
                vertex,
                localName,
                localityName,
                code,
                pfcode,
                desc,
                locationSubType,
                parentStationId,
                type,
                stopColorType,
                alertIds,
                mask0,
                null
            )
        }
    }

    /**
     * Writes keys in the same order as options, using the JSON names platformCode and description
     * for the renamed properties.
     */
    public override fun toJson(writer: JsonWriter, value_: TransitStop?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("direction")
        stringAdapter.toJson(writer, value_.direction)
        writer.name("locationType")
        intAdapter.toJson(writer, value_.locationType)
        writer.name("wheelchairBoarding")
        booleanAdapter.toJson(writer, value_.wheelchairBoarding)
        writer.name("routeIds")
        listOfStringAdapter.toJson(writer, value_.routeIds)
        writer.name("style")
        transitStopStyleAdapter.toJson(writer, value_.style)
        writer.name("vertex")
        // For optional keys, a null value is passed to the delegate; whether the name and null
        // then appear in the output depends on the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.vertex)
        writer.name("localName")
        nullableStringAdapter.toJson(writer, value_.localName)
        writer.name("localityName")
        nullableStringAdapter.toJson(writer, value_.localityName)
        writer.name("code")
        nullableStringAdapter.toJson(writer, value_.code)
        writer.name("platformCode")
        nullableStringAdapter.toJson(writer, value_.platformCode)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("locationSubType")
        nullableStringAdapter.toJson(writer, value_.locationSubType)
        writer.name("parentStationId")
        nullableStringAdapter.toJson(writer, value_.parentStationId)
        writer.name("type")
        nullableTypeAdapter.toJson(writer, value_.type)
        writer.name("stopColorType")
        nullableStringAdapter.toJson(writer, value_.stopColorType)
        writer.name("alertIds")
        nullableListOfStringAdapter.toJson(writer, value_.alertIds)
        writer.endObject()
    }
}
