package app.transit.mapping

import io.minovo.mobile.api.model.bkk.ResolvedReferences
import io.minovo.openapi.clients.queryserver.models.TransitReferences

/**
 * Converts [TransitReferences] (raw API output)
 * into a fully resolved [ResolvedReferences] graph by building a [ReferenceStore].
 */
fun TransitReferences.toResolvedReferences(): ResolvedReferences {
    return ReferenceStore().apply {
        // A missing list loads as empty, so an absent section yields no entities instead of
        // failing.
        loadAgencies(this@toResolvedReferences.agencies ?: emptyList())
        loadRoutes(this@toResolvedReferences.routes ?: emptyList())
        loadStops(this@toResolvedReferences.stops ?: emptyList())
        loadTrips(this@toResolvedReferences.trips ?: emptyList())
        loadAlerts(this@toResolvedReferences.alerts ?: emptyList())
        // Runs only after all five lists are loaded; keep it last.
        resolveStopReferences()
    }.buildResolvedReferences()
}
