/*
 * Converts TransitRoute values to and from JSON objects through Moshi, handing each field to an
 * adapter taken from the supplied Moshi instance at construction. fromJson gathers the fifteen
 * known keys into locals and records in a bitmask which of the seven nullable keys appeared. It
 * then builds the object either directly or through Kotlin's defaults constructor, which is looked
 * up once and cached. toJson writes every key in one fixed order. Eight keys must be present and
 * non-null; the others may be null or missing.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class TransitRouteJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitRoute>() {
  /**
   * The position of each name here is the index selectName returns, so the branches in fromJson
   * must follow this order; any name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type",
      "color",
      "textColor",
      "agencyId",
      "bikesAllowed",
      "style",
      "sortOrder",
      "shortName",
      "longName",
      "description",
      "url",
      "iconDisplayType",
      "iconDisplayText",
      "innerInternal")

  /**
   * One adapter serves all four required String keys: id, color, textColor and agencyId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "id")

  private val traverseModeAdapter: JsonAdapter<TraverseMode> =
      moshi.adapter<TraverseMode>(TraverseMode::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "bikesAllowed")

  private val transitRouteStyleAdapter: JsonAdapter<TransitRouteStyle> =
      moshi.adapter<TransitRouteStyle>(TransitRouteStyle::class.java, emptySet(), "style")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "sortOrder")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "shortName")

  /**
   * Looked up with the boxed type to match the nullable innerInternal parameter, unlike
   * booleanAdapter, which serves the non-null bikesAllowed.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "innerInternal")

  @Volatile
  private var constructorRef: Constructor<TransitRoute>? = null

  /**
   * Keys may come in any order, and a repeated key overwrites the earlier value. A required key
   * given as JSON null fails at once with unexpectedNull, while one that never appears fails with
   * missingProperty after the object is closed.
   */
  override fun fromJson(reader: JsonReader): TransitRoute {
    var id: String? = null
    var type: TraverseMode? = null
    var color: String? = null
    var textColor: String? = null
    var agencyId: String? = null
    var bikesAllowed: Boolean? = null
    var style: TransitRouteStyle? = null
    var sortOrder: Int? = null
    var shortName: String? = null
    var longName: String? = null
    var description: String? = null
    var url: String? = null
    var iconDisplayType: String? = null
    var iconDisplayText: String? = null
    var innerInternal: Boolean? = null
    // Starts with every bit set; reading nullable key index 8 to 14 clears the matching bit, so a
    // bit still set marks a parameter left to its declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = traverseModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        3 -> textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
            "textColor", reader)
        4 -> agencyId =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyId", "agencyId",
            reader)
        5 -> bikesAllowed =
            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bikesAllowed",
            "bikesAllowed", reader)
        6 -> style =
            transitRouteStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
            "style", reader)
        7 -> sortOrder =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder", "sortOrder",
            reader)
        8 -> {
          shortName = nullableStringAdapter.fromJson(reader)
          // Clears bit 8 only, so a present shortName, even an explicit null, is passed as read
          // instead of being defaulted.
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }
        9 -> {
          longName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }
        10 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }
        11 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFF7FF.toInt()
        }
        12 -> {
          iconDisplayType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFEFFF.toInt()
        }
        13 -> {
          iconDisplayText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFDFFF.toInt()
        }
        14 -> {
          innerInternal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFBFFF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects and arrays included, so the loop
          // stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when bits 8 to 14 are all clear, meaning all seven nullable keys were
    // present; required keys never touch the mask. For example, with only shortName and longName
    // present, the mask is 0xFFFFFCFF and the reflective path runs.
    if (mask0 == 0xFFFF80FF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitRoute(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          type = type ?: throw Util.missingProperty("type", "type", reader),
          color = color ?: throw Util.missingProperty("color", "color", reader),
          textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
          agencyId = agencyId ?: throw Util.missingProperty("agencyId", "agencyId", reader),
          bikesAllowed = bikesAllowed ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed",
              reader),
          style = style ?: throw Util.missingProperty("style", "style", reader),
          sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
          shortName = shortName,
          longName = longName,
          description = description,
          url = url,
          iconDisplayType = iconDisplayType,
          iconDisplayText = iconDisplayText,
          innerInternal = innerInternal
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TransitRoute> = this.constructorRef ?:
          TransitRoute::class.java.getDeclaredConstructor(String::class.java, TraverseMode::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          TransitRouteStyle::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The parameter list must match the synthetic constructor exactly: the fifteen properties
        // with primitive boolean and int for bikesAllowed and sortOrder, then an Int mask and
        // Moshi's marker type. Otherwise getDeclaredConstructor throws.
        this.constructorRef = it
      }
      // mask0 tells the constructor which parameters to replace with defaults, and the final
      // marker argument is null; required values are still checked for null before the call.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          type ?: throw Util.missingProperty("type", "type", reader),
          color ?: throw Util.missingProperty("color", "color", reader),
          textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
          agencyId ?: throw Util.missingProperty("agencyId", "agencyId", reader),
          bikesAllowed ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed", reader),
          style ?: throw Util.missingProperty("style", "style", reader),
          sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
          shortName,
          longName,
          description,
          url,
          iconDisplayType,
          iconDisplayText,
          innerInternal,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing JSON null; wrap the adapter with nullSafe() for
   * that. Keys are written in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: TransitRoute?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    traverseModeAdapter.toJson(writer, value_.type)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("textColor")
    stringAdapter.toJson(writer, value_.textColor)
    writer.name("agencyId")
    stringAdapter.toJson(writer, value_.agencyId)
    writer.name("bikesAllowed")
    booleanAdapter.toJson(writer, value_.bikesAllowed)
    writer.name("style")
    transitRouteStyleAdapter.toJson(writer, value_.style)
    writer.name("sortOrder")
    intAdapter.toJson(writer, value_.sortOrder)
    writer.name("shortName")
    nullableStringAdapter.toJson(writer, value_.shortName)
    writer.name("longName")
    nullableStringAdapter.toJson(writer, value_.longName)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("iconDisplayType")
    nullableStringAdapter.toJson(writer, value_.iconDisplayType)
    writer.name("iconDisplayText")
    nullableStringAdapter.toJson(writer, value_.iconDisplayText)
    writer.name("innerInternal")
    nullableBooleanAdapter.toJson(writer, value_.innerInternal)
    writer.endObject()
  }

  /**
   * The capacity of 34 is exactly the length of "GeneratedJsonAdapter(TransitRoute)": 21 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("TransitRoute").append(')')
  }
}
