/*
 * Reads and writes TransitAlertSubscriptions as a JSON object whose single items property is a
 * list. Each element is handled by the list adapter obtained from Moshi. That adapter uses
 * whatever adapter Moshi resolves for TransitAlertSubscription. Other properties are skipped on
 * read.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TransitAlertSubscriptionsJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertSubscriptions>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "items"
    )

    private val listOfTransitAlertSubscriptionAdapter: JsonAdapter<List<TransitAlertSubscription>> = moshi.adapter<List<TransitAlertSubscription>>(
        Types.newParameterizedType(MutableList::class.java, TransitAlertSubscription::class.java), emptySet(), "items"
    )

    override fun fromJson(reader: JsonReader): TransitAlertSubscriptions {
        reader.beginObject()

        var items: List<TransitAlertSubscription>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An items value of JSON null throws unexpectedNull; an empty array is accepted
                // and yields an empty list.
                0 -> items = listOfTransitAlertSubscriptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // If no items property appeared at all, missingProperty is thrown rather than returning an
        // object with a null list.
        return TransitAlertSubscriptions(
            items = items ?: throw Util.missingProperty("items", "items", reader),
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TransitAlertSubscriptions" + ')'
    }

    override fun toJson(writer: JsonWriter, value: TransitAlertSubscriptions?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("items")
        listOfTransitAlertSubscriptionAdapter.toJson(writer, value.items)

        writer.endObject()
    }
}
