/*
 * Converts SaveFavoritesCommand to and from a JSON object with a single items key, whose list goes
 * through a Moshi adapter for List<FavoriteItem>. Because items has no default, fromJson calls the
 * constructor directly, with no mask or reflection.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * JSON adapter for `SaveFavoritesCommand`
 */
public class SaveFavoritesCommandJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SaveFavoritesCommand>() {
    /**
     * selectName returns 0 for items and -1 for any other key, which is then skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")

    private val listOfFavoriteItemAdapter: JsonAdapter<List<FavoriteItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FavoriteItem::class.java), emptySet(),
        "items")

    /**
     * 42 is the 21 prefix characters, plus 20 for the name, plus the closing parenthesis.
     */
    public override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("SaveFavoritesCommand").append(')')
        }


    public override fun fromJson(reader: JsonReader): SaveFavoritesCommand {
        var items: List<FavoriteItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated items key keeps the last list. An explicit null fails here.
                    items = listOfFavoriteItemAdapter.fromJson(reader) ?: throw
                            unexpectedNull("items", "items", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent items key is reported here, after the whole object has been consumed.
        return SaveFavoritesCommand(
            items = items ?: throw missingProperty("items", "items", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SaveFavoritesCommand?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfFavoriteItemAdapter.toJson(writer, value_.items)

        writer.endObject()
    }
}
