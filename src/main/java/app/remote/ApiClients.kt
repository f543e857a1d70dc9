/*
 * Builds the app's REST API clients and the OkHttp clients under them from one mutable
 * configuration: the API server, the access token provider, the user agent and the Google
 * Analytics cookie. setApiServer must run before any client is first read, or requireApiServer
 * throws. The generated-API properties come from serviceCache, which setApiServer resets when the
 * server or token provider changes, so the next read builds a client from the new settings. Each
 * client's OkHttp builder gets timeouts and the user-agent interceptor first, then API key, basic
 * auth and bearer interceptors as configured, and the Shake interceptor last.
 */
package app.remote

import com.syvinor.shake.network.ShakeNetworkInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

import app.cache.createServiceCache
import app.cache.invoke
import app.network.HttpsSupportInterceptor

import io.minovo.mobile.App
import io.minovo.mobile.config.api.ApiServer
import io.minovo.mobile.config.base.Auth
import io.minovo.mobile.config.base.BasicAuth
import io.minovo.openapi.clients.common.auth.AccessTokenProvider
import io.minovo.openapi.clients.common.auth.ApiKeyAuth
import io.minovo.openapi.clients.common.auth.HttpBasicAuth
import io.minovo.openapi.clients.common.auth.RcBearerAuth
import io.minovo.openapi.clients.common.infrastructure.ApiClient
import io.minovo.openapi.clients.common.infrastructure.Serializer
import io.minovo.openapi.clients.geocoder.apis.DefaultApi
import io.minovo.openapi.clients.queryserver.models.BikeDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.DestinationDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.DisplayedLeg
import io.minovo.openapi.clients.queryserver.models.RouteDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.TicketingDisplayedLeg
import io.minovo.openapi.clients.queryserver.models.WalkDisplayedLeg
import io.minovo.openapi.clients.userapi.models.FavoriteItem
import io.minovo.openapi.clients.userapi.models.OfflineMapFavoriteItem
import io.minovo.openapi.clients.userapi.models.PlaceFavoriteItem
import io.minovo.openapi.clients.userapi.models.RouteFavoriteItem
import io.minovo.openapi.clients.userapi.models.StopFavoriteItem

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

object ApiClients {

	/**
	 * Read on every request by userAgentInterceptor; null or empty means no Cookie header is sent.
	 */
	private var gaCookie: String? = null
	/**
	 * Read on every request, so a new value applies to the next request without rebuilding any
	 * client.
	 */
	private var userAgent: String? = null
	/**
	 * Compared with the new arguments in setApiServer to decide whether cached clients are stale.
	 */
	private var currentApiServer: ApiServer? = null
	private var currentAccessTokenProvider: AccessTokenProvider? = null

	@JvmStatic
	fun setGaCookie(value: String) {
		ApiClients.gaCookie = value
	}

	@JvmStatic
	fun setUserAgent(value: String) {
		ApiClients.userAgent = value
	}

	/**
	 * Sets the current API server, and resets the service cache if necessary.
	 *
	 * @param apiServer The configured [ApiServer].
	 * @param currentAccessTokenProvider The configured [AccessTokenProvider].
	 */
	@JvmStatic
	fun setApiServer(apiServer: ApiServer, currentAccessTokenProvider: AccessTokenProvider?) {
		// Computed before the fields are overwritten; on the first call both fields are null, so
		// it is true for any non-null server.
		val updateServiceCache =
			(ApiClients.currentApiServer != apiServer
				|| ApiClients.currentAccessTokenProvider != currentAccessTokenProvider)

		ApiClients.currentApiServer = apiServer
		ApiClients.currentAccessTokenProvider = currentAccessTokenProvider

		// Runs on every call, even when neither the server nor the token provider changed.
		App.instance.cacheManager.configure(apiServer.uiServiceApiUrl)

		// Only a changed server or token provider clears the cached clients; they are rebuilt
		// lazily on their next read.
		if (updateServiceCache) {
			serviceCache.reset()
		}
	}

	//
	// Shared HTTP clients
	//

