/*
 * Converts StopFavoriteItem to and from JSON with the keys "id", "stopId" and "displayName".
 * Reading collects each known key into a local and skips unknown keys. It records in mask0 whether
 * displayName was present, and that mask decides between the plain constructor and Kotlin's
 * synthetic defaults constructor, which is looked up once by reflection and cached in
 * constructorRef. Writing always emits all three keys in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StopFavoriteItemJsonAdapter(moshi: Moshi) : JsonAdapter<StopFavoriteItem>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "stopId",
        "displayName"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Serves displayName, the only field where a JSON null is accepted rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayName")

    override fun toString(): String = "GeneratedJsonAdapter(" + "StopFavoriteItem" + ")"

    /**
     * Volatile so that a Constructor cached by one thread is seen by others; concurrent first
     * calls may each look it up and store an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<StopFavoriteItem>? = null

    override fun fromJson(reader: JsonReader): StopFavoriteItem {
        // All bits set means "use the default" for every parameter; clearing bit 2 (0x4) marks
        // displayName, parameter index 2, as supplied even when its JSON value is null.
        var mask0 = -1
        var id: kotlin.String? = null
        var stopId: kotlin.String? = null
        var displayName: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> stopId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("stopId", "stopId", reader)
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared, so the plain constructor runs only when
        // displayName appeared; for {"id":"a","stopId":"b"} mask0 stays -1 and the else branch
        // lets the constructor apply displayName's default.
        return if (mask0 == 0xfffffffb.toInt() ) {
            StopFavoriteItem(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                stopId = stopId ?: throw Util.missingProperty("stopId", "stopId", reader),
                displayName = displayName
            )
        } else {
            @Suppress("NAME_SHADOWING")
            val localConstructor: Constructor<StopFavoriteItem> = this.constructorRef ?:
                    StopFavoriteItem::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@StopFavoriteItemJsonAdapter.constructorRef = this
                    }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                stopId ?: throw Util.missingProperty("stopId", "stopId", reader),
                displayName,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: StopFavoriteItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("stopId")
        stringAdapter.toJson(writer, value_.stopId)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)
        writer.endObject()
    }
}
