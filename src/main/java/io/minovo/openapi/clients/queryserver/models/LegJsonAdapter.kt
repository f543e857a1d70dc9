/*
 * Converts Leg objects to and from JSON objects with Moshi, delegating each property to an adapter
 * fetched once from the Moshi instance at construction. fromJson reads keys in any order into
 * local variables and enforces the sixteen required properties. It records which of the
 * thirty-three optional properties appeared in two bit masks, then calls either Leg's primary
 * constructor directly or Leg's defaults constructor through reflection. toJson writes every
 * property back in a fixed order. The key table, the when branches, the mask bits, the constructor
 * parameter list and toJson must all agree on property order, so adding a property means editing
 * each of them.
 */
package io.minovo.openapi.clients.queryserver.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor
import java.time.Instant

/**
 * JSON adapter for [Leg].
 */
class LegJsonAdapter(moshi: Moshi) : JsonAdapter<Leg>() {

    /**
     * The index of each name is what selectName returns and what the when in fromJson switches on.
     * The position also fixes the mask bit: indices 16 to 31 map to bits 16 to 31 of mask0, and
     * indices 32 to 48 map to bits 0 to 16 of mask1. Reordering this list without updating the
     * branches would store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "startTime", // 0
        "endTime", // 1
        "departureDelay", // 2
        "arrivalDelay", // 3
        "realTime", // 4
        "distance", // 5
        "pathway", // 6
        "mode", // 7
        "agencyTimeZoneOffset", // 8
        "from", // 9
        "to", // 10
        "legGeometry", // 11
        "alertIds", // 12
        "generalizedCost", // 13
        "duration", // 14
        "transitLeg", // 15
        "agencyName", // 16
        "agencyUrl", // 17
        "routeColor", // 18
        "routeType", // 19
        "routeId", // 20
        "routeTextColor", // 21
        "transferFromPreviousTrip", // 22
        "staySeated", // 23
        "interlineWithPreviousLeg", // 24
        "tripShortName", // 25
        "tripBlockId", // 26
        "headsign", // 27
        "agencyId", // 28
        "tripId", // 29
        "serviceDate", // 30
        "unknownGeometry", // 31
        "legElevation", // 32
        "routeShortName", // 33
        "routeLongName", // 34
        "boardRule", // 35
        "alightRule", // 36
        "rentedBike", // 37
        "transitBike", // 38
        "wait", // 39
        "routeIds", // 40
        "tripIds", // 41
        "hasAlertInPattern", // 42
        "requiresBooking", // 43
        "onBoardAccess", // 44
        "vertex", // 45
        "timeZone", // 46
        "intermediateStops", // 47
        "steps", // 48
    )

    // adapters captured once — no per-object lookup
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(), "startTime")
    /**
     * Shared by every non-null Int property (departureDelay, arrivalDelay, agencyTimeZoneOffset,
     * generalizedCost); the name argument names only the first of them. Int::class.java is the
     * primitive type, unlike nullableIntAdapter below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "departureDelay")
    /**
     * Shared by the three non-null Boolean properties: realTime, pathway and transitLeg.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "realTime")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "distance")
    private val traverseModeAdapter: JsonAdapter<TraverseMode> = moshi.adapter(TraverseMode::class.java, emptySet(), "mode")
    /**
     * Shared by from and to; intermediateStops uses its own list adapter over Place instead.
     */
    private val placeAdapter: JsonAdapter<Place> = moshi.adapter(Place::class.java, emptySet(), "from")
    private val encodedPolylineBeanAdapter: JsonAdapter<EncodedPolylineBean> =
        moshi.adapter(EncodedPolylineBean::class.java, emptySet(), "legGeometry")
    /**
     * Built from a parameterized List<String> type so that Moshi supplies the element adapter. It
     * is used only for the required alertIds; routeIds and tripIds use
     * nullableListOfStringAdapter, which has the same type.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "alertIds",
        )
    /**
     * Only duration is read and written as a Long.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "duration")
    /**
     * Shared by every nullable String property, from agencyName through vertex.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "agencyName")
    /**
     * javaObjectType asks for the boxed Integer adapter, so routeType, its only user, can hold a
     * JSON null as a Kotlin null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "routeType")
    /**
     * Boxed Boolean adapter, shared by every nullable Boolean property, such as staySeated and
     * onBoardAccess.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "transferFromPreviousTrip")
    private val nullableListOfElevationPointAdapter: JsonAdapter<List<ElevationPoint>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ElevationPoint::class.java),
            emptySet(),
            "legElevation",
        )
    private val nullableWaitTimeAdapter: JsonAdapter<WaitTime?> =
        moshi.adapter(WaitTime::class.java, emptySet(), "wait")
    /**
     * Same parameterized type as listOfStringAdapter but typed as nullable; shared by routeIds and
     * tripIds.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "routeIds",
        )
    private val nullableLegTimeZoneAdapter: JsonAdapter<LegTimeZone?> =
        moshi.adapter(LegTimeZone::class.java, emptySet(), "timeZone")
    private val nullableListOfPlaceAdapter: JsonAdapter<List<Place>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Place::class.java),
            emptySet(),
            "intermediateStops",
        )
    /**
     * Only steps uses this adapter; each element is decoded by Moshi's adapter for WalkStep.
     */
    private val nullableListOfWalkStepAdapter: JsonAdapter<List<WalkStep>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, WalkStep::class.java),
            emptySet(),
            "steps",
        )

    @Volatile private var constructorRef: Constructor<Leg>? = null

    /**
     * Fixed label returned whenever the adapter itself is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Leg)"

    /**
     * Reads one JSON object into a Leg. It throws through Util.unexpectedNull when a required key
     * holds null, and through Util.missingProperty when a required key never appears. An explicit
     * null for an optional key is passed through as null, not replaced by a default. Unknown keys
     * are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Leg {
        // Every local starts as null, so for required properties null means the key was not seen.
        // For optional properties null is ambiguous, because it can also be a read value, which is
        // why the masks exist.
        var startTime: Instant? = null
        var endTime: Instant? = null
        var departureDelay: Int? = null
        var arrivalDelay: Int? = null
        var realTime: Boolean? = null
        var distance: Double? = null
        var pathway: Boolean? = null
        var mode: TraverseMode? = null
        var agencyTimeZoneOffset: Int? = null
        var from: Place? = null
        var to: Place? = null
        var legGeometry: EncodedPolylineBean? = null
        var alertIds: List<String>? = null
        var generalizedCost: Int? = null
        var duration: Long? = null
        var transitLeg: Boolean? = null
        var agencyName: String? = null
        var agencyUrl: String? = null
        var routeColor: String? = null
        var routeType: Int? = null
        var routeId: String? = null
        var routeTextColor: String? = null
        var transferFromPreviousTrip: Boolean? = null
        var staySeated: Boolean? = null
        var interlineWithPreviousLeg: Boolean? = null
        var tripShortName: String? = null
        var tripBlockId: String? = null
        var headsign: String? = null
        var agencyId: String? = null
        var tripId: String? = null
        var serviceDate: String? = null
        var unknownGeometry: Boolean? = null
        var legElevation: List<ElevationPoint>? = null
        var routeShortName: String? = null
        var routeLongName: String? = null
        var boardRule: String? = null
        var alightRule: String? = null
        var rentedBike: Boolean? = null
        var transitBike: Boolean? = null
        var wait: WaitTime? = null
        var routeIds: List<String>? = null
        var tripIds: List<String>? = null
        var hasAlertInPattern: Boolean? = null
        var requiresBooking: Boolean? = null
        var onBoardAccess: Boolean? = null
        var vertex: String? = null
        var timeZone: LegTimeZone? = null
        var intermediateStops: List<Place>? = null
        var steps: List<WalkStep>? = null

        // A cleared bit marks an optional property that was present in the JSON.
        var mask0 = -1
        // mask1 covers indices 32 to 48 in its bits 0 to 16. Its bits 17 to 31 belong to no
        // property and stay set. If no optional key appears, both masks stay at -1 and every
        // default is requested.
        var mask1 = -1

        // Fails unless the next token opens an object; nothing is read before this.
        reader.beginObject()
        // The loop ends at the closing brace. Any key never seen leaves its local at null.
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index. For a name
            // not in the list it returns -1, and that branch discards both the name and its whole
            // value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Required branches (indices 0 to 15): a null result from the adapter throws
                // Util.unexpectedNull at once, naming the key and the reader path. These branches
                // touch no mask bit because required properties have no default.
                0 -> { startTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader) }
                1 -> { endTime = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader) }
                2 -> { departureDelay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("departureDelay", "departureDelay", reader) }
                3 -> { arrivalDelay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("arrivalDelay", "arrivalDelay", reader) }
                4 -> { realTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("realTime", "realTime", reader) }
                5 -> { distance = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader) }
                6 -> { pathway = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pathway", "pathway", reader) }
                7 -> { mode = traverseModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode", reader) }
                8 -> { agencyTimeZoneOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("agencyTimeZoneOffset", "agencyTimeZoneOffset", reader) }
                9 -> { from = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader) }
                10 -> { to = placeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader) }
                11 -> { legGeometry = encodedPolylineBeanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("legGeometry", "legGeometry", reader) }
                12 -> { alertIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertIds", "alertIds", reader) }
                13 -> { generalizedCost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generalizedCost", "generalizedCost", reader) }
                14 -> { duration = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "duration", reader) }
                15 -> { transitLeg = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transitLeg", "transitLeg", reader) }
                // Optional branches (indices 16 to 48) store the value even when it is null, then
                // clear the property's bit. Index 16 clears 0x00010000, which is bit 16 of mask0,
                // so in mask0 the bit number equals the key index.
                16 -> { agencyName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00010000.inv() }
                17 -> { agencyUrl = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00020000.inv() }
                18 -> { routeColor = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00040000.inv() }
                19 -> { routeType = nullableIntAdapter.fromJson(reader); mask0 = mask0 and 0x00080000.inv() }
                20 -> { routeId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00100000.inv() }
                21 -> { routeTextColor = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x00200000.inv() }
                22 -> { transferFromPreviousTrip = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x00400000.inv() }
                23 -> { staySeated = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x00800000.inv() }
                24 -> { interlineWithPreviousLeg = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x01000000.inv() }
                25 -> { tripShortName = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x02000000.inv() }
                26 -> { tripBlockId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x04000000.inv() }
                27 -> { headsign = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x08000000.inv() }
                28 -> { agencyId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x10000000.inv() }
                29 -> { tripId = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x20000000.inv() }
                30 -> { serviceDate = nullableStringAdapter.fromJson(reader); mask0 = mask0 and 0x40000000.inv() }
                // In Kotlin the literal 0x80000000 is a Long, beyond Int range. toInt() turns it
                // into the Int sign bit before inversion, since Int and Long cannot be combined
                // with and.
                31 -> { unknownGeometry = nullableBooleanAdapter.fromJson(reader); mask0 = mask0 and 0x80000000.toInt().inv() }
                // From here on the bit number is the key index minus 32. For example, legElevation
                // (32) clears bit 0 of mask1, and steps (48) clears bit 16, which is 0x00010000.
                32 -> { legElevation = nullableListOfElevationPointAdapter.fromJson(reader); mask1 = mask1 and 0x00000001.inv() }
                33 -> { routeShortName = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000002.inv() }
                34 -> { routeLongName = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000004.inv() }
                35 -> { boardRule = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000008.inv() }
                36 -> { alightRule = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000010.inv() }
                37 -> { rentedBike = nullableBooleanAdapter.fromJson(reader); mask1 = mask1 and 0x00000020.inv() }
                38 -> { transitBike = nullableBooleanAdapter.fromJson(reader); mask1 = mask1 and 0x00000040.inv() }
                39 -> { wait = nullableWaitTimeAdapter.fromJson(reader); mask1 = mask1 and 0x00000080.inv() }
                40 -> { routeIds = nullableListOfStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000100.inv() }
                41 -> { tripIds = nullableListOfStringAdapter.fromJson(reader); mask1 = mask1 and 0x00000200.inv() }
                42 -> { hasAlertInPattern = nullableBooleanAdapter.fromJson(reader); mask1 = mask1 and 0x00000400.inv() }
                43 -> { requiresBooking = nullableBooleanAdapter.fromJson(reader); mask1 = mask1 and 0x00000800.inv() }
                44 -> { onBoardAccess = nullableBooleanAdapter.fromJson(reader); mask1 = mask1 and 0x00001000.inv() }
                45 -> { vertex = nullableStringAdapter.fromJson(reader); mask1 = mask1 and 0x00002000.inv() }
                46 -> { timeZone = nullableLegTimeZoneAdapter.fromJson(reader); mask1 = mask1 and 0x00004000.inv() }
                47 -> { intermediateStops = nullableListOfPlaceAdapter.fromJson(reader); mask1 = mask1 and 0x00008000.inv() }
                // steps is the last optional key. Bits 17 to 31 of mask1 are never cleared by any
                // branch, and the all-present test below relies on that.
                48 -> { steps = nullableListOfWalkStepAdapter.fromJson(reader); mask1 = mask1 and 0x00010000.inv() }
            }
        }
        // Consumes the closing brace. Missing required properties are detected only after this,
        // while the constructor arguments are evaluated.
        reader.endObject()

        // Every optional property was present: call the primary constructor directly;
        // otherwise use the synthetic defaults constructor with the presence masks.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0x0000FFFF && mask1 == 0xFFFE0000.toInt()) {
            // The test holds only when every optional key appeared. No branch clears bits 0 to 15
            // of mask0, so mask0 must be 0x0000FFFF, and mask1 must keep only bits 17 to 31, which
            // is 0xFFFE0000. Example: JSON with every key except agencyName leaves bit 16 set, so
            // mask0 = 0x0001FFFF and the reflective else branch runs.
            Leg(
                startTime = startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime = endTime ?: throw Util.missingProperty("endTime", "endTime", reader),
                departureDelay = departureDelay ?: throw Util.missingProperty("departureDelay", "departureDelay", reader),
                arrivalDelay = arrivalDelay ?: throw Util.missingProperty("arrivalDelay", "arrivalDelay", reader),
                realTime = realTime ?: throw Util.missingProperty("realTime", "realTime", reader),
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                pathway = pathway ?: throw Util.missingProperty("pathway", "pathway", reader),
                mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
                agencyTimeZoneOffset = agencyTimeZoneOffset ?: throw Util.missingProperty("agencyTimeZoneOffset", "agencyTimeZoneOffset", reader),
                from = from ?: throw Util.missingProperty("from", "from", reader),
                to = to ?: throw Util.missingProperty("to", "to", reader),
                legGeometry = legGeometry ?: throw Util.missingProperty("legGeometry", "legGeometry", reader),
                alertIds = alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader),
                generalizedCost = generalizedCost ?: throw Util.missingProperty("generalizedCost", "generalizedCost", reader),
                duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
                transitLeg = transitLeg ?: throw Util.missingProperty("transitLeg", "transitLeg", reader),
                agencyName = agencyName,
                agencyUrl = agencyUrl,
                routeColor = routeColor,
                routeType = routeType,
                routeId = routeId,
                routeTextColor = routeTextColor,
                transferFromPreviousTrip = transferFromPreviousTrip,
                staySeated = staySeated,
                interlineWithPreviousLeg = interlineWithPreviousLeg,
                tripShortName = tripShortName,
                tripBlockId = tripBlockId,
                headsign = headsign,
                agencyId = agencyId,
                tripId = tripId,
                serviceDate = serviceDate,
                unknownGeometry = unknownGeometry,
                legElevation = legElevation,
                routeShortName = routeShortName,
                routeLongName = routeLongName,
                boardRule = boardRule,
                alightRule = alightRule,
                rentedBike = rentedBike,
                transitBike = transitBike,
                wait = wait,
                routeIds = routeIds,
                tripIds = tripIds,
                hasAlertInPattern = hasAlertInPattern,
                requiresBooking = requiresBooking,
                onBoardAccess = onBoardAccess,
                vertex = vertex,
                timeZone = timeZone,
                intermediateStops = intermediateStops,
                steps = steps,
            )
        } else {
            // getDeclaredConstructor needs the exact JVM parameter list of Leg's synthetic
            // defaults constructor. That list uses primitives where the Kotlin parameter is
            // non-null and boxed types where it is nullable. It then adds one Int mask per 32
            // parameters (two for 49) and the DefaultConstructorMarker class. Any mismatch with
            // Leg's declaration fails with NoSuchMethodException. also stores the result in
            // constructorRef.
            val localConstructor = constructorRef ?: Leg::class.java.getDeclaredConstructor(
                Instant::class.java, // startTime
                Instant::class.java, // endTime
                Int::class.java, // departureDelay
                Int::class.java, // arrivalDelay
                Boolean::class.java, // realTime
                Double::class.java, // distance
                Boolean::class.java, // pathway
                TraverseMode::class.java, // mode
                Int::class.java, // agencyTimeZoneOffset
                Place::class.java, // from
                Place::class.java, // to
                EncodedPolylineBean::class.java, // legGeometry
                List::class.java, // alertIds
                Int::class.java, // generalizedCost
                Long::class.java, // duration
                Boolean::class.java, // transitLeg
                String::class.java, // agencyName
                String::class.java, // agencyUrl
                String::class.java, // routeColor
                Int::class.javaObjectType, // routeType
                String::class.java, // routeId
                String::class.java, // routeTextColor
                Boolean::class.javaObjectType, // transferFromPreviousTrip
                Boolean::class.javaObjectType, // staySeated
                Boolean::class.javaObjectType, // interlineWithPreviousLeg
                String::class.java, // tripShortName
                String::class.java, // tripBlockId
                String::class.java, // headsign
                String::class.java, // agencyId
                String::class.java, // tripId
                String::class.java, // serviceDate
                Boolean::class.javaObjectType, // unknownGeometry
                List::class.java, // legElevation
                String::class.java, // routeShortName
                String::class.java, // routeLongName
                String::class.java, // boardRule
                String::class.java, // alightRule
                Boolean::class.javaObjectType, // rentedBike
                Boolean::class.javaObjectType, // transitBike
                WaitTime::class.java, // wait
                List::class.java, // routeIds
                List::class.java, // tripIds
                Boolean::class.javaObjectType, // hasAlertInPattern
                Boolean::class.javaObjectType, // requiresBooking
                Boolean::class.javaObjectType, // onBoardAccess
                String::class.java, // vertex
                LegTimeZone::class.java, // timeZone
                List::class.java, // intermediateStops
                List::class.java, // steps
                Int::class.java, // MASK_0
                Int::class.java, // MASK_1
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            // Arguments are positional and must follow the parameter list above. For each optional
            // property whose mask bit is still set, the defaults constructor ignores the passed
            // null and uses Leg's declared default. Where the bit is cleared, it uses the read
            // value, even an explicit null. Required values are checked while the arguments are
            // evaluated, so a missing one throws missingProperty before newInstance runs. The
            // final null fills the marker parameter.
            localConstructor.newInstance(
                startTime ?: throw Util.missingProperty("startTime", "startTime", reader), // 0
                endTime ?: throw Util.missingProperty("endTime", "endTime", reader), // 1
                departureDelay ?: throw Util.missingProperty("departureDelay", "departureDelay", reader), // 2
                arrivalDelay ?: throw Util.missingProperty("arrivalDelay", "arrivalDelay", reader), // 3
                realTime ?: throw Util.missingProperty("realTime", "realTime", reader), // 4
                distance ?: throw Util.missingProperty("distance", "distance", reader), // 5
                pathway ?: throw Util.missingProperty("pathway", "pathway", reader), // 6
                mode ?: throw Util.missingProperty("mode", "mode", reader), // 7
                agencyTimeZoneOffset ?: throw Util.missingProperty("agencyTimeZoneOffset", "agencyTimeZoneOffset", reader), // 8
                from ?: throw Util.missingProperty("from", "from", reader), // 9
                to ?: throw Util.missingProperty("to", "to", reader), // 10
                legGeometry ?: throw Util.missingProperty("legGeometry", "legGeometry", reader), // 11
                alertIds ?: throw Util.missingProperty("alertIds", "alertIds", reader), // 12
                generalizedCost ?: throw Util.missingProperty("generalizedCost", "generalizedCost", reader), // 13
                duration ?: throw Util.missingProperty("duration", "duration", reader), // 14
                transitLeg ?: throw Util.missingProperty("transitLeg", "transitLeg", reader), // 15
                agencyName, // 16
                agencyUrl, // 17
                routeColor, // 18
                routeType, // 19
                routeId, // 20
                routeTextColor, // 21
                transferFromPreviousTrip, // 22
                staySeated, // 23
                interlineWithPreviousLeg, // 24
                tripShortName, // 25
                tripBlockId, // 26
                headsign, // 27
                agencyId, // 28
                tripId, // 29
                serviceDate, // 30
                unknownGeometry, // 31
                legElevation, // 32
                routeShortName, // 33
                routeLongName, // 34
                boardRule, // 35
                alightRule, // 36
                rentedBike, // 37
                transitBike, // 38
                wait, // 39
                routeIds, // 40
                tripIds, // 41
                hasAlertInPattern, // 42
                requiresBooking, // 43
                onBoardAccess, // 44
                vertex, // 45
                timeZone, // 46
                intermediateStops, // 47
                steps, // 48
                mask0, // MASK_0
                mask1, // MASK_1
                null, // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes every Leg property under its JSON name, in the same order as options, using the same
     * adapter that fromJson uses for that property.
     */
    override fun toJson(writer: JsonWriter, value_: Leg?) {
        if (value_ == null) {
            // Only a non-null Leg can be written. After this check value_ is smart-cast to Leg for
            // every property read below.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Property names here are literal strings, not taken from options, so renaming a key means
        // changing it both here and in the options list.
        writer.beginObject()
        writer.name("startTime")
        instantAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        instantAdapter.toJson(writer, value_.endTime)
        writer.name("departureDelay")
        intAdapter.toJson(writer, value_.departureDelay)
        writer.name("arrivalDelay")
        intAdapter.toJson(writer, value_.arrivalDelay)
        writer.name("realTime")
        booleanAdapter.toJson(writer, value_.realTime)
        writer.name("distance")
        doubleAdapter.toJson(writer, value_.distance)
        writer.name("pathway")
        booleanAdapter.toJson(writer, value_.pathway)
        writer.name("mode")
        traverseModeAdapter.toJson(writer, value_.mode)
        writer.name("agencyTimeZoneOffset")
        intAdapter.toJson(writer, value_.agencyTimeZoneOffset)
        writer.name("from")
        placeAdapter.toJson(writer, value_.from)
        writer.name("to")
        placeAdapter.toJson(writer, value_.to)
        writer.name("legGeometry")
        encodedPolylineBeanAdapter.toJson(writer, value_.legGeometry)
        writer.name("alertIds")
        listOfStringAdapter.toJson(writer, value_.alertIds)
        writer.name("generalizedCost")
        intAdapter.toJson(writer, value_.generalizedCost)
        writer.name("duration")
        longAdapter.toJson(writer, value_.duration)
        writer.name("transitLeg")
        booleanAdapter.toJson(writer, value_.transitLeg)
        writer.name("agencyName")
        // Nullable properties go through the nullable adapters, which emit a JSON null for a null
        // value. Whether that name and null actually appear in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.agencyName)
        writer.name("agencyUrl")
        nullableStringAdapter.toJson(writer, value_.agencyUrl)
        writer.name("routeColor")
        nullableStringAdapter.toJson(writer, value_.routeColor)
        writer.name("routeType")
        nullableIntAdapter.toJson(writer, value_.routeType)
        writer.name("routeId")
        nullableStringAdapter.toJson(writer, value_.routeId)
        writer.name("routeTextColor")
        nullableStringAdapter.toJson(writer, value_.routeTextColor)
        writer.name("transferFromPreviousTrip")
        nullableBooleanAdapter.toJson(writer, value_.transferFromPreviousTrip)
        writer.name("staySeated")
        nullableBooleanAdapter.toJson(writer, value_.staySeated)
        writer.name("interlineWithPreviousLeg")
        nullableBooleanAdapter.toJson(writer, value_.interlineWithPreviousLeg)
        writer.name("tripShortName")
        nullableStringAdapter.toJson(writer, value_.tripShortName)
        writer.name("tripBlockId")
        nullableStringAdapter.toJson(writer, value_.tripBlockId)
        writer.name("headsign")
        nullableStringAdapter.toJson(writer, value_.headsign)
        writer.name("agencyId")
        nullableStringAdapter.toJson(writer, value_.agencyId)
        writer.name("tripId")
        nullableStringAdapter.toJson(writer, value_.tripId)
        writer.name("serviceDate")
        nullableStringAdapter.toJson(writer, value_.serviceDate)
        writer.name("unknownGeometry")
        nullableBooleanAdapter.toJson(writer, value_.unknownGeometry)
        writer.name("legElevation")
        // legElevation, routeIds, tripIds, intermediateStops and steps are written through
        // adapters built from parameterized List types, so each element goes through its element
        // type's adapter.
        nullableListOfElevationPointAdapter.toJson(writer, value_.legElevation)
        writer.name("routeShortName")
        nullableStringAdapter.toJson(writer, value_.routeShortName)
        writer.name("routeLongName")
        nullableStringAdapter.toJson(writer, value_.routeLongName)
        writer.name("boardRule")
        nullableStringAdapter.toJson(writer, value_.boardRule)
        writer.name("alightRule")
        nullableStringAdapter.toJson(writer, value_.alightRule)
        writer.name("rentedBike")
        nullableBooleanAdapter.toJson(writer, value_.rentedBike)
        writer.name("transitBike")
        nullableBooleanAdapter.toJson(writer, value_.transitBike)
        writer.name("wait")
        nullableWaitTimeAdapter.toJson(writer, value_.wait)
        writer.name("routeIds")
        nullableListOfStringAdapter.toJson(writer, value_.routeIds)
        writer.name("tripIds")
        nullableListOfStringAdapter.toJson(writer, value_.tripIds)
        writer.name("hasAlertInPattern")
        nullableBooleanAdapter.toJson(writer, value_.hasAlertInPattern)
        writer.name("requiresBooking")
        nullableBooleanAdapter.toJson(writer, value_.requiresBooking)
        writer.name("onBoardAccess")
        nullableBooleanAdapter.toJson(writer, value_.onBoardAccess)
        writer.name("vertex")
        nullableStringAdapter.toJson(writer, value_.vertex)
        writer.name("timeZone")
        nullableLegTimeZoneAdapter.toJson(writer, value_.timeZone)
        writer.name("intermediateStops")
        nullableListOfPlaceAdapter.toJson(writer, value_.intermediateStops)
        writer.name("steps")
        nullableListOfWalkStepAdapter.toJson(writer, value_.steps)
        // Closes the object opened by beginObject above; every name written before it has been
        // given a value.
        writer.endObject()
    }
}
