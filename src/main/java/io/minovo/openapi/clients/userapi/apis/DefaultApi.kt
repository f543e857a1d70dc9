/*
 * Declares the user endpoints as suspending Retrofit calls covering favorites, push notifications
 * and transit-alert subscriptions. Each path is resolved against the base URL of the Retrofit
 * instance that builds this interface, and bodies pass through that instance's converter. Every
 * call returns a Response wrapper, so callers check the status code and body themselves; a non-2xx
 * reply does not raise an exception.
 */
package io.minovo.openapi.clients.userapi.apis

import io.minovo.openapi.clients.userapi.models.Favorites
import io.minovo.openapi.clients.userapi.models.NotificationTopic
import io.minovo.openapi.clients.userapi.models.NotificationTopicItem
import io.minovo.openapi.clients.userapi.models.Notifications
import io.minovo.openapi.clients.userapi.models.SaveFavoritesCommand
import io.minovo.openapi.clients.userapi.models.SendTokenRequest
import io.minovo.openapi.clients.userapi.models.TransitAlertRoute
import io.minovo.openapi.clients.userapi.models.TransitAlertSubscription
import io.minovo.openapi.clients.userapi.models.TransitAlertSubscriptionData
import io.minovo.openapi.clients.userapi.models.TransitAlertSubscriptions
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DefaultApi{
    @POST("transit-alerts/subscriptions")
    suspend fun createTransitAlertSubscription(@Body transitAlertSubscriptionData : TransitAlertSubscriptionData): Response<TransitAlertSubscription>

    @POST("notifications/delete-messages")
    suspend fun deleteNotifications(): Response<Unit>

    @DELETE("transit-alerts/subscriptions/{subscriptionId}")
    suspend fun deleteSubscription(@Path("subscriptionId") subscriptionId: kotlin.String): Response<Unit>

    /**
     * A null ifModifiedSince drops the header, so the favorites are fetched unconditionally; when
     * it is set and the server answers 304, body() is null.
     */
    @GET("favorites")
    suspend fun getFavorites(@Header("If-Modified-Since") ifModifiedSince: kotlin.String? = null): Response<Favorites>

    @GET("notifications/topics")
    suspend fun getNotificationTopics(): Response<List<NotificationTopicItem>>

    /**
     * offset and limit are required query parameters for paging through messages and have no
     * defaults.
     */
    @GET("notifications/messages")
    suspend fun getNotifications(@Query("offset") offset: kotlin.Int, @Query("limit") limit: kotlin.Int): Response<Notifications>

    @GET("transit-alerts/routes/{routeId}")
    suspend fun getRouteDetailsForTransitAlertSubscription(@Path("routeId") routeId: kotlin.String): Response<TransitAlertRoute>

    @GET("transit-alerts/subscriptions")
    suspend fun getTransitAlertSubscriptions(): Response<TransitAlertSubscriptions>

    @PUT("favorites")
    suspend fun saveFavorites(@Body saveFavoritesCommand : SaveFavoritesCommand): Response<Unit>

    @POST("notifications/token")
    suspend fun sendToken(@Body sendTokenRequest : SendTokenRequest): Response<Unit>

    @POST("notifications/topics")
    suspend fun updateNotificationTopicSetting(@Body notificationTopic : NotificationTopic): Response<Unit>

    /**
     * Takes the same body type as creation, but addresses an existing subscription by id and
     * returns no body.
     */
    @PUT("transit-alerts/subscriptions/{subscriptionId}")
    suspend fun updateTransitAlertSubscription(@Path("subscriptionId") subscriptionId: kotlin.String, @Body transitAlertSubscriptionData : TransitAlertSubscriptionData): Response<Unit>

}
