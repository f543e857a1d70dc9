/*
 * Reads and writes [UserAttributes] as a JSON object with the optional keys "locale" and
 * "transportModes", passing each value to an adapter obtained from the given Moshi instance.
 * fromJson collects the values into locals and records in a bit mask which keys appeared. It then
 * calls the primary constructor, or, when a key was absent, the Kotlin defaults constructor found
 * by reflection and cached in constructorRef. toJson writes both keys in a fixed order.
 */
package io.minovo.openapi.clients.keycloak.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * ADAPTER for [UserAttributes]
 */
class UserAttributesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAttributes>() {
    /**
     * selectName returns a key's position in this list, so index 0 is locale and index 1 is
     * transportModes; reordering these strings means reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("locale", "transportModes")

    private val nullableUserLocaleAdapter: JsonAdapter<UserLocale?> =
        moshi.adapter(
            UserLocale::class.java,
            emptySet(), "locale"
        )

    private val nullableListOfTransportModeAdapter: JsonAdapter<List<TransportMode>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TransportMode::class.java
            ),
            emptySet(), "transportModes"
        )

    @Volatile
    private var constructorRef: Constructor<UserAttributes>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserAttributes").append(')')
    }

    override fun fromJson(reader: JsonReader): UserAttributes {
        var locale: UserLocale? = null
        var transportModes: List<TransportMode>? = null

        // Starts with every bit set, and each key found clears its own bit (bit 0 locale, bit 1
        // transportModes). A bit still set marks a parameter the defaults constructor fills with
        // its declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    locale = nullableUserLocaleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    transportModes = nullableListOfTransportModeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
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
            // -4 has both low bits cleared, so both keys were present and no default is needed.
            // With only locale present the mask is -1 and 0xfffffffe = -2, which takes the
            // reflective path with bit 1 still set.
            mask0  == -4 -> {
                UserAttributes(
                    locale = locale,
                    transportModes = transportModes,
                )
            }
            else -> {
                constructorRef =
                    (constructorRef ?: UserAttributes::class.java.getDeclaredConstructor(
                        UserLocale::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java,
                    ).also { constructorRef = it })
                constructorRef!!.newInstance(
                    locale,
                    transportModes,
                    mask0,
                    /* DefaultConstructorMarker  */null,
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: UserAttributes?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("locale")
        nullableUserLocaleAdapter.toJson(writer, value.locale)

        writer.name("transportModes")
        nullableListOfTransportModeAdapter.toJson(writer, value.transportModes)

        writer.endObject()
    }
}