	private val httpClient by lazy {
		// Built once on first use and not affected by serviceCache.reset(); it has a 10 s read
		// timeout and no HTTP disk cache.
		val builder = createHttpClientBuilder(cacheResponse = false)
			.addInterceptor(HttpsSupportInterceptor())
		addShakeInterceptor(builder)
		builder.build()
	}

	private val tripPlanningHttpClient by lazy {
		// cacheResponse only raises the read timeout to 20 s in createHttpClientBuilder; no disk
		// cache is attached here.
		val builder = createHttpClientBuilder(cacheResponse = true)
			.addInterceptor(HttpsSupportInterceptor())
		addShakeInterceptor(builder)
		builder.build()
	}

	val uiIconHttpClient by lazy {
		// The server's auth is read once, on first access, so a later setApiServer does not change
		// it; a first access before setApiServer throws AssertionError.
		val builder = createHttpClientBuilder(cacheResponse = false, auth = requireApiServer().uiServiceApiUrl.auth)
			.addInterceptor(HttpsSupportInterceptor())
		addShakeInterceptor(builder)
		builder
			.cache(Cache(File(App.instance.applicationContext.cacheDir, "uiIconService"), 50 * 1024 * 1024L))
			.build()
	}

	//
	// API clients, delegated to the service cache:
	//

	private val serviceCache = createServiceCache()

	/**
	 * Each of these properties gets its client from serviceCache; the lambda runs against whatever
	 * server and token provider are current when the client is built.
	 */
	@JvmStatic
	val geocoderApi by serviceCache { createGeocoderApi() }

	@JvmStatic
	val queryServer by serviceCache { createQueryServerApi() }

	@JvmStatic
	val queryServerForTripPlanning by serviceCache { createTripPlanningQueryServerApi() }

	@JvmStatic
	val poiServiceApi by serviceCache { createPoiServiceApi() }

	@JvmStatic
	val staticMapsApi by serviceCache { createStaticMapsApi() }

	@JvmStatic
	val userApi by serviceCache { createUserApi() }

	@JvmStatic
	val keycloakApi by serviceCache { createKeycloakApi() }

	//
	// Private helpers
	//

	private fun requireApiServer(): ApiServer {
		// Throws rather than returning null so a missing setApiServer call fails at the first
		// client build.
		return currentApiServer
			?: throw AssertionError("currentApiServer is null - setApiServer needs to be called before accessing a client")
	}

	//
	// Methods for creating REST clients
	//

	private fun addShakeInterceptor(actualHttpBuilder: OkHttpClient.Builder) {
		// Each builder gets its own interceptor instance.
		val shakeInterceptor = ShakeNetworkInterceptor()

		actualHttpBuilder.addInterceptor(shakeInterceptor)
	}

	private fun createApiClient(
		url: String,
		apiKey: String?,
		auth: Auth?,
		accessTokenProvider: AccessTokenProvider?,
		cacheResponse: Boolean,
		moshiBuilder: Moshi.Builder = Serializer.moshiBuilder()
	): ApiClient {
		// OkHttp runs application interceptors in the order added, so the user-agent interceptor
		// sees each request before the auth and Shake interceptors.
		val httpClientBuilder = createHttpClientBuilder(cacheResponse)

		if (null != apiKey) {
			// The key is sent as the query parameter "key".
			val apiKeyAuth = ApiKeyAuth("query", "key", apiKey)
			httpClientBuilder.addInterceptor(apiKeyAuth)
		}

		// BasicAuth is the only supported Auth type; any other non-null subtype fails the client
		// build with AssertionError.
		if (auth is BasicAuth) {
			httpClientBuilder.addInterceptor(HttpBasicAuth(username = auth.username, password = auth.password))
		} else if(null != auth) {
			throw AssertionError("Unsupported auth: ${auth::class.java.name}")
		}

		if (null != accessTokenProvider) {
			httpClientBuilder.addInterceptor(RcBearerAuth(accessTokenProvider))
		}

		addShakeInterceptor(httpClientBuilder)

		return ApiClient(url, httpClientBuilder, moshiBuilder)
	}

