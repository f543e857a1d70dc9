package io.minovo.openapi.clients.common.auth;

/**
 * Supplies the signed-in user's access token to the API clients.
 */
public interface AccessTokenProvider {

    /**
     * The current access token, refreshed if needed; null or empty when nobody is signed in.
     */
    String getAccessToken();

    /**
     * Drops the current token, so the next getAccessToken() fetches a new one.
     */
    void invalidateAccessToken();
}
