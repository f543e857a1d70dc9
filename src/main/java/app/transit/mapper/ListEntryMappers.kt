/*
 * Converts the query server's list responses into the app's TransitListEntryWithReferences model.
 * Each mapper resolves the references first, because every element mapper except the bike rental
 * one takes them as an argument. It then builds the wrapper, copying the out-of-range and limit
 * flags unchanged. Only the stop list gets a second pass that links objects after all elements
 * exist. The bike rental stations are converted without the references, although the wrapper still
 * carries them.
 */
package app.transit.mapper

import app.transit.mapping.toBikeRentalStation
import app.transit.mapping.toDepartureGroup
import app.transit.mapping.toResolvedReferences
import app.transit.mapping.toTransitRouteDetails
import app.transit.mapping.toTransitStop
import app.transit.mapping.toTransitVehicle
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.bkk.TransitBikeRentalStation
import io.minovo.mobile.api.model.bkk.TransitDepartureGroup
import io.minovo.mobile.api.model.bkk.TransitListEntryWithReferences
import io.minovo.mobile.api.model.bkk.TransitRouteDetails
import io.minovo.mobile.api.model.bkk.TransitStop
import io.minovo.mobile.api.model.bkk.TransitVehicle
import io.minovo.openapi.clients.queryserver.models.TransitListEntryWithReferencesTransitBikeRentalStation
import io.minovo.openapi.clients.queryserver.models.TransitListEntryWithReferencesTransitDepartureGroup
import io.minovo.openapi.clients.queryserver.models.TransitListEntryWithReferencesTransitRouteDetails
import io.minovo.openapi.clients.queryserver.models.TransitListEntryWithReferencesTransitStop
import io.minovo.openapi.clients.queryserver.models.TransitListEntryWithReferencesTransitVehicle

/**
 * Mapping for list methods.
 * Each list is mapped against its own resolved references; null references become an empty
 * ResolvedReferences, and the list and the wrapper share that one instance.
 */

// ==================== Stops ====================

fun TransitListEntryWithReferencesTransitStop.toStopList(): TransitListEntryWithReferences<TransitStop> {
    // Built before the stops are mapped, since toTransitStop takes it as an argument.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    // Like the stops of the references block, each listed stop is linked to its parent station
    // and its alerts; an unknown alert id throws.
    val stops = list.map { it.toTransitStop(resolvedRefs) }
    // Runs after every stop is mapped. The parent is looked up in the resolved references, not
    // among the listed stops, and a null parentStationId sets parentStation to null, replacing any
    // value set earlier.
    stops.forEach { stop ->
        stop.parentStation = stop.parentStationId?.let { resolvedRefs.getStop(it) }
        // Each id is looked up on its own through a one-element list, so alerts keep the order of
        // alertIds. For example, ids [a, b] give [alert a, alert b]. Null alertIds leave alerts
        // null.
        stop.alerts = stop.alertIds?.map { id ->
            resolvedRefs.getAlertsByIds(listOf(id)).firstOrNull() ?: throw AssertionError("Cannot resolve alertId: alert with id '$id' not found")
        }
    }
    // The response's limitExceeded is passed on under the name isLimitExceeded.
    return TransitListEntryWithReferences(
        list = stops,
        outOfRange = outOfRange,
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}

// ==================== Vehicles ====================

fun TransitListEntryWithReferencesTransitVehicle.toVehicleList(): TransitListEntryWithReferences<TransitVehicle> {
    // Vehicles are mapped against the references, with no linking pass afterwards as the stops
    // get.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    return TransitListEntryWithReferences(
        list = list.map { it.toTransitVehicle(resolvedRefs) },
        outOfRange = outOfRange,
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}

// ==================== Route details ====================

fun TransitListEntryWithReferencesTransitRouteDetails.toRouteDetailsList(): TransitListEntryWithReferences<TransitRouteDetails> {
    // Each route detail is mapped against the same resolved instance that the wrapper keeps.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    return TransitListEntryWithReferences(
        list = list.map { it.toTransitRouteDetails(resolvedRefs) },
        outOfRange = outOfRange,
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}

// ==================== Departure groups ====================

fun TransitListEntryWithReferencesTransitDepartureGroup.toDepartureGroupList(): TransitListEntryWithReferences<TransitDepartureGroup> {
    // The departure groups are resolved against one shared reference set, which is also returned
    // in the wrapper.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    return TransitListEntryWithReferences(
        list = list.map { it.toDepartureGroup(resolvedRefs) },
        outOfRange = outOfRange,
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}

// ==================== Bike rental stations ====================

fun TransitListEntryWithReferencesTransitBikeRentalStation.toBikeRentalStationList(): TransitListEntryWithReferences<TransitBikeRentalStation> {
    // Resolved even though the stations below ignore it, so callers still receive the response's
    // references.
    val resolvedRefs = references?.toResolvedReferences() ?: ResolvedReferences()
    return TransitListEntryWithReferences(
        list = list.map { it.toBikeRentalStation() },
        outOfRange = outOfRange,
        references = resolvedRefs,
        isLimitExceeded = limitExceeded
    )
}