	/**
	 * Uses the polymorphic DisplayedLeg adapters, unlike the other clients except trip planning.
	 */
	private fun createGeocoderApi(): DefaultApi {
		val apiServer = requireApiServer()
		val urlWithAuth = apiServer.reverseGeocoderApiUrl
		val url = urlWithAuth.url

		return createApiClient(
			url = url,
			apiKey = urlWithAuth.apiKey,
			auth = urlWithAuth.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = false,
			moshiBuilder = displayedLegMoshiBuilder()
		).createService(DefaultApi::class.java)
	}

	private fun createKeycloakApi(): io.minovo.openapi.clients.keycloak.apis.DefaultApi {
		val apiServer = requireApiServer()

		// The keycloak client cannot be built without rcAuth; reading keycloakApi then throws.
		val rcAuth = apiServer.rcAuth ?: throw AssertionError(
			"This version was built without keycloak API support (rc_auth is null in api_config.json)")

		val url = rcAuth.authIssuerUrl

		return createApiClient(
			url = url,
			apiKey = null,
			auth = null,
			cacheResponse = false,
			accessTokenProvider = currentAccessTokenProvider
		).createService(io.minovo.openapi.clients.keycloak.apis.DefaultApi::class.java)
	}

	private fun createPoiServiceApi(): io.minovo.openapi.clients.poiservice.apis.DefaultApi {
		val poiApiUrl = requireApiServer().poiApiUrl
		val url = poiApiUrl.url

		return createApiClient(
			url = url,
			apiKey = poiApiUrl.apiKey,
			auth = poiApiUrl.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = false
		).createService(io.minovo.openapi.clients.poiservice.apis.DefaultApi::class.java)
	}

	private fun createQueryServerApi(): io.minovo.openapi.clients.queryserver.apis.DefaultApi {
		val queryApiUrl = requireApiServer().queryApiUrl
		val url = queryApiUrl.url + "ws"
		return createApiClient(
			url = url,
			apiKey = queryApiUrl.apiKey,
			auth = queryApiUrl.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = false
		).createService(io.minovo.openapi.clients.queryserver.apis.DefaultApi::class.java)
	}

	/**
	 * Same endpoint and auth as createQueryServerApi, but with a 20 s read timeout and the
	 * DisplayedLeg subtype adapters.
	 */
	private fun createTripPlanningQueryServerApi(): io.minovo.openapi.clients.queryserver.apis.DefaultApi {
		val queryApiUrl = requireApiServer().queryApiUrl
		val url = queryApiUrl.url + "ws"
		return createApiClient(
			url = url,
			apiKey = queryApiUrl.apiKey,
			auth = queryApiUrl.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = true,
			moshiBuilder = displayedLegMoshiBuilder()
		).createService(io.minovo.openapi.clients.queryserver.apis.DefaultApi::class.java)
	}

	private fun createStaticMapsApi(): io.minovo.openapi.clients.staticmaps.apis.DefaultApi {
		val pdfMapsApiUrl = requireApiServer().pdfMapsApiUrl

		return createApiClient(
			url = pdfMapsApiUrl.url,
			apiKey = pdfMapsApiUrl.apiKey,
			auth = pdfMapsApiUrl.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = false
		).createService(io.minovo.openapi.clients.staticmaps.apis.DefaultApi::class.java)
	}

	private fun createUserApi(): io.minovo.openapi.clients.userapi.apis.DefaultApi {
		val userApiUrl = requireApiServer().userApiUrl

		return createApiClient(
			url = userApiUrl.url,
			apiKey = userApiUrl.apiKey,
			auth = userApiUrl.auth,
			accessTokenProvider = currentAccessTokenProvider,
			cacheResponse = false,
			moshiBuilder = favoriteItemMoshiBuilder()
		).createService(io.minovo.openapi.clients.userapi.apis.DefaultApi::class.java)
	}

	//
	// Shared helper methods
	//

