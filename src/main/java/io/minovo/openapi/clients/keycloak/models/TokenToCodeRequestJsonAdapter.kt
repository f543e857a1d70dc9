/*
 * Converts a TokenToCodeRequest to and from a JSON object with one required key, accessToken,
 * using a String adapter from the given Moshi; any other key is skipped.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TokenToCodeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenToCodeRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "accessToken")

  /**
   * The capacity of 40 is the exact length of the resulting text.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("TokenToCodeRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenToCodeRequest {
    var accessToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while a missing key throws only after the object is
        // closed.
        0 -> {
          accessToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken",
              "accessToken", reader)
        }
        -1 -> {
          // Both the name and the value must be skipped so the reader stays aligned on the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenToCodeRequest(
      accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenToCodeRequest?) {
    // Null input is rejected, so callers must wrap this adapter with nullSafe to write a null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }
}
