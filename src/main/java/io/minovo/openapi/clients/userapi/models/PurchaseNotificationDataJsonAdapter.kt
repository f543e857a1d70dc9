/*
 * Converts PurchaseNotificationData to and from a JSON object with a required purchaseId and an
 * optional "_dummy" key that fills the dummy property. fromJson records in a bit mask whether
 * _dummy appeared. If it did, the constructor is called directly. If not, the synthetic defaults
 * constructor is called by reflection, so the model's own default applies. That constructor is
 * looked up once and cached in constructorRef.
 */
package io.minovo.openapi.clients.userapi.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PurchaseNotificationDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PurchaseNotificationData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("purchaseId", "_dummy")

    private val stringAdapter: JsonAdapter<kotlin.String> = moshi.adapter<kotlin.String>(kotlin.String::class.java, emptySet(), "purchaseId")

    /**
     * Nullable, so a JSON null for _dummy is passed on as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<kotlin.String?> = moshi.adapter<kotlin.String?>(kotlin.String::class.java, emptySet(), "dummy")

    /**
     * Volatile so that a constructor stored by one thread is visible to others. Concurrent first
     * calls may each look it up, and any one of them may end up stored.
     */
    @Volatile
    private var constructorRef: Constructor<PurchaseNotificationData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"PurchaseNotificationData"})"
    override fun fromJson(reader: JsonReader): PurchaseNotificationData {
        var purchaseId: kotlin.String? = null
        var dummy: kotlin.String? = null
        // All bits set means "use the default". Bit 1 (value 2) stands for the second constructor
        // parameter, dummy.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchaseId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("purchaseId", "purchaseId", reader)

                1 -> {
                    dummy = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null is kept rather
                    // than replaced by the default.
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
        // Example: {"purchaseId":"p1","_dummy":"x"} leaves mask0 at 0xfffffffd and takes this
        // branch, while {"purchaseId":"p1"} leaves it at -1 and goes to reflection.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PurchaseNotificationData(
                purchaseId = purchaseId ?: throw missingProperty("purchaseId", "purchaseId", reader),
            dummy = dummy
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                PurchaseNotificationData::class.java.getDeclaredConstructor(
                    kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the synthetic signature: both properties, the mask choosing
            // defaults, then null for the marker. A missing purchaseId still throws first.
            return localConstructor.newInstance(
                purchaseId ?: throw missingProperty("purchaseId", "purchaseId", reader),
            dummy,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PurchaseNotificationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchaseId")
        stringAdapter.toJson(writer, value_.purchaseId)
        writer.name("_dummy")
        nullableStringAdapter.toJson(writer, value_.dummy)
        writer.endObject()
    }
}