	private fun createHttpClientBuilder(
		cacheResponse: Boolean,
		auth: Auth? = null
	): OkHttpClient.Builder {
		// Example: cacheResponse = true gives a 20,000 ms read timeout, false gives 10,000 ms; the
		// connect timeout is always 10,000 ms.
		val timeout = if (cacheResponse) 20_000L else 10_000L

		val result = OkHttpClient.Builder()
			.connectTimeout(10_000L, TimeUnit.MILLISECONDS)
			.readTimeout(timeout, TimeUnit.MILLISECONDS)
			.addInterceptor(::userAgentInterceptor)

		// Only uiIconHttpClient passes auth here; createApiClient adds basic auth through
		// HttpBasicAuth instead.
		if (auth is BasicAuth) {
			result.addInterceptor({ basicAuthInterceptor(auth, it) })
		}

		return result
	}

	/**
	 * The JSON field "type" picks the subtype, e.g. "walk" maps to WalkDisplayedLeg; Moshi rejects
	 * a label that is not registered here.
	 */
	fun displayedLegMoshiBuilder(): Moshi.Builder =
		Serializer
			.moshiBuilder()
			.add(PolymorphicJsonAdapterFactory
				.of(DisplayedLeg::class.java, "type")
				.withSubtype(RouteDisplayedLeg::class.java, "route")
				.withSubtype(BikeDisplayedLeg::class.java, "bike")
				.withSubtype(WalkDisplayedLeg::class.java, "walk")
				.withSubtype(DestinationDisplayedLeg::class.java, "destination")
				.withSubtype(TicketingDisplayedLeg::class.java, "ticketing")
			)

	/**
	 * Favorite labels are upper case, unlike the lower-case leg labels.
	 */
	fun favoriteItemMoshiBuilder(): Moshi.Builder =
		Serializer
			.moshiBuilder()
			.add(PolymorphicJsonAdapterFactory
				.of(FavoriteItem::class.java, "type")
				.withSubtype(StopFavoriteItem::class.java, "STOP")
				.withSubtype(RouteFavoriteItem::class.java, "ROUTE")
				.withSubtype(PlaceFavoriteItem::class.java, "PLACE")
				.withSubtype(OfflineMapFavoriteItem::class.java, "OFFLINE_MAP")
			)

	private fun userAgentInterceptor(chain: Interceptor.Chain): Response {
		// Copied to locals so the null checks and the header values use one consistent read of
		// each field.
		val userAgent = userAgent
		val gaCookie = gaCookie

		val builder = chain.request().newBuilder()

		if(!userAgent.isNullOrEmpty()) {
			// header() replaces any User-Agent already on the request; the Cookie below uses
			// addHeader, so it is added next to existing Cookie headers.
			builder.header("User-Agent", "ride-android/$userAgent")
		} else {
			builder.header("User-Agent", "ride-android")
		}

		// add google analytics cookie header
		if(!gaCookie.isNullOrEmpty()) {
			builder.addHeader("Cookie", "_ga=$gaCookie")
		}

		// URL-encode ampersands in query parameters
		val url = chain.request().url
		// queryParameter returns the decoded value, so a parameter sent as "q=a%26b" shows up here
		// as "a&b".
		val paramNamesToReplace = url.queryParameterNames.filter {
			url.queryParameter(it)?.contains("&") == true
		}

		if (paramNamesToReplace.isNotEmpty()) {
			val updatedUrl = url.newBuilder()

			for (name in paramNamesToReplace) {
				// The parameter is removed and re-added pre-encoded, e.g. "a&b" becomes "a%26b",
				// so the server reads the ampersand as part of the value.
				updatedUrl.removeAllQueryParameters(name)
				url.queryParameter(name)?.replace("&", "%26")?.let {
					updatedUrl.addEncodedQueryParameter(name, it)
				}
			}

			builder.url(updatedUrl.build())
		}

		return chain.proceed(builder.build())
	}

	private fun basicAuthInterceptor(
		auth: BasicAuth,
		chain: Interceptor.Chain
	): Response {
		// Replaces any Authorization header already on the request with the Basic credentials.
		return chain.proceed(chain.request().newBuilder().header(
			"Authorization",
			Credentials.basic(auth.username, auth.password)
		).build())
	}
}
