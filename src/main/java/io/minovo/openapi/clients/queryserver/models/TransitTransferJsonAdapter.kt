/*
 * Converts between JSON objects and TransitTransfer values with Moshi. fromJson matches names
 * through a fixed Options table and hands each value to a per-type adapter resolved once at
 * construction, keeping the results in locals. Six fields are required, and the four optional ones
 * are tracked in a bit mask. If every optional name appeared, the plain constructor is called;
 * otherwise a constructor taking that mask is found by reflection, cached in constructorRef, and
 * given the mask. toJson writes all ten names in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class TransitTransferJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TransitTransfer>() {
  /**
   * Index order is what selectName in fromJson returns: "transferId" is 0 and "otherTripDesc" is
   * 9, so inserting or reordering a name shifts every when branch below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transferId", "direction",
      "status", "minTransferTime", "staySeated", "otherServiceDate", "otherTripId", "otherStopId",
      "otherTripTime", "otherTripDesc")

  /**
   * Shared by transferId and otherServiceDate; the non-null rule comes from the throw at each call
   * site, not from this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "transferId")

  private val transferDirectionAdapter: JsonAdapter<TransferDirection> =
      moshi.adapter(TransferDirection::class.java, emptySet(), "direction")

  private val transferStatusAdapter: JsonAdapter<TransferStatus> =
      moshi.adapter(TransferStatus::class.java, emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "minTransferTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "staySeated")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "otherTripId")

  private val nullableTransitTransferStopTimeAdapter: JsonAdapter<TransitTransferStopTime?> =
      moshi.adapter(TransitTransferStopTime::class.java, emptySet(), "otherTripTime")

  /**
   * Holds the mask-taking constructor after its first reflective lookup; threads racing on the
   * first call may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<TransitTransfer>? = null

  /**
   * Capacity 37 is the exact length: 21 for "GeneratedJsonAdapter(", 15 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TransitTransfer").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): TransitTransfer {
    reader.beginObject()
    var transferId: String? = null
    var direction: TransferDirection? = null
    var status: TransferStatus? = null
    var minTransferTime: Int? = null
    var staySeated: Boolean? = null
    var otherServiceDate: String? = null
    var otherTripId: String? = null
    var otherStopId: String? = null
    var otherTripTime: TransitTransferStopTime? = null
    var otherTripDesc: String? = null
    // All bits start set; reading an optional field clears its bit (64, 128, 256, 512 for bits 6
    // to 9), so a bit still set later selects that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their whole values, nested objects included, are skipped rather than
          // rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a required field fails here at once; an absent one fails
          // only after the loop through missingProperty. A repeated name overwrites the earlier
          // value.
          transferId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("transferId",
              "transferId", reader)
        }
        1 -> {
          direction = transferDirectionAdapter.fromJson(reader) ?: throw unexpectedNull("direction",
              "direction", reader)
        }
        2 -> {
          status = transferStatusAdapter.fromJson(reader) ?: throw unexpectedNull("status",
              "status", reader)
        }
        3 -> {
          minTransferTime = intAdapter.fromJson(reader) ?: throw unexpectedNull("minTransferTime",
              "minTransferTime", reader)
        }
        4 -> {
          staySeated = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("staySeated",
              "staySeated", reader)
        }
        5 -> {
          otherServiceDate = stringAdapter.fromJson(reader) ?: throw unexpectedNull("otherServiceDate",
              "otherServiceDate", reader)
        }
        6 -> {
          otherTripId = nullableStringAdapter.fromJson(reader)
          // -65 is ~64 and clears bit 6; a JSON null also clears it, so null is passed explicitly
          // instead of the default.
          mask0 = mask0 and -65
        }
        7 -> {
          otherStopId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -129
        }
        8 -> {
          otherTripTime = nullableTransitTransferStopTimeAdapter.fromJson(reader)
          mask0 = mask0 and -257
        }
        9 -> {
          otherTripDesc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -513
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // -961 is -1 with bits 6 to 9 cleared (64+128+256+512 = 960), meaning all four optional names
    // appeared. Example: only otherTripId present leaves -65, which takes the reflective branch.
    if (mask0 == -961) {
      return TransitTransfer(
        transferId = transferId ?: throw missingProperty("transferId", "transferId", reader),
        direction = direction ?: throw missingProperty("direction", "direction", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        minTransferTime = minTransferTime ?: throw missingProperty("minTransferTime",
            "minTransferTime", reader),
        staySeated = staySeated ?: throw missingProperty("staySeated", "staySeated", reader),
        otherServiceDate = otherServiceDate ?: throw missingProperty("otherServiceDate",
            "otherServiceDate", reader),
        otherTripId = otherTripId,
        otherStopId = otherStopId,
        otherTripTime = otherTripTime,
        otherTripDesc = otherTripDesc
      )
    } else {
      val localConstructor = this.constructorRef
      val localConstructorFinal: Constructor<TransitTransfer> =  if (localConstructor == null) {
        // The parameter list is the ten property types followed by the Int mask and the marker; if
        // TransitTransfer's properties change type or order without this list changing,
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor = TransitTransfer::class.java.getDeclaredConstructor(
          String::class.java,
          TransferDirection::class.java,
          TransferStatus::class.java,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          TransitTransferStopTime::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        )
        this.constructorRef = localConstructor
        localConstructor
      } else {
        localConstructor
      }
      // Required values are checked again here because absent ones are still null; the set bits in
      // mask0 tell the constructor which optional arguments to replace with defaults.
      return localConstructorFinal.newInstance(
        transferId ?: throw missingProperty("transferId", "transferId", reader),
        direction ?: throw missingProperty("direction", "direction", reader),
        status ?: throw missingProperty("status", "status", reader),
        minTransferTime ?: throw missingProperty("minTransferTime", "minTransferTime", reader),
        staySeated ?: throw missingProperty("staySeated", "staySeated", reader),
        otherServiceDate ?: throw missingProperty("otherServiceDate", "otherServiceDate", reader),
        otherTripId,
        otherStopId,
        otherTripTime,
        otherTripDesc,
        mask0,
        /* DefaultConstructorMarker */ null,
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: TransitTransfer?) {
    if (value_ == null) {
      // Null cannot be written here; wrapping this adapter with nullSafe() emits JSON null
      // instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional names are written even when their value is null, leaving it to the writer whether
    // nulls appear in the output.
    writer.beginObject()
    writer.name("transferId")
    stringAdapter.toJson(writer, value_.transferId)
    writer.name("direction")
    transferDirectionAdapter.toJson(writer, value_.direction)
    writer.name("status")
    transferStatusAdapter.toJson(writer, value_.status)
    writer.name("minTransferTime")
    intAdapter.toJson(writer, value_.minTransferTime)
    writer.name("staySeated")
    booleanAdapter.toJson(writer, value_.staySeated)
    writer.name("otherServiceDate")
    stringAdapter.toJson(writer, value_.otherServiceDate)
    writer.name("otherTripId")
    nullableStringAdapter.toJson(writer, value_.otherTripId)
    writer.name("otherStopId")
    nullableStringAdapter.toJson(writer, value_.otherStopId)
    writer.name("otherTripTime")
    nullableTransitTransferStopTimeAdapter.toJson(writer, value_.otherTripTime)
    writer.name("otherTripDesc")
    nullableStringAdapter.toJson(writer, value_.otherTripDesc)
    writer.endObject()
  }
}
