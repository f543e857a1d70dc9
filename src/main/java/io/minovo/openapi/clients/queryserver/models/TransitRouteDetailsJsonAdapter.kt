/*
 * Converts TransitRouteDetails to and from JSON objects with Moshi. Reading matches each key
 * against a fixed name table and hands value parsing to per-type adapters, which are fetched once
 * from the Moshi instance. It also records in a bit mask which optional keys appeared. When all
 * seven optional keys appeared, the primary constructor is called directly; otherwise a reflective
 * constructor that fills in Kotlin defaults is looked up once, cached and given the mask. Writing
 * emits all seventeen keys in a fixed order through the same adapters.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TransitRouteDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitRouteDetails>() {
  /**
   * The position of each name is the index selectName returns in fromJson, so reordering this list
   * means renumbering the when branches there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "color",
      "textColor", "agencyId", "bikesAllowed", "style", "sortOrder", "variants", "alertIds",
      "shortName", "longName", "description", "url", "iconDisplayType", "iconDisplayText",
      "innerInternal")

  /**
   * Shared by the four required string fields; the optional strings use nullableStringAdapter
   * instead.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val traverseModeAdapter: JsonAdapter<TraverseMode> =
      moshi.adapter(TraverseMode::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "bikesAllowed")

  private val transitRouteStyleAdapter: JsonAdapter<TransitRouteStyle> =
      moshi.adapter(TransitRouteStyle::class.java, emptySet(), "style")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sortOrder")

  private val listOfTransitRouteVariantAdapter: JsonAdapter<List<TransitRouteVariant>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransitRouteVariant::class.java),
      emptySet(), "variants")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "alertIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shortName")

  /**
   * Requested with the boxed Boolean type so that a null innerInternal can be read and written,
   * unlike booleanAdapter, which serves the required bikesAllowed.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "innerInternal")

  @Volatile
  private var constructorRef: Constructor<TransitRouteDetails>? = null

  /**
   * Returns a fixed label naming the adapted type; 41 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TransitRouteDetails").append(')') }

  /**
   * Required fields fail in two ways. An explicit JSON null throws unexpectedNull while reading,
   * whereas an absent key throws missingProperty only after the whole object has been consumed. A
   * repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): TransitRouteDetails {
    var id: String? = null
    var type: TraverseMode? = null
    var color: String? = null
    var textColor: String? = null
    var agencyId: String? = null
    var bikesAllowed: Boolean? = null
    var style: TransitRouteStyle? = null
    var sortOrder: Int? = null
    var variants: List<TransitRouteVariant>? = null
    var alertIds: List<String>? = null
    var shortName: String? = null
    var longName: String? = null
    var description: String? = null
    var url: String? = null
    var iconDisplayType: String? = null
    var iconDisplayText: String? = null
    var innerInternal: Boolean? = null
    // Starts with every bit set; branches 10 to 16 clear the bit matching their option index once
    // that key is seen, even when its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = traverseModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        3 -> textColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("textColor",
            "textColor", reader)
        4 -> agencyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyId",
            "agencyId", reader)
        5 -> bikesAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bikesAllowed", "bikesAllowed", reader)
        6 -> style = transitRouteStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
            "style", reader)
        7 -> sortOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrder",
            "sortOrder", reader)
        8 -> variants = listOfTransitRouteVariantAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("variants", "variants", reader)
        9 -> alertIds = listOfStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alertIds", "alertIds", reader)
        10 -> {
          // Bit 10 (1024) scoped to 'shortName'
          shortName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          // Bit 11 (2048) scoped to 'longName'
          longName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          // Bit 12 (4096) scoped to 'description'
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // Bit 13 (8192) scoped to 'url'
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          // Bit 14 (16384) scoped to 'iconDisplayType'
          iconDisplayType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          // Bit 15 (32768) scoped to 'iconDisplayText'
          iconDisplayText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // Bit 16 (65536) scoped to 'innerInternal'
          innerInternal = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffe03ff is -1 with bits 10 through 16 cleared, so this holds only when all seven optional
    // keys were present. For example, if only shortName appeared, mask0 is 0xfffffbff, the test
    // fails and the default-aware constructor is used.
    if (mask0 == 0xfffe03ff.toInt()) {
      return TransitRouteDetails(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader),
        textColor = textColor ?: throw Util.missingProperty("textColor", "textColor", reader),
        agencyId = agencyId ?: throw Util.missingProperty("agencyId", "agencyId", reader),
        bikesAllowed = bikesAllowed ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed",
            reader),
        style = style ?: throw Util.missingProperty("style", "style", reader),
        sortOrder = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader),
        variants = variants ?: throw Util.missingProperty("variants", "variants", reader),
        alertIds = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
        shortName = shortName,
        longName = longName,
        description = description,
        url = url,
        iconDisplayType = iconDisplayType,
        iconDisplayText = iconDisplayText,
        innerInternal = innerInternal
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // Looks up the Kotlin synthetic constructor that takes the seventeen properties plus an
        // Int mask and a marker. bikesAllowed and sortOrder are non-null, so they use primitive
        // types; innerInternal is nullable and uses the boxed Boolean.
        localConstructor = TransitRouteDetails::class.java.getDeclaredConstructor(
            String::class.java,
            TraverseMode::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            TransitRouteStyle::class.java,
            Int::class.javaPrimitiveType,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        )
        this.constructorRef = localConstructor
      }
      // Slots 0 to 16 hold the property values in declaration order, slot 17 holds the mask and
      // slot 18 the marker argument, matching the parameter list above.
      val _arguments = arrayOfNulls<Any?>(19).apply {
          this[0] = id ?: throw Util.missingProperty("id", "id", reader)
          this[1] = type ?: throw Util.missingProperty("type", "type", reader)
          this[2] = color ?: throw Util.missingProperty("color", "color", reader)
          this[3] = textColor ?: throw Util.missingProperty("textColor", "textColor", reader)
          this[4] = agencyId ?: throw Util.missingProperty("agencyId", "agencyId", reader)
          this[5] = bikesAllowed ?: throw Util.missingProperty("bikesAllowed", "bikesAllowed",
              reader)
          this[6] = style ?: throw Util.missingProperty("style", "style", reader)
          this[7] = sortOrder ?: throw Util.missingProperty("sortOrder", "sortOrder", reader)
          this[8] = variants ?: throw Util.missingProperty("variants", "variants", reader)
          this[9] = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader)
          // Optional slots whose keys were never seen stay null here; the constructor substitutes
          // the declared defaults for them because their mask bits are still set.
          this[10] = shortName
          this[11] = longName
          this[12] = description
          this[13] = url
          this[14] = iconDisplayType
          this[15] = iconDisplayText
          this[16] = innerInternal
          // In the shortName-only example, passing 0xfffffbff makes the constructor keep shortName
          // as read and use defaults for longName through innerInternal.
          this[17] = mask0
          this[18] = null
      }
      // Reflection wraps any exception thrown by the constructor itself rather than letting it
      // surface directly.
      val newInstance = localConstructor.newInstance(*_arguments)
      return newInstance
    }
  }

  /**
   * Writes the seventeen keys in the same order as the options table. Required values go through
   * the non-null adapters and optional ones through the nullable adapters.
   */
  override fun toJson(writer: JsonWriter, value_: TransitRouteDetails?) {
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

    writer.name("variants")
    listOfTransitRouteVariantAdapter.toJson(writer, value_.variants)

    writer.name("alertIds")
    listOfStringAdapter.toJson(writer, value_.alertIds)

    // With a writer whose serializeNulls setting is off, a null value here drops the key entirely.
    // Reading that output back then takes the property's declared default instead of null, through
    // the reflective branch of fromJson.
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
}
