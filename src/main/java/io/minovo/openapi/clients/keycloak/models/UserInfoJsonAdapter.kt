/*
 * Converts [UserInfo] to and from a JSON object keyed by the snake_case names in options. fromJson
 * reads each known key through a shared per-type adapter, rejects explicit nulls at once with
 * unexpectedNull and skips unknown keys. After the object ends, it rejects any missing required
 * key with missingProperty. Only transportModes may be absent, and its bit in mask0 decides
 * between the primary constructor and a cached reflective defaults constructor. toJson writes all
 * nine keys in declaration order.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  /**
   * The positions in this list must match the numbered when branches in fromJson, from 0 for sub
   * through 8 for transportModes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sub",
      "email_verified", "name", "preferred_username", "locale", "given_name", "family_name", "email",
      "transportModes")

  /**
   * One String adapter serves all six string fields; the "sub" argument only names the property in
   * Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sub")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "emailVerified")

  private val userLocaleAdapter: JsonAdapter<UserLocale> = moshi.adapter(UserLocale::class.java,
      emptySet(), "locale")

  private val nullableListOfTransportModeAdapter: JsonAdapter<List<TransportMode>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TransportMode::class.java),
      emptySet(), "transportModes")

  /**
   * Reflective constructor taking the nine properties plus an int mask and a
   * DefaultConstructorMarker, cached after the first lookup so later reads skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<UserInfo>? = null

  /**
   * Capacity 30 equals the length of "GeneratedJsonAdapter(UserInfo)": 21 + 8 + 1 characters.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserInfo {
    var sub: String? = null
    var emailVerified: Boolean? = null
    var name: String? = null
    var preferredUsername: String? = null
    var locale: UserLocale? = null
    var givenName: String? = null
    var familyName: String? = null
    var email: String? = null
    var transportModes: List<TransportMode>? = null
    // All bits start set, and only bit 8 (transportModes, the ninth parameter) is ever cleared,
    // because the other properties are required and have no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null property fails here, during reading, instead of reaching
          // the missing-key check below.
          sub = stringAdapter.fromJson(reader) ?: throw unexpectedNull("sub", "sub", reader)
        }
        1 -> {
          emailVerified = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("emailVerified",
              "email_verified", reader)
        }
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
        }
        3 -> {
          preferredUsername = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
              "preferredUsername", "preferred_username", reader)
        }
        4 -> {
          locale = userLocaleAdapter.fromJson(reader) ?: throw unexpectedNull("locale", "locale",
              reader)
        }
        5 -> {
          givenName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("givenName",
              "given_name", reader)
        }
        6 -> {
          familyName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("familyName",
              "family_name", reader)
        }
        7 -> {
          email = stringAdapter.fromJson(reader) ?: throw unexpectedNull("email", "email", reader)
        }
        8 -> {
          // An explicit null is accepted and still clears the bit, so the value is taken as read
          // instead of falling back to the default.
          transportModes = nullableListOfTransportModeAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return when {
      // 0xfffffeff means transportModes was read, so the primary constructor can be called
      // directly. If the key never appeared, mask0 stays -1, bit 8 stays set, and the reflective
      // path lets the declared default of null apply.
      mask0 == 0xfffffeff.toInt() -> {
        UserInfo(
          sub = sub ?: throw missingProperty("sub", "sub", reader),
          emailVerified = emailVerified ?: throw missingProperty("emailVerified", "email_verified",
              reader),
          name = name ?: throw missingProperty("name", "name", reader),
          preferredUsername = preferredUsername ?: throw missingProperty("preferredUsername",
              "preferred_username", reader),
          locale = locale ?: throw missingProperty("locale", "locale", reader),
          givenName = givenName ?: throw missingProperty("givenName", "given_name", reader),
          familyName = familyName ?: throw missingProperty("familyName", "family_name", reader),
          email = email ?: throw missingProperty("email", "email", reader),
          transportModes = transportModes
        )
      }
      else -> {
        constructorRef =
            (constructorRef ?: UserInfo::class.java.getDeclaredConstructor(String::class.java,
            Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
            UserLocale::class.java, String::class.java, String::class.java, String::class.java,
            List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
            constructorRef = it
            })
        // Required properties are checked again here, so a missing sub or email throws
        // missingProperty on this path as well.
        constructorRef!!.newInstance(
          sub ?: throw missingProperty("sub", "sub", reader),
          emailVerified ?: throw missingProperty("emailVerified", "email_verified", reader),
          name ?: throw missingProperty("name", "name", reader),
          preferredUsername ?: throw missingProperty("preferredUsername", "preferred_username",
              reader),
          locale ?: throw missingProperty("locale", "locale", reader),
          givenName ?: throw missingProperty("givenName", "given_name", reader),
          familyName ?: throw missingProperty("familyName", "family_name", reader),
          email ?: throw missingProperty("email", "email", reader),
          transportModes,
          mask0,
          null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: UserInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options. transportModes is passed on even when null,
    // and whether a null pair appears in the output depends on the writer's serializeNulls
    // setting.
    writer.beginObject()
    writer.name("sub")
    stringAdapter.toJson(writer, value.sub)
    writer.name("email_verified")
    booleanAdapter.toJson(writer, value.emailVerified)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("preferred_username")
    stringAdapter.toJson(writer, value.preferredUsername)
    writer.name("locale")
    userLocaleAdapter.toJson(writer, value.locale)
    writer.name("given_name")
    stringAdapter.toJson(writer, value.givenName)
    writer.name("family_name")
    stringAdapter.toJson(writer, value.familyName)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("transportModes")
    nullableListOfTransportModeAdapter.toJson(writer, value.transportModes)
    writer.endObject()
  }
}
