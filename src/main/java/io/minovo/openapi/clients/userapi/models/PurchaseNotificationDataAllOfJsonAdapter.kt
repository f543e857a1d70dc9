/*
 * Converts PurchaseNotificationDataAllOf to and from a JSON object with a single required string
 * field. fromJson matches each name against the prebuilt options table, keeps purchaseId, skips
 * every other key, and builds the model only after the object is closed. toJson writes the same
 * one field. Both directions reuse the string adapter resolved once from the Moshi instance passed
 * in.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PurchaseNotificationDataAllOfJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseNotificationDataAllOf>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchaseId")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "purchaseId")

    override fun toString(): String = "GeneratedJsonAdapter(${"PurchaseNotificationDataAllOf"})"
    override fun fromJson(reader: JsonReader): PurchaseNotificationDataAllOf {
        reader.beginObject()
        var purchaseId: kotlin.String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here straight away instead of being stored, so a null
                // purchaseId and a missing one raise different errors.
                0 -> purchaseId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("purchaseId", "purchaseId", reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with purchaseId still null when the key never appeared, as in {} or {"other":1},
        // which throws missingProperty.
        return PurchaseNotificationDataAllOf(
            purchaseId = purchaseId ?: throw missingProperty("purchaseId", "purchaseId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseNotificationDataAllOf?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchaseId")
        stringAdapter.toJson(writer, value_.purchaseId)
        writer.endObject()
    }
}
