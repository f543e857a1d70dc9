/*
 * Converts a TransitAlert to and from a JSON object with Moshi, handing each field's value to a
 * delegate adapter chosen by its type. fromJson collects fields into local variables and, in
 * mask0, records which optional fields appeared. It then calls the constructor directly, or calls
 * the synthetic defaults constructor by reflection, which it looks up once and caches in
 * constructorRef. toJson writes all fourteen fields in one fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class TransitAlertJsonAdapter(moshi: Moshi) : JsonAdapter<TransitAlert>() {
  /**
   * The position of each name is the index that selectName returns, so this order must match the
   * 0..13 branches in fromJson; reordering the names without renumbering those branches would
   * store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "timestamp",
      "modifiedTime", "stopIds", "routeIds", "header", "description", "routes", "start", "end",
      "url", "disableApp", "startText", "endText")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  /**
   * Requested with the primitive long class, unlike nullableLongAdapter, which uses the boxed
   * type; timestamp and modifiedTime share this instance.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.java, emptySet(),
      "timestamp")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "stopIds")

  private val translatedStringAdapter: JsonAdapter<TranslatedString?> =
      moshi.adapter<TranslatedString?>(TranslatedString::class.java, emptySet(), "header")

  private val listOfTransitAlertRouteAdapter: JsonAdapter<List<TransitAlertRoute>?> =
      moshi.adapter<List<TransitAlertRoute>?>(Types.newParameterizedType(List::class.java,
      TransitAlertRoute::class.java), emptySet(), "routes")

  /**
   * Boxed Long, so a JSON null reaches start or end as null instead of failing the read.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
      emptySet(), "start")

  private val nullableTranslatedStringAdapter: JsonAdapter<TranslatedString?> =
      moshi.adapter<TranslatedString?>(TranslatedString::class.java, emptySet(), "url")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "disableApp")

  /**
   * Volatile so a constructor found by one thread is seen by the others; two first calls at once
   * may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<TransitAlert>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("TransitAlert").append(')')
  }

  override fun fromJson(reader: JsonReader): TransitAlert {
    // A local still null after the loop means its name never appeared; the required fields are
    // checked for this at construction time.
    var id: String? = null
    var timestamp: Long? = null
    var modifiedTime: Long? = null
    var stopIds: List<String>? = null
    var routeIds: List<String>? = null
    var header: TranslatedString? = null
    var description: TranslatedString? = null
    var routes: List<TransitAlertRoute>? = null
    var start: Long? = null
    var end: Long? = null
    var url: TranslatedString? = null
    var disableApp: Boolean? = null
    var startText: TranslatedString? = null
    var endText: TranslatedString? = null
    // Starts with all bits set; bit n stands for constructor parameter n, and a cleared bit means
    // that parameter's value came from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that repeats is read again and overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
            // id
            id = stringAdapter.fromJson(reader)
            // An explicit JSON null for a required field fails here with unexpectedNull; an absent
            // field fails later with missingProperty.
            if (id == null) throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            // timestamp
            timestamp = longAdapter.fromJson(reader)
            if (timestamp == null) throw unexpectedNull("timestamp", "timestamp", reader)
        }
        2 -> {
            // modifiedTime
            modifiedTime = longAdapter.fromJson(reader)
            if (modifiedTime == null) throw unexpectedNull("modifiedTime", "modifiedTime", reader)
        }
        3 -> {
            // stopIds
            stopIds = listOfStringAdapter.fromJson(reader)
            if (stopIds == null) throw unexpectedNull("stopIds", "stopIds", reader)
        }
        4 -> {
            // routeIds
            routeIds = listOfStringAdapter.fromJson(reader)
            if (routeIds == null) throw unexpectedNull("routeIds", "routeIds", reader)
        }
        5 -> {
            // header
            header = translatedStringAdapter.fromJson(reader)
            if (header == null) throw unexpectedNull("header", "header", reader)
        }
        6 -> {
            // description
            description = translatedStringAdapter.fromJson(reader)
            if (description == null) throw unexpectedNull("description", "description", reader)
        }
        7 -> {
            // routes
            routes = listOfTransitAlertRouteAdapter.fromJson(reader)
            if (routes == null) throw unexpectedNull("routes", "routes", reader)
        }
        8 -> {
            // start
            start = nullableLongAdapter.fromJson(reader)
             // The bit is cleared even when the value is JSON null, so an explicit null is passed
             // on rather than replaced by the default; the other optional branches work the same
             // way.
             mask0 = mask0 and 0x100.inv()
        }
        9 -> {
            // end
            end = nullableLongAdapter.fromJson(reader)
             mask0 = mask0 and 0x200.inv()
        }
        10 -> {
            // url
            url = nullableTranslatedStringAdapter.fromJson(reader)
             mask0 = mask0 and 0x400.inv()
        }
        11 -> {
            // disableApp
            disableApp = nullableBooleanAdapter.fromJson(reader)
             mask0 = mask0 and 0x800.inv()
        }
        12 -> {
            // startText
            startText = nullableTranslatedStringAdapter.fromJson(reader)
             mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
            // endText
            endText = nullableTranslatedStringAdapter.fromJson(reader)
             mask0 = mask0 and 0x2000.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16129 is -1 with bits 0x100 through 0x2000 cleared (-1 - 0x3F00), so it holds only when all
    // six optional fields start..endText appeared. If only start and end appear, mask0 is -1 and
    // not 0x300, which is -769, and control falls through to the reflective path.
    if (mask0 == -16129) {
      // All parameters with defaults are set, invoke the constructor directly
      return TransitAlert(
        id = id ?: throw missingProperty("id", "id", reader),
        timestamp = timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        modifiedTime = modifiedTime ?: throw missingProperty("modifiedTime", "modifiedTime", reader),
        stopIds = stopIds ?: throw missingProperty("stopIds", "stopIds", reader),
        routeIds = routeIds ?: throw missingProperty("routeIds", "routeIds", reader),
        header = header ?: throw missingProperty("header", "header", reader),
        description = description ?: throw missingProperty("description", "description", reader),
        routes = routes ?: throw missingProperty("routes", "routes", reader),
        start = start,
        end = end,
        url = url,
        disableApp = disableApp,
        startText = startText,
        endText = endText
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructorRef = this.constructorRef ?:
        TransitAlert::class.java.getDeclaredConstructor(String::class.java, Long::class.java,
        Long::class.java, List::class.java, List::class.java, TranslatedString::class.java,
        TranslatedString::class.java, List::class.java, Long::class.javaObjectType,
        Long::class.javaObjectType, TranslatedString::class.java, Boolean::class.javaObjectType,
        TranslatedString::class.java, TranslatedString::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The required-field checks run on this path too; mask0 is passed as the Int and null fills
    // the marker parameter.
    return localConstructorRef.newInstance(
        id ?: throw missingProperty("id", "id", reader),
        timestamp ?: throw missingProperty("timestamp", "timestamp", reader),
        modifiedTime ?: throw missingProperty("modifiedTime", "modifiedTime", reader),
        stopIds ?: throw missingProperty("stopIds", "stopIds", reader),
        routeIds ?: throw missingProperty("routeIds", "routeIds", reader), header ?: throw
          missingProperty("header", "header", reader), description ?: throw
          missingProperty("description", "description", reader), routes ?: throw
          missingProperty("routes", "routes", reader), start, end, url, disableApp, startText,
        endText, mask0, null
    )
  }

  override fun toJson(writer: JsonWriter, value_: TransitAlert?) {
    // Only a non-null alert can be written; nullSafe() wraps this adapter so that it writes a null
    // value.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("modifiedTime")
    longAdapter.toJson(writer, value_.modifiedTime)
    writer.name("stopIds")
    listOfStringAdapter.toJson(writer, value_.stopIds)
    writer.name("routeIds")
    listOfStringAdapter.toJson(writer, value_.routeIds)
    writer.name("header")
    translatedStringAdapter.toJson(writer, value_.header)
    writer.name("description")
    translatedStringAdapter.toJson(writer, value_.description)
    writer.name("routes")
    listOfTransitAlertRouteAdapter.toJson(writer, value_.routes)
    writer.name("start")
    // Whether a null optional field shows up as JSON null or is left out depends on the writer's
    // serializeNulls setting.
    nullableLongAdapter.toJson(writer, value_.start)
    writer.name("end")
    nullableLongAdapter.toJson(writer, value_.end)
    writer.name("url")
    nullableTranslatedStringAdapter.toJson(writer, value_.url)
    writer.name("disableApp")
    nullableBooleanAdapter.toJson(writer, value_.disableApp)
    writer.name("startText")
    nullableTranslatedStringAdapter.toJson(writer, value_.startText)
    writer.name("endText")
    nullableTranslatedStringAdapter.toJson(writer, value_.endText)
    writer.endObject()
  }
}
