/*
 * Converts TransitAlertSubscription objects to and from JSON objects using Moshi. Property
 * adapters built once from the given Moshi instance do the nested work. fromJson gathers each
 * known property into a local, skips unknown names, and builds the object after endObject. A bit
 * mask records which of the two nullable properties, routeId and favoriteId, actually appeared.
 * When either is absent, a reflectively found synthetic constructor receives the mask, and that
 * constructor is cached. toJson writes all six properties in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TransitAlertSubscriptionJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlertSubscription>() {

    /**
     * Position in this list is the index selectName returns, so the when branches 0 to 5 depend on
     * this order; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "stopIds", "excludedEffects", "time", "id", "routeId", "favoriteId"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(MutableList::class.java, String::class.java), emptySet(), "stopIds"
    )

    private val listOfTransitAlertEffectAdapter: JsonAdapter<List<TransitAlertEffect>> = moshi.adapter<List<TransitAlertEffect>>(
        Types.newParameterizedType(MutableList::class.java, TransitAlertEffect::class.java), emptySet(), "excludedEffects"
    )

    private val listOfTransitAlertSubscriptionTimeAdapter: JsonAdapter<List<TransitAlertSubscriptionTime>> = moshi.adapter<List<TransitAlertSubscriptionTime>>(
        Types.newParameterizedType(MutableList::class.java, TransitAlertSubscriptionTime::class.java), emptySet(), "time"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet(), "id"
    )

    /**
     * Typed as nullable so a JSON null for routeId or favoriteId is stored as null instead of
     * raising unexpectedNull; one instance serves both properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "routeId"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): TransitAlertSubscription {
        reader.beginObject()

        var stopIds: List<String>? = null
        var excludedEffects: List<TransitAlertEffect>? = null
        var time: List<TransitAlertSubscriptionTime>? = null
        var id: String? = null
        var routeId: String? = null
        var favoriteId: String? = null

        // Each cleared bit marks an optional parameter that was present in the JSON
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required property given as JSON null fails at once with unexpectedNull; a
                // property that never appears stays null and is reported later by missingProperty.
                0 -> stopIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stopIds", "stopIds", reader)
                1 -> excludedEffects = listOfTransitAlertEffectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("excludedEffects", "excludedEffects", reader)
                2 -> time = listOfTransitAlertSubscriptionTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                3 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                4 -> {
                    routeId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 4 (0x10), the position of routeId among the constructor
                    // parameters, to record that it was present even when its value is null.
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    favoriteId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // Unknown names are consumed together with their values, so extra fields in
                    // the payload are ignored rather than failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // With both optional properties seen, mask is -1 with 0x10 and 0x20 cleared, which equals
        // 0x30.inv(), so the plain constructor is used; if favoriteId is absent, bit 0x20 stays
        // set and the else branch runs.
        if (mask == 0x30.inv()) {
            return TransitAlertSubscription(
                stopIds = stopIds ?: throw Util.missingProperty("stopIds", "stopIds", reader),
                excludedEffects = excludedEffects ?: throw Util.missingProperty("excludedEffects", "excludedEffects", reader),
                time = time ?: throw Util.missingProperty("time", "time", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                routeId = routeId,
                favoriteId = favoriteId
            )
        } else {
            // The synthetic constructor takes the six properties, the int mask and a marker type;
            // it is looked up by reflection once and kept in constructorRef for later calls.
            val constructor = this.constructorRef ?: TransitAlertSubscription::class.java
                .getDeclaredConstructor(
                    List::class.java, List::class.java, List::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                    this@TransitAlertSubscriptionJsonAdapter.constructorRef = this
                }

            // Required properties are still checked here; the set bits in mask tell the
            // constructor to use defaults for routeId or favoriteId where they were absent, and
            // the trailing null fills the marker slot.
            return constructor.newInstance(
                stopIds ?: throw Util.missingProperty("stopIds", "stopIds", reader),
                excludedEffects ?: throw Util.missingProperty("excludedEffects", "excludedEffects", reader),
                time ?: throw Util.missingProperty("time", "time", reader),
                id ?: throw Util.missingProperty("id", "id", reader),
                routeId, favoriteId, mask, null
            )
        }
    }

    /**
     * Volatile so a constructor cached by one thread is visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<TransitAlertSubscription>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "TransitAlertSubscription" + ')'
    }

    override fun toJson(writer: JsonWriter, value: TransitAlertSubscription?) {
        // Null values are rejected here; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("stopIds")
        listOfStringAdapter.toJson(writer, value.stopIds)

        writer.name("excludedEffects")
        listOfTransitAlertEffectAdapter.toJson(writer, value.excludedEffects)

        writer.name("time")
        listOfTransitAlertSubscriptionTimeAdapter.toJson(writer, value.time)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        // Both nullable properties are always handed to the writer; whether a null is actually
        // emitted depends on the writer's serializeNulls setting.
        writer.name("routeId")
        nullableStringAdapter.toJson(writer, value.routeId)

        writer.name("favoriteId")
        nullableStringAdapter.toJson(writer, value.favoriteId)

        writer.endObject()
    }
}
