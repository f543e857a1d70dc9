/*
 * Converts OfflineMapFavoriteItem to and from JSON with Moshi. Reading requires a non-null id and
 * mapId, and tracks in a bit mask whether displayName appeared. Writing always emits all three
 * keys in order. If displayName is absent, a reflected default-argument constructor builds the
 * object so that its default applies; that constructor is looked up once and cached.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class OfflineMapFavoriteItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<OfflineMapFavoriteItem>() {
  /**
   * selectName returns these indexes: 0 for id, 1 for mapId, 2 for displayName.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "mapId", "displayName")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "displayName")

  @Volatile
  private var constructorRef: Constructor<OfflineMapFavoriteItem>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("OfflineMapFavoriteItem").append(')')
  }

  override fun fromJson(reader: JsonReader): OfflineMapFavoriteItem {
    var id: String? = null
    var mapId: String? = null
    var displayName: String? = null
    // A set bit marks a parameter left to its default; bit 2 (0x4) is displayName.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while a missing key fails only after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("id", "id", reader)
        1 -> mapId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mapId", "mapId", reader)
        2 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFB is -1 with bit 2 cleared, meaning displayName was read, so the plain constructor
    // is enough.
    if (mask0 == 0xFFFFFFFB.toInt()) {
      return OfflineMapFavoriteItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        mapId = mapId ?: throw Util.missingProperty("mapId", "mapId", reader),
        displayName = displayName
      )
    }
    // Otherwise the mask stays -1 and the synthetic constructor applies the default; the trailing
    // null fills the marker parameter.
    val localConstructor = this.constructorRef ?:
        OfflineMapFavoriteItem::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        mapId ?: throw Util.missingProperty("mapId", "mapId", reader),
        displayName,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: OfflineMapFavoriteItem?) {
    if (value == null) {
      throw
          NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)

    writer.name("mapId")
    stringAdapter.toJson(writer, value.mapId)

    // A null displayName is still named here; the writer's serializeNulls setting decides whether
    // it appears in the output.
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)

    writer.endObject()
  }
}
