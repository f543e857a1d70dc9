/*
 * Describes one backend server by id, name, a base URL with its auth and API key, and optional RC
 * auth settings, and derives per-service endpoints from that base. Each endpoint getter appends a
 * fixed path to baseApiUrl.url on its first call, reuses the base auth object and API key, and
 * caches the result. isValid checks the required fields and the endpoints already built.
 */
package io.minovo.mobile.config.api;

import io.minovo.mobile.config.base.RcAuth;
import io.minovo.mobile.config.base.UrlWithAuth;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class ApiServer {
    public String id;

    public String name;
    /**
     * Must be set before any endpoint getter runs, or that getter throws NullPointerException. Its
     * url should end with "/", because the service paths have no leading slash: a base ending in
     * "/" plus "api/query/v1/" gives base + "api/query/v1/".
     */
    public UrlWithAuth baseApiUrl;
    public RcAuth rcAuth;

    /**
     * Cached endpoints stay null until their getter first runs and are not rebuilt if baseApiUrl
     * changes later. Lombok's equals includes these fields, so two servers with equal settings
     * compare unequal when only one has built an endpoint.
     */
    private UrlWithAuth queryApiUrl;
    private static final String DEFAULT_QUERY_PATH = "api/query/v1/";

    private UrlWithAuth pdfMapApiUrl;
    private static final String DEFAULT_PDF_MAPS_PATH = "api/pdf-maps/v1/";

    private UrlWithAuth geocoderApiUrl;
    private static final String DEFAULT_GEOCODER_PATH = "api/geocoder/v1/";

    private UrlWithAuth reverseGeocoderApiUrl;
    private static final String DEFAULT_REVERSE_GEOCODER_PATH = "api/geocoder/v2/";

    private UrlWithAuth staticApiUrl;
    /**
     * This path, like the user and POI paths, ends without a slash, so the endpoint URLs built
     * from them do too.
     */
    private static final String DEFAULT_STATIC_PATH = "api/static/v1";

    private UrlWithAuth userApiUrl;
    private static final String DEFAULT_USER_PATH = "api/user/v1";

    private UrlWithAuth uiServiceApiUrl;

    private UrlWithAuth poiApiUrl;
    private static final String DEFAULT_POI_PATH = "api/poi/v1";

    /**
     * The built UrlWithAuth holds the same Auth instance as baseApiUrl, so changes to that object
     * show up in every derived endpoint.
     */
    public UrlWithAuth getQueryApiUrl() {
        if (queryApiUrl == null) {
            queryApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_QUERY_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return queryApiUrl;
    }

    public UrlWithAuth getPdfMapsApiUrl() {
        if (pdfMapApiUrl == null) {
            pdfMapApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_PDF_MAPS_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return pdfMapApiUrl;
    }

    public UrlWithAuth getGeocoderApiUrl() {
        if (geocoderApiUrl == null) {
            geocoderApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_GEOCODER_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return geocoderApiUrl;
    }

    public UrlWithAuth getReverseGeocoderApiUrl() {
        if (reverseGeocoderApiUrl == null) {
            reverseGeocoderApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_REVERSE_GEOCODER_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return reverseGeocoderApiUrl;
    }

    public UrlWithAuth getStaticApiUrl() {
        if (staticApiUrl == null) {
            staticApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_STATIC_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return staticApiUrl;
    }

    public UrlWithAuth getUserApiUrl() {
        if (userApiUrl == null) {
            userApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_USER_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return userApiUrl;
    }

    public UrlWithAuth getUiServiceApiUrl() {
        if (uiServiceApiUrl == null) {
            // No service path is appended here, so the UI service gets the base URL as is, in its
            // own cached instance.
            uiServiceApiUrl = new UrlWithAuth(baseApiUrl.url, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return uiServiceApiUrl;
    }

    public UrlWithAuth getPoiApiUrl() {
        if (poiApiUrl == null) {
            poiApiUrl = new UrlWithAuth(baseApiUrl.url + DEFAULT_POI_PATH, baseApiUrl.auth, baseApiUrl.apiKey);
        }
        return poiApiUrl;
    }

    /**
     * A missing RcAuth, or one with an empty issuer URL or client ID, turns auth off rather than
     * raising an error.
     */
    public boolean isAuthEnabled() {
        return rcAuth != null && rcAuth.isValid();
    }

    public boolean isValid() {
        if (id == null || id.isEmpty() || name == null || name.isEmpty() || baseApiUrl == null || !baseApiUrl.isValid()) {
            return false;
        }
        // Endpoints that were never requested are null and are skipped, so the result can change
        // once getters have cached values.
        if (queryApiUrl != null && !queryApiUrl.isValid()) {
            return false;
        }
        if (pdfMapApiUrl != null && !pdfMapApiUrl.isValid()) {
            return false;
        }
        if (geocoderApiUrl != null && !geocoderApiUrl.isValid()) {
            return false;
        }
        if (reverseGeocoderApiUrl != null && !reverseGeocoderApiUrl.isValid()) {
            return false;
        }
        if (staticApiUrl != null && !staticApiUrl.isValid()) {
            return false;
        }
        if (userApiUrl != null && !userApiUrl.isValid()) {
            return false;
        }
        if (uiServiceApiUrl != null && !uiServiceApiUrl.isValid()) {
            return false;
        }
        // RcAuth is optional, but if present it must be complete.
        if (rcAuth != null && !rcAuth.isValid()) {
            return false;
        }
        return true;
    }
}
