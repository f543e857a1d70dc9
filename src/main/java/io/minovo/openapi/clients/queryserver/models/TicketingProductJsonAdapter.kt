/*
 * Reads and writes the JSON object form of TicketingProduct using Moshi adapters for each field
 * type, which are obtained once when the adapter is built. fromJson walks the object's keys,
 * matches each by index against options, and fills local variables. It also records in a bit mask
 * which optional keys appeared. That mask decides between calling the primary constructor directly
 * and a reflective call to the constructor that applies defaults, whose lookup is cached in
 * constructorRef. toJson writes all eight properties in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TicketingProductJsonAdapter(moshi: Moshi) : JsonAdapter<TicketingProduct>() {

    /**
     * The position of each name here is the index selectName returns. The when branches and mask
     * bit positions in fromJson depend on it, so reordering this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "visible", "lastModified", "groupId", "groupName", "name", "url", "price")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<kotlin.Boolean> = moshi.adapter<kotlin.Boolean>(kotlin.Boolean::class.java, emptySet(), "visible")

    private val instantAdapter: JsonAdapter<java.time.Instant> = moshi.adapter<java.time.Instant>(java.time.Instant::class.java, emptySet(), "lastModified")

    /**
     * Used for groupId, groupName, name, url and price. For a JSON null it yields null, which
     * those properties keep, while the required string reads reject null through unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter<kotlin.String?>(kotlin.String::class.java, emptySet(), "groupId")

    /**
     * Looked up on the first fromJson call that lacks an optional key, then reused. Volatile makes
     * the stored constructor visible to other threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TicketingProduct>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "TicketingProduct" + ")"

    override fun fromJson(reader: JsonReader): TicketingProduct {
        reader.beginObject()
        var id: kotlin.String? = null
        var visible: kotlin.Boolean? = null
        var lastModified: java.time.Instant? = null
        var groupId: kotlin.String? = null
        var groupName: kotlin.String? = null
        var name: kotlin.String? = null
        var url: kotlin.String? = null
        var price: kotlin.String? = null
        // Each bit cleared in mask0 marks an optional property that was present in the JSON.
        var mask0 = -1
        // A key repeated in the object is read again, and the later value replaces the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id, visible or lastModified throws here at once; a missing key
                // is only detected after the loop.
                0 -> 
                    id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id", reader)
                1 -> 
                    visible = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("visible", "visible", reader)
                2 -> 
                    lastModified = instantAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("lastModified", "lastModified", reader)
                3 -> {
                    groupId = nullableStringAdapter.fromJson(reader) 
                    // Clears bit 3 (value 8); the next four branches clear bits 4 to 7 in turn. A
                    // key present with a JSON null still counts as present, so the property
                    // becomes null rather than taking its default.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    groupName = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    name = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    url = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    price = nullableStringAdapter.fromJson(reader) 
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff07 is -1 with bits 3 to 7 cleared, which means every optional key appeared and
        // the primary constructor can take all values directly.
        return if (mask0 == 0xffffff07.toInt()) {
            @Suppress("UNCHECKED_CAST")
            TicketingProduct(
                id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
                visible = visible ?: throw com.squareup.moshi.internal.Util.missingProperty("visible", "visible", reader),
                lastModified = lastModified ?: throw com.squareup.moshi.internal.Util.missingProperty("lastModified", "lastModified", reader),
                groupId = groupId,
                groupName = groupName,
                name = name,
                url = url,
                price = price,
            )
        } else {
            // Otherwise the defaults constructor receives the eight values, the mask and a marker,
            // and substitutes the default for each parameter whose bit is still set. Example: only
            // groupId missing leaves mask0 at 0xffffff0f with bit 3 set, so groupId gets its
            // default null.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<TicketingProduct> = this.constructorRef ?:
                TicketingProduct::class.java.getDeclaredConstructor(kotlin.String::class.java, kotlin.Boolean::class.java, java.time.Instant::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.java, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader),
                visible ?: throw com.squareup.moshi.internal.Util.missingProperty("visible", "visible", reader),
                lastModified ?: throw com.squareup.moshi.internal.Util.missingProperty("lastModified", "lastModified", reader),
                groupId,
                groupName,
                name,
                url,
                price,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TicketingProduct?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional values are still handed to the writer, and its serializeNulls setting
        // decides whether they appear in the output.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("visible")
        booleanAdapter.toJson(writer, value_.visible)

        writer.name("lastModified")
        instantAdapter.toJson(writer, value_.lastModified)

        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)

        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value_.groupName)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("price")
        nullableStringAdapter.toJson(writer, value_.price)

        writer.endObject()
    }
}
