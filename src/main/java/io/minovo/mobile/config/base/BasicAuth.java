/*
 * An Auth of type "basic" whose credentials are the HTTP Basic header value OkHttp builds from the
 * username and password.
 */
package io.minovo.mobile.config.base;

import androidx.annotation.NonNull;

import okhttp3.Credentials;

public class BasicAuth extends Auth {
    public static final String TYPE = "basic";

    public String username;
    public String password;

    @Override
    public String getCredentials() {
        // Yields "Basic " followed by the Base64 encoding of "username:password".
        return Credentials.basic(username, password);
    }

    public BasicAuth() { /* public no-args constructor */ }

    public BasicAuth(@NonNull String username, @NonNull String password) {
        super(TYPE);
        this.username = username;
        this.password = password;
    }

}
