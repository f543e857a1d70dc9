/*
 * Converts ReferencesMethodResult to and from a JSON object with a single required errors key. The
 * value of errors is handled by a ReferencesMethodErrors adapter that Moshi resolves at
 * construction. Unknown keys are skipped while reading, and an errors key that is missing or null
 * makes reading fail.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ReferencesMethodResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReferencesMethodResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("errors")

    private val referencesMethodErrorsAdapter: JsonAdapter<ReferencesMethodErrors> = moshi.adapter(ReferencesMethodErrors::class.java,
            emptySet(), "errors")

    /**
     * The capacity of 44 equals the result's length: 21 characters for the prefix, 22 for the type
     * name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ReferencesMethodResult").append(')')
    }

    override fun fromJson(reader: JsonReader): ReferencesMethodResult {
        // This stays null only if errors is absent, because a JSON null throws inside the loop.
        var resultMut: ReferencesMethodErrors? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    resultMut = referencesMethodErrorsAdapter.fromJson(reader) ?: throw unexpectedNull("errors",
                            "errors", reader)
                }

            }
        }
        reader.endObject()
        return ReferencesMethodResult(
            errors = resultMut ?: throw missingProperty("errors", "errors", reader)
        )
    }

    /**
     * Writes an object holding only errors; a null result throws instead of producing a JSON null.
     */
    override fun toJson(writer: JsonWriter, result: ReferencesMethodResult?) {
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errors")
        referencesMethodErrorsAdapter.toJson(writer, result.errors)
        writer.endObject()
    }
}
