/*
 * Converts between JSON objects and PagingMetadata, whose four properties are optional and default
 * to null. fromJson records in a bitmask which keys were present. If all four appeared, it calls
 * the primary constructor directly. Otherwise it calls the default-argument constructor that
 * Kotlin generates, passing the mask so that absent fields take their declared defaults. That
 * constructor is looked up by reflection once and cached in a volatile field shared across
 * threads.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PagingMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PagingMetadata>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("startOfCurrentPage", "endOfCurrentPage", "previousPageCursor",
      "nextPageCursor")

  /**
   * Long::class.javaObjectType asks for the boxed Long type, so an explicit JSON null comes back
   * as null, matching the nullable properties.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "startOfCurrentPage")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "previousPageCursor")

  /**
   * Volatile, so a constructor found on one thread is seen by others; a race at worst repeats the
   * reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PagingMetadata>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PagingMetadata").append(')') }

  override fun fromJson(reader: JsonReader): PagingMetadata {
    var startOfCurrentPage: Long? = null
    var endOfCurrentPage: Long? = null
    var previousPageCursor: String? = null
    var nextPageCursor: String? = null
    // Bit i is cleared when key i is read, so any bit still set marks a field the constructor must
    // default. With only startOfCurrentPage and nextPageCursor present: -1 and ~1 and ~8 gives
    // ~0x9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          startOfCurrentPage = this.nullableLongAdapter.fromJson(reader)
          // The bit is cleared even when the value was JSON null, because an explicit null still
          // counts as supplied.
          mask0 = mask0 and 0x0000_0001.inv()
        }

        1 -> {
          endOfCurrentPage = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0002.inv()
        }

        2 -> {
          previousPageCursor = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0004.inv()
        }

        3 -> {
          nextPageCursor = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000_0008.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals ~0xF only when all four low bits were cleared, meaning every key was present and
    // no defaults are needed.
    if (mask0 == 0x0000_000f.inv()) {
      return PagingMetadata(
          startOfCurrentPage = startOfCurrentPage,
          endOfCurrentPage = endOfCurrentPage,
          previousPageCursor = previousPageCursor,
          nextPageCursor = nextPageCursor
      )
    }
    // The parameter list must match the generated constructor: the four fields, an int mask, then
    // the marker type. Any change to PagingMetadata's properties must be mirrored here and in
    // newInstance.
    val localConstructor = this.constructorRef ?: PagingMetadata::class.java.getDeclaredConstructor(
        Long::class.javaObjectType,
        Long::class.javaObjectType,
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
        this.constructorRef = it
    }
    // The mask tells the constructor which arguments to replace with their defaults, and the
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        startOfCurrentPage,
        endOfCurrentPage,
        previousPageCursor,
        nextPageCursor,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PagingMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key names are written in options order; how null values appear in the output depends on
    // the writer's settings.
    writer.beginObject()
    writer.name("startOfCurrentPage")
    this.nullableLongAdapter.toJson(writer, value_.startOfCurrentPage)
    writer.name("endOfCurrentPage")
    this.nullableLongAdapter.toJson(writer, value_.endOfCurrentPage)
    writer.name("previousPageCursor")
    this.nullableStringAdapter.toJson(writer, value_.previousPageCursor)
    writer.name("nextPageCursor")
    this.nullableStringAdapter.toJson(writer, value_.nextPageCursor)
    writer.endObject()
  }
}
