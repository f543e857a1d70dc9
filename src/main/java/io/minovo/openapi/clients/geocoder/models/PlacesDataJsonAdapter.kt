/*
 * Converts PlacesData to and from a JSON object with three required keys, otp, bkk and osm. Each
 * key is read and written through one shared list adapter, which hands every element to Moshi's
 * adapter for PlaceData. fromJson skips unknown names, rejects an explicit null at once and
 * reports an absent key only after the object ends. toJson writes the three keys in a fixed order.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class PlacesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PlacesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "otp", "bkk", "osm"
    )
    
    /**
     * One adapter serves all three keys. Its elements are resolved through the same Moshi
     * instance, so an error in any place surfaces from this adapter's fromJson.
     */
    private val listOfPlaceDataAdapter: JsonAdapter<List<PlaceData>> = 
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PlaceData::class.java),
            emptySet(),
            "otp"
        )
    
    override fun toString(): String {
        // Capacity 32 matches the length of GeneratedJsonAdapter(PlacesData) exactly.
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("PlacesData").append(')')
        return sb.toString()
    }
    
    override fun fromJson(reader: JsonReader): PlacesData {
        reader.beginObject()
        var otp_: List<PlaceData>? = null
        var bkk_: List<PlaceData>? = null
        var osm_: List<PlaceData>? = null
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is not consumed by selectName, hence skipName before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    otp_ = listOfPlaceDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("otp", "otp", reader)
                }
                1 -> {
                    bkk_ = listOfPlaceDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bkk", "bkk", reader)
                }
                2 -> {
                    osm_ = listOfPlaceDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osm", "osm", reader)
                }
            }
        }
        reader.endObject()
        
        // An empty array is accepted for any key; only an absent key fails here, because an
        // explicit null has already failed inside the loop.
        return PlacesData(
            otp = otp_ ?: throw Util.missingProperty("otp", "otp", reader),
            bkk = bkk_ ?: throw Util.missingProperty("bkk", "bkk", reader),
            osm = osm_ ?: throw Util.missingProperty("osm", "osm", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: PlacesData?) {
        // A null PlacesData is rejected rather than written; nullSafe() deals with null values
        // before delegating here.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        
        writer.beginObject()
        writer.name("otp")
        listOfPlaceDataAdapter.toJson(writer, value_.otp)
        writer.name("bkk")
        listOfPlaceDataAdapter.toJson(writer, value_.bkk)
        writer.name("osm")
        listOfPlaceDataAdapter.toJson(writer, value_.osm)
        writer.endObject()
    }
}
