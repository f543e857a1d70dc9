/*
 * Converts between JSON objects and ArrivalsAndDeparturesForLocationOTPMethodResponse values,
 * using field adapters taken once from the Moshi instance at construction. fromJson walks the
 * object's keys, matches each against a fixed name table, hands the value to the matching field
 * adapter, and builds the response only after the object closes. toJson writes all six properties
 * back in one fixed order. A null field value, a missing key or a null response throws instead of
 * producing a partial result.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArrivalsAndDeparturesForLocationOTPMethodResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ArrivalsAndDeparturesForLocationOTPMethodResponse>()
{
	/**
	 * selectName returns a name's position in this table, so the when branches 0 to 5 depend on
	 * this order; reordering names without renumbering the branches would send values to the wrong
	 * fields.
	 */
	private val options = JsonReader.Options.of("currentTime", "version", "status", "code", "text", "data"
		)

	private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "currentTime")
	/**
	 * Shared by version and code, since both are Int properties.
	 */
	private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "version")
	private val statusAdapter = moshi.adapter<Status>(Status::class.java, emptySet(), "status")
	private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "text")
	private val transitListEntryWithReferencesTransitDepartureGroupAdapter = moshi.adapter<TransitListEntryWithReferencesTransitDepartureGroup>(TransitListEntryWithReferencesTransitDepartureGroup::class.java, emptySet(), "data")

	override fun fromJson(reader: JsonReader): ArrivalsAndDeparturesForLocationOTPMethodResponse {
		// Each local starts null, so a null after the loop means the key never appeared; a
		// repeated key overwrites the earlier value.
		var currentTime: Long? = null
		var version: Int? = null
		var status: Status? = null
		var code: Int? = null
		var text: String? = null
		var data_: TransitListEntryWithReferencesTransitDepartureGroup? = null
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					val unboxedCurrentTime = longAdapter.fromJson(reader)
					currentTime = unboxedCurrentTime
					if (unboxedCurrentTime == null) {
						throw Util.unexpectedNull("currentTime", "currentTime", reader)
					}
				}
				1 -> {
					val unboxedVersion = intAdapter.fromJson(reader)
					version = unboxedVersion
					if (unboxedVersion == null) {
						throw Util.unexpectedNull("version", "version", reader)
					}
				}
				2 -> {
					val unboxedStatus = statusAdapter.fromJson(reader)
					status = unboxedStatus
					if (unboxedStatus == null) {
						throw Util.unexpectedNull("status", "status", reader)
					}
				}
				3 -> {
					val unboxedCode = intAdapter.fromJson(reader)
					code = unboxedCode
					if (unboxedCode == null) {
						throw Util.unexpectedNull("code", "code", reader)
					}
				}
				4 -> {
					val unboxedText = stringAdapter.fromJson(reader)
					text = unboxedText
					if (unboxedText == null) {
						throw Util.unexpectedNull("text", "text", reader)
					}
				}
				5 -> {
					val unboxeddata_ = transitListEntryWithReferencesTransitDepartureGroupAdapter.fromJson(reader)
					data_ = unboxeddata_
					if (unboxeddata_ == null) {
						throw Util.unexpectedNull("data_", "data", reader)
					}
				}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					// -1 means the name is not in options; skipping both name and value leaves the
					// reader at the next key, so extra properties are tolerated.
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		
		// A property still null here was absent from the JSON. For example, an object holding only
		// currentTime and version fails at status; the error names both the Kotlin name and the
		// JSON name, which differ only for data_ and data.
		return ArrivalsAndDeparturesForLocationOTPMethodResponse(currentTime = currentTime ?: throw Util.missingProperty("currentTime", "currentTime", reader),
			version = version ?: throw Util.missingProperty("version", "version", reader),
			status = status ?: throw Util.missingProperty("status", "status", reader),
			code = code ?: throw Util.missingProperty("code", "code", reader),
			text = text ?: throw Util.missingProperty("text", "text", reader),
			data = data_ ?: throw Util.missingProperty("data_", "data", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: ArrivalsAndDeparturesForLocationOTPMethodResponse?) {
		if (value_ == null) {
			// Only non-null values are accepted; nullSafe() wraps this adapter so it writes JSON
			// null instead.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("currentTime")
		longAdapter.toJson(writer, value_.currentTime)
		writer.name("version")
		intAdapter.toJson(writer, value_.version)
		writer.name("status")
		statusAdapter.toJson(writer, value_.status)
		writer.name("code")
		intAdapter.toJson(writer, value_.code)
		writer.name("text")
		stringAdapter.toJson(writer, value_.text)
		writer.name("data")
		transitListEntryWithReferencesTransitDepartureGroupAdapter.toJson(writer, value_.data)

		writer.endObject()
	}

	/**
	 * The capacity 71 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 49
	 * for the class name and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(71) {
		append("GeneratedJsonAdapter(").append("ArrivalsAndDeparturesForLocationOTPMethodResponse").append(')')
	}
}
