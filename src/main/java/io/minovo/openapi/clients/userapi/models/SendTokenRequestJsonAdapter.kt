/*
 * Converts SendTokenRequest to and from a JSON object with the keys deviceId, token, platform and
 * language; platform goes through the adapter Moshi supplies for PlatformType. fromJson collects
 * values into locals and tracks in a mask whether language appeared. It then calls either the
 * ordinary constructor or a reflectively found one that applies the language default. Only
 * language has a default, so bit 3 is the only mask bit that ever changes.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * JSON adapter for `SendTokenRequest`
 */
public class SendTokenRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendTokenRequest>() {
    /**
     * Positions here are the indexes matched in fromJson, so reordering them breaks the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId", "token", "platform",
        "language")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceId")

    private val platformTypeAdapter: JsonAdapter<PlatformType> = moshi.adapter(PlatformType::class.java,
        emptySet(), "platform")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "language")

    @Volatile
    private var constructorRef: Constructor<SendTokenRequest>? = null
    /**
     * 38 is the prefix (21), plus the name (16), plus the closing parenthesis.
     */
    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SendTokenRequest").append(')')
        }


    public override fun fromJson(reader: JsonReader): SendTokenRequest {
        // Bit 3 is cleared when a language key is read, even if its value is null. A bit still set
        // tells the synthetic constructor to apply the default of null for language.
        var mask0 = -1
        var deviceId: String? = null
        var token: String? = null
        var platform: PlatformType? = null
        var language: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("deviceId", "deviceId", reader)
                }
                1 -> {
                    token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token", "token", reader)
                }
                2 -> {
                    // A JSON null for a required key fails here, while a missing key fails only
                    // after endObject.
                    platform = platformTypeAdapter.fromJson(reader) ?: throw
                            unexpectedNull("platform", "platform", reader)
                }
                3 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff7 is -1 with bit 3 cleared: language was present, so the direct call passes it.
        // If language was absent, the mask stays -1 and the reflective constructor supplies null.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SendTokenRequest(
                deviceId = deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
                token = token ?: throw missingProperty("token", "token", reader),
                platform = platform ?: throw missingProperty("platform", "platform", reader),
                language = language
            )
        } else {
            // Reflectively invoke the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: SendTokenRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, PlatformType::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The final null fills the DEFAULT_CONSTRUCTOR_MARKER slot of the synthetic
            // constructor.
            return localConstructor.newInstance(
                deviceId ?: throw missingProperty("deviceId", "deviceId", reader),
                token ?: throw missingProperty("token", "token", reader),
                platform ?: throw missingProperty("platform", "platform", reader),
                language,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SendTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)

        writer.name("token")
        stringAdapter.toJson(writer, value_.token)

        writer.name("platform")
        platformTypeAdapter.toJson(writer, value_.platform)

        writer.name("language")
        // A null language goes through the nullable adapter; whether the key then appears depends
        // on the writer's null serialization setting.
        nullableStringAdapter.toJson(writer, value_.language)

        writer.endObject()
    }
}
