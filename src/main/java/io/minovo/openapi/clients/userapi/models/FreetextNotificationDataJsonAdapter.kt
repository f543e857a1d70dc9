package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FreetextNotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<FreetextNotificationData>() {

    /**
     * The wire name "_dummy" fills the dummy property; the index of each name is what selectName
     * returns in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "_dummy",
            "image",
            "url"
        )

    /**
     * One nullable adapter serves all three fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "dummy")

    override fun toString(): String {
        return buildString(46) { append("GeneratedJsonAdapter(").append("FreetextNotificationData").append(')') }
    }

    override fun fromJson(reader: JsonReader): FreetextNotificationData {
        var dummy: String? = null
        var image: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dummy = nullableStringAdapter.fromJson(reader)
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field defaults to null, so an absent key and an explicit null give the same value.
        return FreetextNotificationData(
            dummy = dummy,
            image = image,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreetextNotificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_dummy")
        nullableStringAdapter.toJson(writer, value_.dummy)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
