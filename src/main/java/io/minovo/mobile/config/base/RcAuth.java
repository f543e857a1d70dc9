/*
 * Holds the issuer URL and client ID for RC auth; ApiServer treats auth as enabled only when both
 * are non-empty.
 */
package io.minovo.mobile.config.base;

import lombok.EqualsAndHashCode;
import lombok.NonNull;

@EqualsAndHashCode
public class RcAuth {

    public String authIssuerUrl;
    public String clientId;

    public boolean isValid() {
        return authIssuerUrl != null && !authIssuerUrl.isEmpty() &&
                clientId != null && !clientId.isEmpty();
    }

    public RcAuth() { /* public no-args constructor */ }

    public RcAuth(@NonNull String authIssuerUrl, @NonNull String clientId){
        this.authIssuerUrl = authIssuerUrl;
        this.clientId = clientId;
    }
}
