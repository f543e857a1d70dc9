/*
 * Reads and writes TransitAgency objects for Moshi without reflection. fromJson walks the object
 * once, matches each key by its index in options and stores the values in locals. It builds the
 * agency only after endObject, so the order of keys in the JSON does not matter. toJson writes the
 * six keys in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TransitAgencyJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAgency>() {
    /**
     * Each name's position is the index selectName returns, so the when branches in fromJson must
     * follow this order: 0 is id, 5 is phone.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "url",
            "timezone",
            "lang",
            "phone"
        )

    /**
     * Serves the four required fields id, name, url and timezone; lang and phone use the nullable
     * adapter below.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lang")

    /**
     * 35 is the exact length of the text built here: 21 for the prefix, 13 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("TransitAgency").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitAgency {
        // Every local starts null, so after the loop null means the key never appeared or, for
        // lang and phone, that it was null.
        var id: kotlin.String? = null
        var name: kotlin.String? = null
        var url: kotlin.String? = null
        var timezone: kotlin.String? = null
        var lang: kotlin.String? = null
        var phone: kotlin.String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options, so the six indexes and -1 cover
            // every case without an else branch.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once. A key that is absent fails later, at
                // construction.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
                4 -> lang = nullableStringAdapter.fromJson(reader)
                5 -> phone = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Unknown keys were skipped and are not kept on the agency, so a later toJson will not
        // write them.
        reader.endObject()

        // lang and phone default to null, so an absent key and an explicit null give the same
        // value.
        return TransitAgency(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
            lang = lang,
            phone = phone
        )
    }

    override fun toJson(writer: JsonWriter, value_: TransitAgency?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as in options, each written with the adapter its field
        // uses in fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("timezone")
        stringAdapter.toJson(writer, value_.timezone)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value_.lang)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }
}
