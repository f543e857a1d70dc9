/*
 * Converts NotificationTopic objects to and from JSON objects with the keys id and enabled. Each
 * value is handed to a String or Boolean adapter taken from the supplied Moshi instance. fromJson
 * fills local holders while the keys arrive in any order, and builds the object only after the
 * closing brace. toJson writes the two keys in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NotificationTopicJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationTopic>() {

    /**
     * The index order must match the when branches in fromJson: 0 is id and 1 is enabled.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "enabled")


    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaPrimitiveType!!,
        emptySet(), "enabled")


    override fun toString(): String {
        // A capacity of 39 is exactly the length of GeneratedJsonAdapter(NotificationTopic): 21
        // plus 17 plus 1.
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("NotificationTopic").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): NotificationTopic {
        var id: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, while a repeated key simply overwrites the
                    // earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                }
                1 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                        "enabled", reader)
                }
                -1 -> {
                    // Unknown name, skip
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its holder null, which throws missingProperty.
        return NotificationTopic(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            enabled = enabled ?: throw Util.missingProperty("enabled", "enabled", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationTopic?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
