/*
 * Pairs an endpoint URL with an optional Auth and an API key, and counts as valid whenever the URL
 * is non-empty.
 */
package io.minovo.mobile.config.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class UrlWithAuth {
    public String url;
    
    @Nullable
    public Auth auth;
    public String apiKey;

    public boolean isValid() {
        return url != null && !url.isEmpty();
    }

    public UrlWithAuth() { /* public no-args constructor */ }

    public UrlWithAuth(@NonNull String url){
        this(url, null, null);
    }

    public UrlWithAuth(@NonNull String url, @Nullable Auth auth){
        this(url, auth, null);
    }

    public UrlWithAuth(@NonNull String url, @Nullable Auth auth, @Nullable String apiKey){
        this.url = url;
        this.auth = auth;
        // A null key becomes "ride-android", so every constructor that takes a URL leaves apiKey
        // non-null; only the no-args constructor leaves it null.
        this.apiKey = apiKey == null ? "ride-android" : apiKey;

    }
}
