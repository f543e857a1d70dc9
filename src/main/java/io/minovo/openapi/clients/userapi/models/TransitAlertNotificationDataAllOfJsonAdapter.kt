/*
 * Converts TransitAlertNotificationDataAllOf to and from JSON with the keys "alertId", "routeIds"
 * and "stopIds". Reading fills locals from each known key, skips unknown ones, and clears a bit in
 * mask0 for each optional list it sees. When both lists appeared the plain constructor is called;
 * otherwise a reflectively found defaults constructor, cached in constructorRef, receives the mask
 * so Kotlin fills in the missing lists. Writing emits all three keys in order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TransitAlertNotificationDataAllOfJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertNotificationDataAllOf>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "alertId",
        "routeIds",
        "stopIds"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "alertId")

    /**
     * One nullable list adapter is shared by routeIds and stopIds; a JSON null yields a null list
     * rather than an error.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ),
            emptySet(),
            "routeIds"
        )

    override fun toString(): String = "GeneratedJsonAdapter(" + "TransitAlertNotificationDataAllOf" + ")"

    @Volatile
    private var constructorRef: Constructor<TransitAlertNotificationDataAllOf>? = null

    override fun fromJson(reader: JsonReader): TransitAlertNotificationDataAllOf {
        // Bits 1 (0x2) and 2 (0x4) track routeIds and stopIds, matching their parameter positions;
        // a set bit tells the defaults constructor to use the declared default.
        var mask0 = -1
        var alertId: kotlin.String? = null
        var routeIds: List<kotlin.String>? = null
        var stopIds: List<kotlin.String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> alertId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("alertId", "alertId", reader)
                1 -> {
                    routeIds = nullableListOfStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed
                    // through instead of the default.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    stopIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared; with only "alertId" and "routeIds" present
        // mask0 is 0xfffffffb, so the else branch supplies the default for stopIds.
        return if (mask0 == 0xfffffff9.toInt() ) {
            TransitAlertNotificationDataAllOf(
                alertId = alertId ?: throw Util.missingProperty("alertId", "alertId", reader),
                routeIds = routeIds,
                stopIds = stopIds
            )
        } else {
            // The trailing Int and marker parameter types select Kotlin's synthetic defaults
            // constructor; the marker argument itself is passed as null.
            @Suppress("NAME_SHADOWING")
            val localConstructor: Constructor<TransitAlertNotificationDataAllOf> =
                this.constructorRef ?: TransitAlertNotificationDataAllOf::class.java.getDeclaredConstructor(kotlin.String::class.java, List::class.java, List::class.java, kotlin.Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
                        this@TransitAlertNotificationDataAllOfJsonAdapter.constructorRef = this
                    }
            localConstructor.newInstance(
                alertId ?: throw Util.missingProperty("alertId", "alertId", reader),
                routeIds,
                stopIds,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TransitAlertNotificationDataAllOf?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("alertId")
        stringAdapter.toJson(writer, value_.alertId)
        writer.name("routeIds")
        // A null list goes through the adapter as a JSON null, which Moshi's writer drops along
        // with its name unless serializeNulls is enabled.
        nullableListOfStringAdapter.toJson(writer, value_.routeIds)
        writer.name("stopIds")
        nullableListOfStringAdapter.toJson(writer, value_.stopIds)
        writer.endObject()
    }
}
