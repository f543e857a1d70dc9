package io.minovo.openapi.clients.common.auth;

import androidx.annotation.Nullable;

/** Supplies the signed-in user's access token to the API clients. */
public interface AccessTokenProvider {
    /** The current access token, refreshed if needed; null when nobody is signed in. */
    @Nullable
    String getAccessToken();

    /** Drops the token the server refused, so the next call obtains a new one. */
    void invalidateAccessToken();
}
