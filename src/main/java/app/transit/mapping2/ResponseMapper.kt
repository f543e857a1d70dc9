/*
 * Turns a Response into a TransitTripPlanContainer, reading optional display names from the
 * request parameters and passing them to the plan mapper. The plan, error and metadata are each
 * mapped only when present.
 */
package app.transit.mapping2

import app.sort.TransitResolver
import io.minovo.mobile.api.model.bkk.trip_plan.TransitTripPlanContainer
import io.minovo.openapi.clients.queryserver.models.Response

fun Response.toTransitTripPlanContainer(resolver: TransitResolver): TransitTripPlanContainer {
    // An empty string becomes null so it cannot override names parsed from places. A non-String
    // value makes the cast throw.
    val fromName = (this.requestParameters["fromName"] as String?)
        ?.takeIf { it != "" }
    val fromSubName = (this.requestParameters["fromSubName"] as String?)
        ?.takeIf { it != "" }
    val toName = (this.requestParameters["toName"] as String?)
        ?.takeIf { it != "" }
    val toSubName = (this.requestParameters["toSubName"] as String?)
        ?.takeIf { it != "" }
    return TransitTripPlanContainer(
        this.requestParameters.toMutableMap(),
        this.plan?.toTransitTripPlan(resolver, fromName, fromSubName, toName, toSubName),
        this.error?.toTransitTripPlanError(),
        this.metadata?.toTransitTripPlanMetadata()
    )
}
