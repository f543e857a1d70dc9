/*
 * Converts TransitAlertNotificationData to and from a JSON object with the keys alertId, _dummy,
 * routeIds and stopIds. fromJson reads the keys in any order into locals and records in a bit mask
 * which optional keys appeared. If any optional key was absent, it reflects once for Kotlin's
 * default-argument constructor and caches it in constructorRef; otherwise it calls the primary
 * constructor directly. toJson writes all four keys back in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * Adapter for [TransitAlertNotificationData] with `routeIds` and `stopIds` as List<String>.
 */
class TransitAlertNotificationDataJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertNotificationData>() {

    /**
     * Index order is the contract for the when branches in fromJson: 0 is alertId, 1 is _dummy, 2
     * is routeIds and 3 is stopIds; selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alertId", "_dummy", "routeIds", "stopIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alertId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dummy")

    /**
     * Shared by routeIds and stopIds; a JSON null becomes a Kotlin null instead of failing.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "routeIds")

    @Volatile
    private var constructorRef: Constructor<TransitAlertNotificationData>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("TransitAlertNotificationData").append(')')
    }

    override fun fromJson(reader: JsonReader): TransitAlertNotificationData {
        var alertId: String? = null
        var dummy: String? = null
        var routeIds: List<String>? = null
        var stopIds: List<String>? = null
        // Starts with every bit set. Bits 1, 2 and 3 are cleared when _dummy, routeIds and stopIds
        // are seen, even if their value is null, so a bit still set means that key never appeared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    alertId = stringAdapter.fromJson(reader)
                    if (alertId == null) {
                        throw Util.unexpectedNull("alertId", "alertId", reader)
                    }
                }
                1 -> {
                    dummy = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    routeIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    stopIds = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed with their whole value so that the loop stays
                    // aligned with the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -15: every property with a default value was present, so the primary constructor is enough
        if (mask == -15) {
            if (alertId == null) {
                throw Util.missingProperty("alertId", "alertId", reader)
            }
            return TransitAlertNotificationData(
                alertId = alertId as String,
                dummy = dummy,
                routeIds = routeIds,
                stopIds = stopIds,
            )
        }

        // Example: if only alertId and routeIds arrive, the mask is -1 with bit 2 cleared, giving
        // -5. Bits 1 and 3 stay set, so the constructor supplies the defaults for dummy and
        // stopIds.
        val ctor = constructorRef ?: TransitAlertNotificationData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            List::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        val args = arrayOfNulls<Any?>(6)
        if (alertId == null) {
            throw Util.missingProperty("alertId", "alertId", reader)
        }
        args[0] = alertId
        args[1] = dummy
        args[2] = routeIds
        args[3] = stopIds
        args[4] = mask
        // Slot for the default-constructor marker parameter, passed as null.
        args[5] = null
        return ctor.newInstance(*args)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: TransitAlertNotificationData?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alertId")
        stringAdapter.toJson(writer, value_.alertId)
        writer.name("_dummy")
        nullableStringAdapter.toJson(writer, value_.dummy)
        writer.name("routeIds")
        nullableListOfStringAdapter.toJson(writer, value_.routeIds)
        writer.name("stopIds")
        nullableListOfStringAdapter.toJson(writer, value_.stopIds)
        writer.endObject()
    }
}
