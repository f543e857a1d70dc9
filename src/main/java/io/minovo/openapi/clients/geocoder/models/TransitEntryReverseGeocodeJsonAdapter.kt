/*
 * Reads and writes TransitEntryReverseGeocode, a JSON object wrapping one required nested object
 * under entry. Parsing and writing of the nested value are handed to a ReverseGeocodeData adapter
 * looked up from the Moshi instance once, when this adapter is built. fromJson skips every other
 * key and builds the wrapper only after the object closes; toJson writes entry alone and rejects
 * null.
 */
package io.minovo.openapi.clients.geocoder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER for TransitEntry [TransitEntryReverseGeocode]
 */
class TransitEntryReverseGeocodeJsonAdapter(
    moshi: Moshi) : JsonAdapter<TransitEntryReverseGeocode>() {

    /**
     * Only entry is recognised, at index 0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entry")

    /**
     * The "entry" argument names the property for error messages; its settings and behaviour come
     * from whatever adapter Moshi holds for ReverseGeocodeData.
     */
    private val reverseGeocodeDataAdapter: JsonAdapter<ReverseGeocodeData> = moshi.adapter(
        ReverseGeocodeData::class.java, emptySet(), "entry")

    override fun toString(): String {
        // 48 is the exact length: 21 for the prefix, 26 for the type name and 1 for the
        // parenthesis.
        return StringBuilder(48).append("GeneratedJsonAdapter(").append("TransitEntryReverseGeocode").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): TransitEntryReverseGeocode {
        var entry: ReverseGeocodeData? = null
        reader.beginObject()

        while (reader.hasNext()){
            when (reader.selectName(options)) {
                0 -> {
                    // The nested adapter consumes the whole inner object; if it returns null, this
                    // throws unexpectedNull.
                    entry = reverseGeocodeDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entry","entry",reader)
                }
                -1 -> {
                    // Unknown keys, including nested objects or arrays, are skipped whole by
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A body lacking entry fails here with missingProperty.
        return TransitEntryReverseGeocode(
            entry = entry ?: throw Util.missingProperty("entry","entry",reader))
    }

    override fun toJson(writer: JsonWriter, geocode: TransitEntryReverseGeocode?) {
        if (geocode == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("entry")
        // The nested adapter writes the inner object, so this adapter sets none of its keys.
        reverseGeocodeDataAdapter.toJson(writer, geocode.entry)

        writer.endObject()
    }
}
