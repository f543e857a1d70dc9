/*
 * Converts TicketingLocation objects to and from JSON objects for Moshi. Field names are matched
 * against a fixed options table, and each value is decoded by one of the per-type delegate
 * adapters built in the constructor. The values are kept in local variables until the object ends.
 * Nine properties must be present and non-null, and eight may be absent. A bit mask records which
 * of the eight were seen, so construction can use either the plain constructor or a defaults
 * constructor found by reflection and cached. Writing emits every property in a fixed order.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.Instant

class TicketingLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TicketingLocation>() {
  /**
   * Position in this list is the index that selectName returns, so the branches in fromJson depend
   * on this exact order; inserting a name shifts every later branch and its mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "visible", "lat", "lon",
      "cashAccepted", "creditCardsAccepted", "passIdCreation", "ticketPassExchange",
      "lastModified", "type", "state", "place", "address", "description", "operator",
      "openingPeriods", "products")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by visible, cashAccepted, creditCardsAccepted, passIdCreation and ticketPassExchange.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "visible")

  /**
   * Shared by lat and lon.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "lat")

  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "lastModified")

  private val nullableTypeAdapter: JsonAdapter<TicketingLocation.Type?> = moshi.adapter(TicketingLocation.Type::class.java, emptySet(), "type")

  private val nullableStateAdapter: JsonAdapter<TicketingLocation.State?> = moshi.adapter(TicketingLocation.State::class.java, emptySet(), "state")

  /**
   * Serves place, address, description and operator alike; unlike stringAdapter it lets a JSON
   * null through as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "place")

  private val nullableListOfTicketingPeriodAdapter: JsonAdapter<List<TicketingPeriod>?> = moshi.adapter(Types.newParameterizedType(List::class.java, TicketingPeriod::class.java), emptySet(), "openingPeriods")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "products")

  /**
   * The defaults constructor is looked up the first time fromJson needs it. It is volatile so a
   * value stored by one thread is seen by others, and concurrent first calls may each do the
   * lookup before one stores it.
   */
  @Volatile
  private var constructorRef: Constructor<TicketingLocation>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("TicketingLocation").append(')')
    }

  /**
   * Reads one JSON object, which is fully consumed before construction is attempted.
   */
  override fun fromJson(reader: JsonReader): TicketingLocation {
    var id: String? = null
    var visible: Boolean? = null
    var lat: Double? = null
    var lon: Double? = null
    var cashAccepted: Boolean? = null
    var creditCardsAccepted: Boolean? = null
    var passIdCreation: Boolean? = null
    var ticketPassExchange: Boolean? = null
    var lastModified: Instant? = null
    var type: TicketingLocation.Type? = null
    var state: TicketingLocation.State? = null
    var place: String? = null
    var address: String? = null
    var description: String? = null
    var operator: String? = null
    var openingPeriods: List<TicketingPeriod>? = null
    var products: List<String>? = null
    // Starts with all 32 bits set, and each optional property read clears its own bit (type is bit
    // 9, products bit 16), so a bit still set means that property was absent. Bits 0-8 belong to
    // the required properties and are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their values, including nested objects or arrays, are skipped so
          // extra fields do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required property fails here at once with unexpectedNull, while a
        // missing key fails only later with missingProperty. A repeated key overwrites the earlier
        // value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
            "visible", reader)
        2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
        3 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lon", "lon", reader)
        4 -> cashAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "cashAccepted", "cashAccepted", reader)
        5 -> creditCardsAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "creditCardsAccepted", "creditCardsAccepted", reader)
        6 -> passIdCreation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "passIdCreation", "passIdCreation", reader)
        7 -> ticketPassExchange = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "ticketPassExchange", "ticketPassExchange", reader)
        8 -> lastModified = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "lastModified", "lastModified", reader)
        9 -> {
          type = nullableTypeAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null reaches the
          // constructor instead of the parameter's default.
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          state = nullableStateAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          place = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          address = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          operator = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          openingPeriods = nullableListOfTicketingPeriodAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          products = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10000.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffe01ff has every bit set except 9 through 16, which means every optional property
    // appeared, so the ordinary constructor is called with no defaults.
    if (mask0 == 0xfffe01ff.toInt()) {
      // The required values are still null-checked here, because a key may never have appeared in
      // the JSON.
      return TicketingLocation(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lon = lon ?: throw Util.missingProperty("lon", "lon", reader),
        cashAccepted = cashAccepted ?: throw Util.missingProperty("cashAccepted", "cashAccepted", reader),
        creditCardsAccepted = creditCardsAccepted ?: throw Util.missingProperty("creditCardsAccepted", "creditCardsAccepted", reader),
        passIdCreation = passIdCreation ?: throw Util.missingProperty("passIdCreation", "passIdCreation", reader),
        ticketPassExchange = ticketPassExchange ?: throw Util.missingProperty("ticketPassExchange", "ticketPassExchange", reader),
        lastModified = lastModified ?: throw Util.missingProperty("lastModified", "lastModified", reader),
        type = type,
        state = state,
        place = place,
        address = address,
        description = description,
        operator = operator,
        openingPeriods = openingPeriods,
        products = products
      )
    } else {
      // This branch is reached when some optional property was absent. If only products is
      // missing, mask0 is 0xffff01ff. A set bit asks Kotlin's synthetic defaults constructor to
      // use that parameter's default value, so products gets its default and the other values are
      // used as passed.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
              TicketingLocation::class.java.getDeclaredConstructor(String::class.java,
                  Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                  Double::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                  Boolean::class.javaPrimitiveType, Instant::class.java,
                  TicketingLocation.Type::class.java, TicketingLocation.State::class.java,
                  String::class.java, String::class.java, String::class.java, String::class.java,
                  List::class.java, List::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter types of the lookup above and end with mask0 and a null for
      // the marker parameter. A missing required property throws before newInstance runs.
      val result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          visible ?: throw Util.missingProperty("visible", "visible", reader),
          lat ?: throw Util.missingProperty("lat", "lat", reader),
          lon ?: throw Util.missingProperty("lon", "lon", reader),
          cashAccepted ?: throw Util.missingProperty("cashAccepted", "cashAccepted", reader),
          creditCardsAccepted ?: throw Util.missingProperty("creditCardsAccepted",
              "creditCardsAccepted", reader),
          passIdCreation ?: throw Util.missingProperty("passIdCreation", "passIdCreation", reader),
          ticketPassExchange ?: throw Util.missingProperty("ticketPassExchange",
              "ticketPassExchange", reader),
          lastModified ?: throw Util.missingProperty("lastModified", "lastModified", reader),
          type,
          state,
          place,
          address,
          description,
          operator,
          openingPeriods,
          products,
          mask0,
          null)
      return result
    }
  }

  override fun toJson(writer: JsonWriter, value: TicketingLocation?) {
    // The adapter itself rejects null, and callers wrap it with nullSafe() to accept a null value.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property name is written in a fixed order, optional ones included. For a null optional
    // value the nullable adapter writes a JSON null, and the writer keeps or drops it according to
    // its serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("visible")
    booleanAdapter.toJson(writer, value.visible)
    writer.name("lat")
    doubleAdapter.toJson(writer, value.lat)
    writer.name("lon")
    doubleAdapter.toJson(writer, value.lon)
    writer.name("cashAccepted")
    booleanAdapter.toJson(writer, value.cashAccepted)
    writer.name("creditCardsAccepted")
    booleanAdapter.toJson(writer, value.creditCardsAccepted)
    writer.name("passIdCreation")
    booleanAdapter.toJson(writer, value.passIdCreation)
    writer.name("ticketPassExchange")
    booleanAdapter.toJson(writer, value.ticketPassExchange)
    writer.name("lastModified")
    instantAdapter.toJson(writer, value.lastModified)
    writer.name("type")
    nullableTypeAdapter.toJson(writer, value.type)
    writer.name("state")
    nullableStateAdapter.toJson(writer, value.state)
    writer.name("place")
    nullableStringAdapter.toJson(writer, value.place)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.address)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("operator")
    nullableStringAdapter.toJson(writer, value.operator)
    writer.name("openingPeriods")
    // Elements are encoded by the TicketingPeriod adapter that Moshi resolved for this list type.
    nullableListOfTicketingPeriodAdapter.toJson(writer, value.openingPeriods)
    writer.name("products")
    nullableListOfStringAdapter.toJson(writer, value.products)
    writer.endObject()
  }
}
