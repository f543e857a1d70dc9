/*
 * Converts geocoder client models into the app's place models through top-level extension
 * functions. toGeocodeEntry uses the three PlaceData mappers below for the otp, bkk and osm lists.
 * It maps vehicles with toTransitVehicle using the same resolver and looks alerts up by id. Null
 * route, stop or alert id lists become empty lists. places and vehicles are used without a null
 * check. toReverseGeocodeEntry copies its fields from the nested entry and has no score.
 */
package app.geocoding.mapper

import app.transit.mapping.toTransitVehicle
import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.mobile.api.model.places.BKKPlace
import io.minovo.mobile.api.model.places.GeocodeEntry
import io.minovo.mobile.api.model.places.GeocodePlaces
import io.minovo.mobile.api.model.places.OSMPlace
import io.minovo.mobile.api.model.places.OTPPlace
import io.minovo.mobile.api.model.places.PlacesRouteId
import io.minovo.mobile.api.model.places.PlacesStopId
import io.minovo.mobile.api.model.places.ReverseGeocodeEntry
import io.minovo.openapi.clients.geocoder.models.GeocoderData
import io.minovo.openapi.clients.geocoder.models.PlaceData
import io.minovo.openapi.clients.geocoder.models.TransitEntryReverseGeocode

/**
 * Maps a geocoder search result. Stop, route and alert ids are resolved through the reply's
 * references; an id the references lack makes the mapping throw.
 */
fun GeocoderData.toGeocodeEntry(resolver: ResolvedReferences): GeocodeEntry =
    GeocodeEntry(
        session = session,
        resultSet = resultSet,
        query = query,
        routeIds = routeIds?.map { PlacesRouteId(it.id, resolver.getRoute(it.routeId)!!, it.score) } ?: emptyList(),
        stopIds = stopIds?.map { PlacesStopId(it.id, resolver.getStop(it.stopId)!!, it.score) } ?: emptyList(),
        places = GeocodePlaces(
            otp = places.otp.map { it.toOTPPlace() },
            bkk = places.bkk.map { it.toBKKPlace() },
            osm = places.osm.map { it.toOSMPlace() }
        ),
        vehicles = vehicles.map { it.toTransitVehicle(resolver) },
        alerts = resolver.getAlertsByIds(alertIds?.map { it.alertId } ?: emptyList())
    )

/**
 * Keeps name, routeIds, vertex and locationSubType in addition to the id, coordinates, titles and
 * score that all three PlaceData mappers copy.
 */
fun PlaceData.toOTPPlace(): OTPPlace =
    OTPPlace(
        id = id,
        lat = lat,
        lon = lon,
        mainTitle = mainTitle,
        subTitle = subTitle,
        score = score,
        name = name,
        routeIds = routeIds,
        vertex = vertex,
        locationSubType = locationSubType
    )

/**
 * Copies only the six fields that all three PlaceData mappers share; any name or address data on
 * the PlaceData is dropped.
 */
fun PlaceData.toBKKPlace(): BKKPlace =
    BKKPlace(
        id = id,
        lat = lat,
        lon = lon,
        mainTitle = mainTitle,
        subTitle = subTitle,
        score = score
    )

/**
 * Copies the name, address fields (country, street, housenumber) and the type, category and source
 * classification on top of the shared six.
 */
fun PlaceData.toOSMPlace(): OSMPlace =
    OSMPlace(
        id = id,
        lat = lat,
        lon = lon,
        mainTitle = mainTitle,
        subTitle = subTitle,
        score = score,
        name = name,
        country = country,
        street = street,
        housenumber = housenumber,
        type = type,
        category = category,
        source = source
    )

/**
 * The address found at the asked point.
 */
fun TransitEntryReverseGeocode.toReverseGeocodeEntry(): ReverseGeocodeEntry =
    ReverseGeocodeEntry(
        id = entry.id,
        lat = entry.lat,
        lon = entry.lon,
        mainTitle = entry.mainTitle,
        subTitle = entry.subTitle,
        name = entry.name,
        country = entry.country,
        street = entry.street,
        housenumber = entry.housenumber,
        type = entry.type,
        category = entry.category,
        source = entry.source
    )
