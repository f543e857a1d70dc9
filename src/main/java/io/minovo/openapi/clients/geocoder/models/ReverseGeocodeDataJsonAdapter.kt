/*
 * Converts ReverseGeocodeData to and from JSON by streaming through the object's keys and handing
 * each value to one of three Moshi adapters built once in the constructor. fromJson matches each
 * key by its index in options, keeps the values in local variables, and records which optional
 * keys appeared in a bit mask. When every optional key appeared, it calls the primary constructor
 * directly. Otherwise it calls Kotlin's synthetic default-argument constructor, found by
 * reflection and cached in constructorRef, so absent fields take their declared defaults. toJson
 * writes all sixteen keys in a fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the nested adapters below; the class keeps no field
 * for it.
 */
class ReverseGeocodeDataJsonAdapter(moshi: Moshi) : JsonAdapter<ReverseGeocodeData>() {
    /**
     * The order here defines the indices that selectName returns in fromJson: 0 is id, 8 is name
     * and 15 is type. Reordering this list would send values to the wrong when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "category",
            "importance", "lat", "lon", "source", "mainTitle", "subTitle", "name", "country",
            "city", "postcode", "district", "street", "housenumber", "type")

    /**
     * One String adapter is shared by the five required string fields; the ?: throw after each
     * read turns a null result into an error naming the field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
            String::class.java, emptySet(), "id")

    /**
     * Double::class.java is the primitive double type here, and this one adapter reads importance,
     * lat and lon.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "importance")

    /**
     * Uses the same String type as stringAdapter but is declared nullable, so for the eight
     * optional fields a null result is stored rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<ReverseGeocodeData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReverseGeocodeData)"

    /**
     * Reads one JSON object. Required fields that are still missing at the end raise
     * missingProperty, and a key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ReverseGeocodeData {
        var id: String? = null
        var category: String? = null
        var importance: Double? = null
        var lat: Double? = null
        var lon: Double? = null
        var source: String? = null
        var mainTitle: String? = null
        var subTitle: String? = null
        var name: String? = null
        var country: String? = null
        var city: String? = null
        var postcode: String? = null
        var district: String? = null
        var street: String? = null
        var housenumber: String? = null
        var type: String? = null
        // Bit i stands for constructor parameter i. Starting at -1 sets every bit, and reading an
        // optional key clears its bit (8 for name through 15 for type), so a bit still set means
        // that argument was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName does not consume an unknown name, so both the name and its value
                    // are skipped here; extra keys in the JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // For required fields, a null read result becomes an error naming the property
                // instead of being stored.
                0 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> category = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("category", "category", reader)
                2 -> importance = this.doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("importance", "importance", reader)
                3 -> lat = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat",
                        "lat", reader)
                4 -> lon = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon",
                        "lon", reader)
                5 -> source = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "source", "source", reader)
                6 -> mainTitle = this.stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("mainTitle", "mainTitle", reader)
                7 -> subTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "subTitle", "subTitle", reader)
                8 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    // 0xfffffeff has only bit 8 clear. The key counts as present even when its
                    // value is null; the explicit null then replaces the default, which is also
                    // null.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    country = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    city = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    postcode = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    district = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    street = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    housenumber = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
            }
        }
        reader.endObject()
        // This is true only when bits 8 to 15 were all cleared, meaning every optional key
        // appeared; bits 0 to 7 are never touched. For example, if only street is missing, bit 13
        // stays set and mask0 is 0xffff20ff, so the reflective path below runs.
        if (mask0 == 0xffff00ff.toInt()) {
            return ReverseGeocodeData(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                category = category ?: throw Util.missingProperty("category", "category",
                        reader),
                importance = importance ?: throw Util.missingProperty("importance", "importance",
                        reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
                source = source ?: throw Util.missingProperty("source", "source", reader),
                mainTitle = mainTitle ?: throw Util.missingProperty("mainTitle", "mainTitle",
                        reader),
                subTitle = subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
                name = name,
                country = country,
                city = city,
                postcode = postcode,
                district = district,
                street = street,
                housenumber = housenumber,
                type = type
            )
        }
        // Kotlin's synthetic constructor takes the sixteen fields, then the Int mask, then a
        // marker type. The three Doubles use javaPrimitiveType because non-null Double parameters
        // compile to primitive double.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = this.constructorRef ?: ReverseGeocodeData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stores the constructor found by lookup so that later calls skip
                    // getDeclaredConstructor.
                    this.constructorRef = it }
        // Passes mask0 so that each parameter whose bit is still set receives its declared default
        // of null, and passes null for the marker argument. Required fields are still checked
        // while the arguments are evaluated, before the constructor runs.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            category ?: throw Util.missingProperty("category", "category", reader),
            importance ?: throw Util.missingProperty("importance", "importance", reader),
            lat ?: throw Util.missingProperty("lat", "lat", reader),
            lon ?: throw Util.missingProperty("lon", "lon", reader),
            source ?: throw Util.missingProperty("source", "source", reader),
            mainTitle ?: throw Util.missingProperty("mainTitle", "mainTitle", reader),
            subTitle ?: throw Util.missingProperty("subTitle", "subTitle", reader),
            name,
            country,
            city,
            postcode,
            district,
            street,
            housenumber,
            type,
            mask0,
            null
        )
    }

    /**
     * Serialises all sixteen properties under the same names that options uses for reading.
     */
    override fun toJson(writer: JsonWriter, value_: ReverseGeocodeData?) {
        if (value_ == null) {
            // Rejects a null value itself; handling nullable values is left to the .nullSafe()
            // wrapper named in the message.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order. A null optional is passed to
        // nullableStringAdapter as null rather than being left out here.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        this.stringAdapter.toJson(writer, value_.category)
        writer.name("importance")
        this.doubleAdapter.toJson(writer, value_.importance)
        writer.name("lat")
        this.doubleAdapter.toJson(writer, value_.lat)
        writer.name("lon")
        this.doubleAdapter.toJson(writer, value_.lon)
        writer.name("source")
        this.stringAdapter.toJson(writer, value_.source)
        writer.name("mainTitle")
        this.stringAdapter.toJson(writer, value_.mainTitle)
        writer.name("subTitle")
        this.stringAdapter.toJson(writer, value_.subTitle)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value_.name)
        writer.name("country")
        this.nullableStringAdapter.toJson(writer, value_.country)
        writer.name("city")
        this.nullableStringAdapter.toJson(writer, value_.city)
        writer.name("postcode")
        this.nullableStringAdapter.toJson(writer, value_.postcode)
        writer.name("district")
        this.nullableStringAdapter.toJson(writer, value_.district)
        writer.name("street")
        this.nullableStringAdapter.toJson(writer, value_.street)
        writer.name("housenumber")
        this.nullableStringAdapter.toJson(writer, value_.housenumber)
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
