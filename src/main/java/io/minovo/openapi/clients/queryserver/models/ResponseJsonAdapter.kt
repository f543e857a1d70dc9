/*
 * Converts Response to and from JSON, where requestParameters is a required string-to-string map
 * and plan, metadata and error are optional nullable objects. While reading, a bit mask records
 * which optional keys appeared. When all three appeared, the primary constructor is called.
 * Otherwise a synthetic constructor that applies the Kotlin parameter defaults is looked up by
 * reflection and cached. Writing always emits all four keys and passes null values to the nullable
 * adapters.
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

class ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Response>() {
    private val options: JsonReader.Options = JsonReader.Options.of("requestParameters", "plan",
        "metadata", "error")

    /**
     * The type is built as MutableMap<String, String> so that Moshi supplies its map adapter for
     * this field.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "requestParameters")

    private val nullableTripPlanAdapter: JsonAdapter<TripPlan?> =
            moshi.adapter(TripPlan::class.java, emptySet(), "plan")

    private val nullablePagingMetadataAdapter: JsonAdapter<PagingMetadata?> =
            moshi.adapter(PagingMetadata::class.java, emptySet(), "metadata")

    private val nullablePlannerErrorAdapter: JsonAdapter<PlannerError?> =
            moshi.adapter(PlannerError::class.java, emptySet(), "error")

    /**
     * Caches the reflective constructor. Volatile makes a value stored by one thread visible to
     * others; a race only means the lookup runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<Response>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Response").append(')')
    }

    override fun fromJson(reader: JsonReader): Response {
        var localrequestParameters0: Map<String, String>? = null
        var localplan1: TripPlan? = null
        var localmetadata2: PagingMetadata? = null
        var localerror3: PlannerError? = null
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike the optional keys, a JSON null here throws at once.
                    localrequestParameters0 = mapOfStringStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("requestParameters", "requestParameters", reader)
                }
                1 -> {
                    localplan1 = nullableTripPlanAdapter.fromJson(reader)
                    // Bit 1 (value 2) stands for plan, bit 2 for metadata and bit 3 for error. Bit
                    // 0 is never cleared because requestParameters has no default. A JSON null
                    // still clears the bit, so an explicit null counts as present.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    localmetadata2 = nullablePagingMetadataAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    localerror3 = nullablePlannerErrorAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with the bits for 2, 4 and 8 cleared, meaning all three optional keys were
        // seen and no defaults are needed. For example, JSON with only requestParameters and plan
        // leaves mask0 at -3 and takes the reflective path.
        if (mask0 == -15) {
            return Response(requestParameters = localrequestParameters0 ?:
            throw missingProperty("requestParameters", "requestParameters", reader),
                    plan = localplan1, metadata = localmetadata2, error = localerror3)
        } else {
            // The parameter list matches the constructor that Kotlin generates for default
            // parameters: the four properties, an int whose set bits select defaults, and a marker
            // that is passed as null.
            val localConstructor: Constructor<Response> = this.constructorRef ?: Response::class.java.getDeclaredConstructor(Map::class.java, TripPlan::class.java, PagingMetadata::class.java, PlannerError::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(localrequestParameters0 ?:
            throw missingProperty("requestParameters", "requestParameters", reader),
                    localplan1, localmetadata2, localerror3, mask0, null)
        }
    }

    /**
     * A null response throws; otherwise all four keys are written in options order.
     */
    override fun toJson(writer: JsonWriter, response: Response?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestParameters")
        mapOfStringStringAdapter.toJson(writer, response.requestParameters)
        writer.name("plan")
        nullableTripPlanAdapter.toJson(writer, response.plan)
        writer.name("metadata")
        nullablePagingMetadataAdapter.toJson(writer, response.metadata)
        writer.name("error")
        nullablePlannerErrorAdapter.toJson(writer, response.error)
        writer.endObject()
    }
}
