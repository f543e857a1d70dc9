/*
 * Converts Notifications pages to and from JSON objects holding list, offset, limit and total. The
 * list goes through a List<NotificationItem> adapter built from a parameterized type, and one Int
 * adapter serves all three numbers. fromJson accepts the keys in any order and skips unknown ones.
 * It builds the result only after the object closes, so every key is required. toJson writes the
 * keys in declaration order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NotificationsJsonAdapter(moshi: Moshi) : JsonAdapter<Notifications>() {

    /**
     * Positions 0 to 3 must stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list",
        "offset",
        "limit",
        "total")


    private val listOfNotificationItemAdapter: JsonAdapter<List<NotificationItem>?> = moshi.adapter<List<NotificationItem>?>(Types.newParameterizedType(List::class.java, NotificationItem::class.java), emptySet(), "list")
    /**
     * This adapter is created with the offset label but is reused for limit and total.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaPrimitiveType!!, emptySet(), "offset")


    override fun toString(): String {
        // 35 equals the length of GeneratedJsonAdapter(Notifications): 21 + 13 + 1.
        val sb = StringBuilder(35)
        sb.append("GeneratedJsonAdapter(").append("Notifications").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Notifications {
        var list: List<NotificationItem>? = null
        var offset: Int? = null
        var limit: Int? = null
        var total: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, so in {"list":[],"extra":1}
            // the key extra goes to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    list = listOfNotificationItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                }
                1 -> {
                    offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset",
                        "offset", reader)
                }
                2 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit",
                        "limit", reader)
                }
                3 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                        "total", reader)
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    // Both calls are needed: skipName consumes the key, and skipValue consumes the
                    // whole value, including nested arrays or objects.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"list":[],"offset":0,"limit":10} ends with total still null, so
        // missingProperty is thrown for total.
        return Notifications(
            list = list ?: throw Util.missingProperty("list", "list", reader),
            offset = offset ?: throw Util.missingProperty("offset", "offset", reader),
            limit = limit ?: throw Util.missingProperty("limit", "limit", reader),
            total = total ?: throw Util.missingProperty("total", "total", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Notifications?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfNotificationItemAdapter.toJson(writer, value.list)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.name("limit")
        intAdapter.toJson(writer, value.limit)
        writer.name("total")
        intAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
