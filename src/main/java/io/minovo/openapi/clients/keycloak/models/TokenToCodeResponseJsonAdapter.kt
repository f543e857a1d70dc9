/*
 * Converts a TokenToCodeResponse to and from a JSON object with one required key,
 * authorizationCode, through a String adapter from the given Moshi, and skips any other key.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TokenToCodeResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TokenToCodeResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("authorizationCode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "authorizationCode")

  /**
   * The capacity of 41 equals the length of GeneratedJsonAdapter(TokenToCodeResponse).
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("TokenToCodeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): TokenToCodeResponse {
    var authorizationCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the code fails here with an unexpected-null error instead of being
          // stored.
          authorizationCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorizationCode",
              "authorizationCode", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without authorizationCode throws a missing-property error here rather than
    // building an instance that holds null.
    return TokenToCodeResponse(
      authorizationCode = authorizationCode ?: throw Util.missingProperty("authorizationCode",
          "authorizationCode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TokenToCodeResponse?) {
    // A null value cannot be written directly; wrap the adapter with nullSafe for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authorizationCode")
    stringAdapter.toJson(writer, value_.authorizationCode)
    writer.endObject()
  }
}
