/*
 * Converts between JSON objects and Itinerary values for Moshi. fromJson reads the object's
 * members once, matching each name against a fixed options table and passing it to a delegate
 * adapter for its type. Eighteen members are required and six may be absent; an Int bit mask
 * records which of those six arrived. When all six arrived, fromJson calls the Itinerary
 * constructor directly; otherwise it looks up the Kotlin defaults constructor, caches it in a
 * volatile field and invokes it with that mask. toJson writes all twenty-four members in the same
 * fixed order.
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

/**
 * Delegate adapters are resolved from the given Moshi once, when the adapter is built, and reused
 * for every read and write.
 */
internal class ItineraryJsonAdapter(moshi: Moshi) : JsonAdapter<Itinerary>() {
  /**
   * The position of each name is the index selectName returns, so it must line up with the when
   * branches in fromJson and with the mask bits: names at positions 18 to 23 own bits 18 to 23.
   * Inserting or reordering a name shifts every later branch and bit.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of(
          "duration",
          "startTime",
          "endTime",
          "walkTime",
          "bikeTime",
          "transitTime",
          "waitingTime",
          "bikeDistance",
          "walkDistance",
          "walkLimitExceeded",
          "notAllTicketsAvailable",
          "elevationLost",
          "elevationGained",
          "transfers",
          "generalizedCost",
          "waitTimeAdjustedGeneralizedCost",
          "legs",
          "tooSloped",
          "bikeCategoryDistances",
          "displayedLegs",
          "patternItineraries",
          "patternFrequency",
          "patternDuration",
          "displayProductRecommendation")

  /**
   * One adapter per value type is shared by every field of that type; the field name passed here
   * only labels the lookup, so longAdapter also reads walkTime, bikeTime, transitTime and
   * waitingTime.
   */
  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "duration")

  private val instantAdapter: JsonAdapter<Instant> =
      moshi.adapter(Instant::class.java, emptySet(), "startTime")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.java, emptySet(), "bikeDistance")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "walkLimitExceeded")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "transfers")

  private val listOfLegAdapter: JsonAdapter<List<Leg>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Leg::class.java), emptySet(),
          "legs")

  /**
   * Double::class.javaObjectType gives the boxed java.lang.Double, because a map value cannot be a
   * primitive.
   */
  private val nullableMapOfStringDoubleAdapter: JsonAdapter<Map<String, Double>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Double::class.javaObjectType), emptySet(), "bikeCategoryDistances")

  private val nullableListOfDisplayedLegAdapter: JsonAdapter<List<DisplayedLeg>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DisplayedLeg::class.java), emptySet(), "displayedLegs")

  /**
   * Entries of patternItineraries are Itinerary values themselves, so this delegate decodes them
   * recursively through an Itinerary adapter.
   */
  private val nullableListOfItineraryAdapter: JsonAdapter<List<Itinerary>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Itinerary::class.java), emptySet(), "patternItineraries")

  /**
   * The same PatternStatistics adapter serves both patternFrequency and patternDuration.
   */
  private val nullablePatternStatisticsAdapter: JsonAdapter<PatternStatistics?> =
      moshi.adapter(PatternStatistics::class.java, emptySet(), "patternFrequency")

  /**
   * A boxed Boolean is requested because displayProductRecommendation is nullable, unlike the
   * primitive booleanAdapter used for the required flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displayProductRecommendation")

  @Volatile
  private var constructorRef: Constructor<Itinerary>? = null

  /**
   * Reads one object. A required member that is present but decodes to null fails at once with
   * unexpectedNull. A required member that is absent fails only when the constructor arguments are
   * built, with missingProperty naming the first absent one in parameter order. Unknown members
   * are skipped, and a member repeated in the input keeps its last value.
   */
  override fun fromJson(reader: JsonReader): Itinerary {
    // Starts with every bit set. Each optional member that appears clears its own bit, so a bit
    // still set means that parameter should take its default.
    var mask0 = -1
    var duration1: Long? = null
    var startTime2: Instant? = null
    var endTime3: Instant? = null
    var walkTime4: Long? = null
    var bikeTime5: Long? = null
    var transitTime6: Long? = null
    var waitingTime7: Long? = null
    var bikeDistance8: Double? = null
    var walkDistance9: Double? = null
    var walkLimitExceeded10: Boolean? = null
    var notAllTicketsAvailable11: Boolean? = null
    var elevationLost12: Double? = null
    var elevationGained13: Double? = null
    var transfers14: Int? = null
    var generalizedCost15: Int? = null
    var waitTimeAdjustedGeneralizedCost16: Int? = null
    var legs17: List<Leg>? = null
    var tooSloped18: Boolean? = null
    var bikeCategoryDistances19: Map<String, Double>? = null
    var displayedLegs20: List<DisplayedLeg>? = null
    var patternItineraries21: List<Itinerary>? = null
    var patternFrequency22: PatternStatistics? = null
    var patternDuration23: PatternStatistics? = null
    var displayProductRecommendation24: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A result of -1 means the name is not in options; any other result is the index of the
      // matching name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For required members, the ?: throw turns a null from the delegate into a
          // JsonDataException that names the member and the reader path.
          duration1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader)
        }
        1 -> {
          startTime2 = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
        }
        2 -> {
          endTime3 = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
        }
        3 -> {
          walkTime4 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walkTime", "walkTime", reader)
        }
        4 -> {
          bikeTime5 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bikeTime", "bikeTime", reader)
        }
        5 -> {
          transitTime6 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transitTime", "transitTime", reader)
        }
        6 -> {
          waitingTime7 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingTime", "waitingTime", reader)
        }
        7 -> {
          bikeDistance8 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bikeDistance", "bikeDistance", reader)
        }
        8 -> {
          walkDistance9 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walkDistance", "walkDistance", reader)
        }
        9 -> {
          walkLimitExceeded10 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("walkLimitExceeded",
              "walkLimitExceeded", reader)
        }
        10 -> {
          notAllTicketsAvailable11 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notAllTicketsAvailable",
              "notAllTicketsAvailable", reader)
        }
        11 -> {
          elevationLost12 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elevationLost",
              "elevationLost", reader)
        }
        12 -> {
          elevationGained13 = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elevationGained",
              "elevationGained", reader)
        }
        13 -> {
          transfers14 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transfers", "transfers", reader)
        }
        14 -> {
          generalizedCost15 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generalizedCost",
              "generalizedCost", reader)
        }
        15 -> {
          waitTimeAdjustedGeneralizedCost16 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitTimeAdjustedGeneralizedCost",
              "waitTimeAdjustedGeneralizedCost", reader)
        }
        16 -> {
          legs17 = listOfLegAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legs", "legs", reader)
        }
        17 -> {
          tooSloped18 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tooSloped", "tooSloped",
              reader)
        }
        18 -> {
          // There is no null check here. An explicit JSON null is stored and still clears the bit,
          // so the constructor receives null rather than the parameter's default.
          bikeCategoryDistances19 = nullableMapOfStringDoubleAdapter.fromJson(reader)
          // Clear bit 18: this defaulted parameter was given.
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          displayedLegs20 = nullableListOfDisplayedLegAdapter.fromJson(reader)
          // Clears bit 19 for displayedLegs. Bits 20 to 23 are cleared in the next four branches
          // with 0xffefffff, 0xffdfffff, 0xffbfffff and 0xff7fffff.
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          patternItineraries21 = nullableListOfItineraryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          patternFrequency22 = nullablePatternStatisticsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          patternDuration23 = nullablePatternStatisticsAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          displayProductRecommendation24 = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xff03ffff is -1 with bits 18 through 23 cleared, meaning all six optional members were
    // read. No other bit is ever touched, so only those six decide the branch. Example: if the
    // input holds every required member plus only bikeCategoryDistances, mask0 ends as 0xfffbffff.
    // That differs from 0xff03ffff, so the reflective branch runs with bits 19 to 23 still set.
    if (mask0 == 0xff03ffff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Itinerary(
          duration1 ?: throw Util.missingProperty("duration", "duration", reader),
          startTime2 ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime3 ?: throw Util.missingProperty("endTime", "endTime", reader),
          walkTime4 ?: throw Util.missingProperty("walkTime", "walkTime", reader),
          bikeTime5 ?: throw Util.missingProperty("bikeTime", "bikeTime", reader),
          transitTime6 ?: throw Util.missingProperty("transitTime", "transitTime", reader),
          waitingTime7 ?: throw Util.missingProperty("waitingTime", "waitingTime", reader),
          bikeDistance8 ?: throw Util.missingProperty("bikeDistance", "bikeDistance", reader),
          walkDistance9 ?: throw Util.missingProperty("walkDistance", "walkDistance", reader),
          walkLimitExceeded10 ?: throw Util.missingProperty("walkLimitExceeded", "walkLimitExceeded",
              reader),
          notAllTicketsAvailable11 ?: throw Util.missingProperty("notAllTicketsAvailable",
              "notAllTicketsAvailable", reader),
          elevationLost12 ?: throw Util.missingProperty("elevationLost", "elevationLost", reader),
          elevationGained13 ?: throw Util.missingProperty("elevationGained", "elevationGained",
              reader),
          transfers14 ?: throw Util.missingProperty("transfers", "transfers", reader),
          generalizedCost15 ?: throw Util.missingProperty("generalizedCost", "generalizedCost",
              reader),
          waitTimeAdjustedGeneralizedCost16 ?: throw Util.missingProperty("waitTimeAdjustedGeneralizedCost", "waitTimeAdjustedGeneralizedCost", reader),
          legs17 ?: throw Util.missingProperty("legs", "legs", reader),
          tooSloped18 ?: throw Util.missingProperty("tooSloped", "tooSloped", reader),
          bikeCategoryDistances19,
          displayedLegs20,
          patternItineraries21,
          patternFrequency22,
          patternDuration23,
          displayProductRecommendation24
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val constructorLocal = this.constructorRef
      // Reuses the cached constructor when there is one, so the reflective lookup normally happens
      // once per adapter instance.
      val localConstructorRef: Constructor<Itinerary> = if (constructorLocal == null) {
        // The parameter types must match the Kotlin defaults constructor exactly. They are the 24
        // declared types, then an Int mask and the marker class. Primitives stand for the non-null
        // numbers and flags, and a boxed Boolean for the nullable flag. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        Itinerary::class.java.getDeclaredConstructor(
            Long::class.java,
            Instant::class.java,
            Instant::class.java,
            Long::class.java,
            Long::class.java,
            Long::class.java,
            Long::class.java,
            Double::class.java,
            Double::class.java,
            Boolean::class.java,
            Boolean::class.java,
            Double::class.java,
            Double::class.java,
            Int::class.java,
            Int::class.java,
            Int::class.java,
            List::class.java,
            Boolean::class.java,
            Map::class.java,
            List::class.java,
            List::class.java,
            PatternStatistics::class.java,
            PatternStatistics::class.java,
            Boolean::class.javaObjectType,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
      } else {
        constructorLocal
      }

      // Passes mask0 so that parameters whose bits are still set take their declared defaults,
      // followed by null for the marker parameter. The required values are checked while the
      // arguments are built, so a missing one throws before the reflective call runs.
      return localConstructorRef.newInstance(
          duration1 ?: throw Util.missingProperty("duration", "duration", reader),
          startTime2 ?: throw Util.missingProperty("startTime", "startTime", reader),
          endTime3 ?: throw Util.missingProperty("endTime", "endTime", reader),
          walkTime4 ?: throw Util.missingProperty("walkTime", "walkTime", reader),
          bikeTime5 ?: throw Util.missingProperty("bikeTime", "bikeTime", reader),
          transitTime6 ?: throw Util.missingProperty("transitTime", "transitTime", reader),
          waitingTime7 ?: throw Util.missingProperty("waitingTime", "waitingTime", reader),
          bikeDistance8 ?: throw Util.missingProperty("bikeDistance", "bikeDistance", reader),
          walkDistance9 ?: throw Util.missingProperty("walkDistance", "walkDistance", reader),
          walkLimitExceeded10 ?: throw Util.missingProperty("walkLimitExceeded", "walkLimitExceeded", reader),
          notAllTicketsAvailable11 ?: throw Util.missingProperty("notAllTicketsAvailable", "notAllTicketsAvailable", reader),
          elevationLost12 ?: throw Util.missingProperty("elevationLost", "elevationLost", reader),
          elevationGained13 ?: throw Util.missingProperty("elevationGained", "elevationGained", reader),
          transfers14 ?: throw Util.missingProperty("transfers", "transfers", reader),
          generalizedCost15 ?: throw Util.missingProperty("generalizedCost", "generalizedCost", reader),
          waitTimeAdjustedGeneralizedCost16 ?: throw Util.missingProperty("waitTimeAdjustedGeneralizedCost", "waitTimeAdjustedGeneralizedCost", reader),
          legs17 ?: throw Util.missingProperty("legs", "legs", reader),
          tooSloped18 ?: throw Util.missingProperty("tooSloped", "tooSloped", reader),
          bikeCategoryDistances19,
          displayedLegs20,
          patternItineraries21,
          patternFrequency22,
          patternDuration23,
          displayProductRecommendation24,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every member, including the six nullable ones, in the order of the options table. A
   * null Itinerary is refused with NullPointerException, whose message points callers to
   * nullSafe() for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: Itinerary?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("duration")
    longAdapter.toJson(writer, value_.duration)
    writer.name("startTime")
    instantAdapter.toJson(writer, value_.startTime)
    writer.name("endTime")
    instantAdapter.toJson(writer, value_.endTime)
    writer.name("walkTime")
    longAdapter.toJson(writer, value_.walkTime)
    writer.name("bikeTime")
    longAdapter.toJson(writer, value_.bikeTime)
    writer.name("transitTime")
    longAdapter.toJson(writer, value_.transitTime)
    writer.name("waitingTime")
    longAdapter.toJson(writer, value_.waitingTime)
    writer.name("bikeDistance")
    doubleAdapter.toJson(writer, value_.bikeDistance)
    writer.name("walkDistance")
    doubleAdapter.toJson(writer, value_.walkDistance)
    writer.name("walkLimitExceeded")
    booleanAdapter.toJson(writer, value_.walkLimitExceeded)
    writer.name("notAllTicketsAvailable")
    booleanAdapter.toJson(writer, value_.notAllTicketsAvailable)
    writer.name("elevationLost")
    doubleAdapter.toJson(writer, value_.elevationLost)
    writer.name("elevationGained")
    doubleAdapter.toJson(writer, value_.elevationGained)
    writer.name("transfers")
    intAdapter.toJson(writer, value_.transfers)
    writer.name("generalizedCost")
    intAdapter.toJson(writer, value_.generalizedCost)
    writer.name("waitTimeAdjustedGeneralizedCost")
    intAdapter.toJson(writer, value_.waitTimeAdjustedGeneralizedCost)
    writer.name("legs")
    listOfLegAdapter.toJson(writer, value_.legs)
    writer.name("tooSloped")
    booleanAdapter.toJson(writer, value_.tooSloped)
    writer.name("bikeCategoryDistances")
    // From here on, the nullable delegates accept null values and hand them to the writer instead
    // of throwing.
    nullableMapOfStringDoubleAdapter.toJson(writer, value_.bikeCategoryDistances)
    writer.name("displayedLegs")
    nullableListOfDisplayedLegAdapter.toJson(writer, value_.displayedLegs)
    writer.name("patternItineraries")
    nullableListOfItineraryAdapter.toJson(writer, value_.patternItineraries)
    writer.name("patternFrequency")
    nullablePatternStatisticsAdapter.toJson(writer, value_.patternFrequency)
    writer.name("patternDuration")
    nullablePatternStatisticsAdapter.toJson(writer, value_.patternDuration)
    writer.name("displayProductRecommendation")
    nullableBooleanAdapter.toJson(writer, value_.displayProductRecommendation)
    writer.endObject()
  }

  /**
   * The capacity of 31 is exactly the length of the built text: 21 characters for the prefix, 9
   * for "Itinerary" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Itinerary").append(')')
  }
}
