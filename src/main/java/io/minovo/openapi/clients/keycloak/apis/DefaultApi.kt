package io.minovo.openapi.clients.keycloak.apis

import io.minovo.openapi.clients.keycloak.models.TokenToCodeRequest
import io.minovo.openapi.clients.keycloak.models.TokenToCodeResponse
import io.minovo.openapi.clients.keycloak.models.UserAttributes
import io.minovo.openapi.clients.keycloak.models.UserInfo

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The paths have no leading slash, so they resolve under the base URL's path. Returning Response
 * keeps non-2xx replies from throwing, so callers must check isSuccessful.
 */
interface DefaultApi {
  /**
   * Exchange access token for a one-time authorization code
   *
   * @return [TokenToCodeResponse]
   */
  @POST("auth-sync/token-to-code")
  suspend fun getOneTimeToken(@Body tokenToCodeRequest: TokenToCodeRequest): Response<TokenToCodeResponse>

  /**
   * Get user profile information
   * Retrieve authenticated user&#39;s profile information
   * @return [UserInfo]
   */
  @GET("protocol/openid-connect/userinfo")
  suspend fun getUserInfo(): Response<UserInfo>

  /**
   * Update user attributes
   * Update locale and transport modes for the authenticated user
   * @return [Unit]
   */
  @POST("attribute-updater/update-user-attribute")
  suspend fun updateUserAttributes(@Body userAttributes: UserAttributes): Response<Unit>

}
