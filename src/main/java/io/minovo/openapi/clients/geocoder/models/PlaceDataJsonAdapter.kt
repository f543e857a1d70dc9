/*
 * Converts PlaceData to and from JSON objects with Moshi, handing each property to one of six
 * adapters taken from the Moshi instance at construction. fromJson matches names against a fixed
 * options table and fills one local per property. It requires id, lat, lon, score and mainTitle,
 * and records in a bit mask which of the other fifteen were present. When all fifteen were seen it
 * calls the constructor directly; otherwise it calls a defaults constructor found by reflection
 * and cached in a volatile field, so absent properties get PlaceData's declared defaults. toJson
 * writes all twenty properties in a fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import java.lang.reflect.Constructor

class PlaceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlaceData>() {
    /**
     * Filled lazily by the first fromJson call that needs defaults. Concurrent first calls may
     * each look the constructor up, and whichever write lands last is kept, which is harmless
     * because every lookup finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceData>? = null

    /**
     * The position of each name is the index selectName returns and the when branch that handles
     * it, and for indices 5 to 19 also the mask bit (1 shl index), so inserting or reordering
     * names must shift all three together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "lat", "lon", "score", "mainTitle", 
        "vertex", "name", "country", "city", "postcode", "district",
        "street", "housenumber", "category", "importance", "routeIds",
        "locationSubType", "source", "type", "subTitle"
    )
    
    /**
     * Shared by id and mainTitle; fromJson rejects a JSON null read through it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    
    /**
     * Double::class.java is the primitive double here, and this adapter is shared by lat and lon.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.java,
        emptySet(),
        "lat"
    )
    
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "score"
    )
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "vertex"
    )
    
    /**
     * javaObjectType selects the boxed Double so that importance can hold a JSON null, unlike lat
     * and lon.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "importance"
    )
    
    /**
     * Reads routeIds as a list of strings, and a JSON null gives a null list.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "routeIds"
    )
    
    override fun toString(): String {
        // Capacity 31 is exactly the length of the result, GeneratedJsonAdapter(PlaceData).
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(").append("PlaceData").append(')')
        return sb.toString()
    }
    
    /**
     * Duplicate names are not rejected: a later value overwrites an earlier one, and for optional
     * properties the mask bit simply stays cleared. A required property given as JSON null fails
     * at once with unexpectedNull, while one that is absent fails only after the whole object is
     * read, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): PlaceData {
        reader.beginObject()
        // One bit per optional property (5..19); a bit is cleared once that property has been read
        var mask0 = -1
        var id_: String? = null
        var lat_: Double? = null
        var lon_: Double? = null
        var score_: Int? = null
        var mainTitle_: String? = null
        var vertex_: String? = null
        var name_: String? = null
        var country_: String? = null
        var city_: String? = null
        var postcode_: String? = null
        var district_: String? = null
        var street_: String? = null
        var housenumber_: String? = null
        var category_: String? = null
        var importance_: Double? = null
        var routeIds_: List<String>? = null
        var locationSubType_: String? = null
        var source_: String? = null
        var type_: String? = null
        var subTitle_: String? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name has to
                    // be skipped before its value; a nested object or array under an unknown name
                    // is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id_ = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    lat_ = doubleAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("lat", "lat", reader)
                }
                2 -> {
                    lon_ = doubleAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("lon", "lon", reader)
                }
                3 -> {
                    score_ = intAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("score", "score", reader)
                }
                4 -> {
                    mainTitle_ = stringAdapter.fromJson(reader) 
                        ?: throw Util.unexpectedNull("mainTitle", "mainTitle", reader)
                }
                5 -> {
                    // An explicit JSON null still clears the bit, so the property keeps null
                    // rather than the class default; the same holds for every optional branch
                    // below.
                    vertex_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    name_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    country_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    city_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    postcode_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    district_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    street_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    housenumber_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    category_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    importance_ = nullableDoubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    routeIds_ = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    locationSubType_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    source_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    type_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    subTitle_ = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
            }
        }
        reader.endObject()
        
        // All optional properties were present: no defaults are needed
        if (mask0 == -1048545) {
            // Worked value: bits 5 to 19 sum to 0xFFFE0 = 1048544, and -1 minus that is -1048545,
            // so the test holds only when every optional property was read. Bits 0 to 4 are never
            // cleared.
            return PlaceData(
                id = id_ ?: throw Util.missingProperty("id", "id", reader),
                lat = lat_ ?: throw Util.missingProperty("lat", "lat", reader),
                lon = lon_ ?: throw Util.missingProperty("lon", "lon", reader),
                score = score_ ?: throw Util.missingProperty("score", "score", reader),
                mainTitle = mainTitle_ ?: throw Util.missingProperty("mainTitle", "mainTitle", reader),
                vertex = vertex_,
                name = name_,
                country = country_,
                city = city_,
                postcode = postcode_,
                district = district_,
                street = street_,
                housenumber = housenumber_,
                category = category_,
                importance = importance_,
                routeIds = routeIds_,
                locationSubType = locationSubType_,
                source = source_,
                type = type_,
                subTitle = subTitle_
            )
        }

        // Otherwise use the synthetic defaults constructor, passing the mask of missing properties
        val localConstructor: Constructor<PlaceData> = this.constructorRef
            ?: PlaceData::class.java.getDeclaredConstructor(
                String::class.java,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments must follow the parameter types given to getDeclaredConstructor: the twenty
        // values, then mask0, whose still-set bits mark the positions that should take declared
        // defaults, then null for the marker parameter. Example: an object with the five required
        // names plus city clears only bit 8, so city keeps the read value and the other fourteen
        // optional positions are marked for defaults.
        return localConstructor.newInstance(
            id_ ?: throw Util.missingProperty("id", "id", reader),
            lat_ ?: throw Util.missingProperty("lat", "lat", reader),
            lon_ ?: throw Util.missingProperty("lon", "lon", reader),
            score_ ?: throw Util.missingProperty("score", "score", reader),
            mainTitle_ ?: throw Util.missingProperty("mainTitle", "mainTitle", reader),
            vertex_,
            name_,
            country_,
            city_,
            postcode_,
            district_,
            street_,
            housenumber_,
            category_,
            importance_,
            routeIds_,
            locationSubType_,
            source_,
            type_,
            subTitle_,
            mask0,
            null
        )
    }
    
    /**
     * Writes all twenty names in the same order as the options table. A null optional is either
     * emitted as null or dropped together with its name, depending on the writer's serializeNulls
     * setting. Defaults filled in while reading are written back like read values.
     */
    override fun toJson(writer: JsonWriter, value_: PlaceData?) {
        // A null PlaceData is rejected rather than written; wrapping this adapter with nullSafe()
        // handles null before this method is reached.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        doubleAdapter.toJson(writer, value_.lon)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("mainTitle")
        stringAdapter.toJson(writer, value_.mainTitle)
        writer.name("vertex")
        nullableStringAdapter.toJson(writer, value_.vertex)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        nullableStringAdapter.toJson(writer, value_.postcode)
        writer.name("district")
        nullableStringAdapter.toJson(writer, value_.district)
        writer.name("street")
        nullableStringAdapter.toJson(writer, value_.street)
        writer.name("housenumber")
        nullableStringAdapter.toJson(writer, value_.housenumber)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("importance")
        nullableDoubleAdapter.toJson(writer, value_.importance)
        writer.name("routeIds")
        nullableListOfStringAdapter.toJson(writer, value_.routeIds)
        writer.name("locationSubType")
        nullableStringAdapter.toJson(writer, value_.locationSubType)
        writer.name("source")
        nullableStringAdapter.toJson(writer, value_.source)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("subTitle")
        nullableStringAdapter.toJson(writer, value_.subTitle)
        writer.endObject()
    }
}
