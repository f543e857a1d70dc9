/*
 * Reads and writes Favorites JSON with Moshi's streaming reader and writer. Keys are matched
 * through a prebuilt Options table. Each value is handed to a child adapter taken from the Moshi
 * instance given to the constructor. The object is built only after the closing brace, and both
 * fields are mandatory when reading and when writing.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.time.Instant

class FavoritesJsonAdapter(moshi: Moshi) : JsonAdapter<Favorites>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "lastModified",
            "list"
        )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "lastModified")
    /**
     * How list elements decode depends on the adapter this Moshi instance supplies for
     * FavoriteItem.
     */
    private val listOfFavoriteItemAdapter: JsonAdapter<List<FavoriteItem>> = moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteItem::class.java), emptySet(), "list")

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter(").append("Favorites").append(')') }
    }

    override fun fromJson(reader: JsonReader): Favorites {
        var localLastModified: Instant? = null
        var localList: List<FavoriteItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options (0 for lastModified, 1 for list) or -1 for
            // an unknown name; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here. A key that is absent altogether is
                // caught separately after endObject.
                0 -> localLastModified = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastModified", "lastModified", reader)
                1 -> localList = listOfFavoriteItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                -1 ->  {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Favorites(
            lastModified = localLastModified ?: throw Util.missingProperty("lastModified", "lastModified", reader),
            list = localList ?: throw Util.missingProperty("list", "list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Favorites?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lastModified")
        instantAdapter.toJson(writer, value_.lastModified)
        writer.name("list")
        listOfFavoriteItemAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
