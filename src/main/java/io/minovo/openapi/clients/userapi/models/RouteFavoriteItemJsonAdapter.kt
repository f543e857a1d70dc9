/*
 * Converts RouteFavoriteItem objects to and from JSON objects with the keys id, routeId,
 * displayName and stopIds, passing each value to an adapter obtained from the Moshi instance at
 * construction. fromJson reads keys in any order into locals and records in a bit mask which of
 * the defaulted parameters (displayName, stopIds) appeared. It then builds the object with the
 * ordinary constructor, or with a reflectively found constructor that takes the mask when either
 * key was absent. The cached constructor reference is the only mutable state. toJson writes all
 * four keys in a fixed order.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * JSON adapter for `RouteFavoriteItem`
 */
public class RouteFavoriteItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RouteFavoriteItem>() {
    /**
     * The order of keys here fixes the indexes that selectName returns, so it must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "routeId", "displayName",
        "stopIds")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayName")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "stopIds")

    @Volatile
    private var constructorRef: Constructor<RouteFavoriteItem>? = null
    /**
     * Capacity 39 is the exact length: 21 characters for the prefix, 17 for the name and 1 for the
     * parenthesis.
     */
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("RouteFavoriteItem").append(')')
        }


    public override fun fromJson(reader: JsonReader): RouteFavoriteItem {
        // Starts with every bit set. Bit 2 (displayName) and bit 3 (stopIds) are cleared when
        // their key is read, even if the value is null, so a bit still set means the constructor
        // default should be used.
        var mask0 = -1
        var id: String? = null
        var routeId: String? = null
        var displayName: String? = null
        var stopIds: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once, while an absent key is only reported
                    // after the object ends. A repeated key keeps its last value.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    routeId = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("routeId", "routeId", reader)
                }
                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    stopIds = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both optional keys were present. If
        // only displayName is present the mask is 0xfffffffb, bit 3 stays set, and the reflective
        // path leaves stopIds to its default.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RouteFavoriteItem(
                id = id ?: throw missingProperty("id", "id", reader),
                routeId = routeId ?: throw missingProperty("routeId", "routeId", reader),
                displayName = displayName,
                stopIds = stopIds
            )
        } else {
            // Reflectively invoke the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    RouteFavoriteItem::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter of the synthetic
            // constructor.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                routeId ?: throw missingProperty("routeId", "routeId", reader),
                displayName,
                stopIds,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RouteFavoriteItem?) {
        if (value_ == null) {
            // Null values are rejected here; callers that need null support wrap the adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("routeId")
        stringAdapter.toJson(writer, value_.routeId)

        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value_.displayName)

        writer.name("stopIds")
        nullableListOfStringAdapter.toJson(writer, value_.stopIds)

        writer.endObject()
    }
}
