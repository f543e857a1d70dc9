/*
 * Unwraps each query server or geocoder method response into a TransitResponse. The Kotlin
 * overload is picked by the receiver's type, so a caller simply calls toTransitResponse() on
 * whatever response it received. Alert search, stop arrivals, metadata, trip details and geocoding
 * give a single entry. Location departures, bike rental and vehicles for a trip give a list. Any
 * exception thrown while mapping data, such as one from a reference lookup, passes straight out,
 * and no TransitResponse is built.
 */
package app.transit.mapper

import io.minovo.mobile.api.model.bkk.TransitArrivalsAndDepartures
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup
import io.minovo.mobile.api.model.bkk.TransitEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitMetadata
import io.minovo.mobile.api.model.bkk.TransitResponse
import io.minovo.mobile.api.model.bkk.TransitSearch
import io.minovo.mobile.api.model.bkk.TransitTripDetailsOTP
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.mobile.api.model.places.GeocodeEntry
import io.minovo.openapi.clients.geocoder.models.GeocoderResponse
import io.minovo.openapi.clients.queryserver.models.AlertSearchMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForLocationOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.ArrivalsAndDeparturesForStopOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.BicycleRentalMethodResponse
import io.minovo.openapi.clients.queryserver.models.MetadataResponse
import io.minovo.openapi.clients.queryserver.models.TripDetailsOTPMethodResponse
import io.minovo.openapi.clients.queryserver.models.VehicleForTripMethodResponse

/**
 * Success mappers of the remaining endpoints: the envelope fields copy through, status via
 * .value, and data goes through the endpoint's entry or list mapper.
 */

fun AlertSearchMethodResponse.toTransitResponse(): TransitResponse<TransitEntryWithReferences<TransitSearch>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toSearchEntry()
    )

/**
 * Arrivals and departures of one stop come back as a single entry with its references, not as a
 * list.
 */
fun ArrivalsAndDeparturesForStopOTPMethodResponse.toTransitResponse(): TransitResponse<TransitEntryWithReferences<TransitArrivalsAndDepartures>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toArrivalsAndDeparturesEntry()
    )

/**
 * Departures near a location are grouped, so the data becomes a list of departure groups that all
 * share one resolved reference set.
 */
fun ArrivalsAndDeparturesForLocationOTPMethodResponse.toTransitResponse(): TransitResponse<TransitListEntryWithReferences<TransitDepartureGroup>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toDepartureGroupList()
    )

/**
 * The rental stations are mapped without references, but the returned list still carries the
 * resolved references.
 */
fun BicycleRentalMethodResponse.toTransitResponse(): TransitResponse<TransitListEntryWithReferences<TransitBikeRentalStation>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toBikeRentalStationList()
    )

/**
 * Metadata is one entry; its shape is set entirely by toMetadataEntry.
 */
fun MetadataResponse.toTransitResponse(): TransitResponse<TransitEntryWithReferences<TransitMetadata>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toMetadataEntry()
    )

/**
 * Trip details go through the OTP entry mapper and produce a single entry.
 */
fun TripDetailsOTPMethodResponse.toTransitResponse(): TransitResponse<TransitEntryWithReferences<TransitTripDetailsOTP>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toTripDetailsOtpEntry()
    )

/**
 * Vehicles for a trip always come back as a list, even when one trip is asked for.
 */
fun VehicleForTripMethodResponse.toTransitResponse(): TransitResponse<TransitListEntryWithReferences<TransitVehicle>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toVehicleList()
    )

/**
 * The geocoder client's response has the same envelope fields, so geocode results reach callers as
 * the same TransitResponse type as transit data.
 */
fun GeocoderResponse.toTransitResponse(): TransitResponse<TransitEntryWithReferences<GeocodeEntry>> =
    TransitResponse(
        version = version,
        code = code,
        status = status.value,
        text = text,
        currentTime = currentTime,
        data = data.toGeocodeEntryWithReferences()
    )
