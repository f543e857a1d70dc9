package io.minovo.mobile;

import app.config.ApiConfigProvider;
import app.config.ConfigLoader;

import io.minovo.mobile.config.api.ApiServerConfig;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.servers.Servers;

/**
 * Starts the replacement servers on a free port and points the app's server settings at them:
 * the api_config the app would read from its raw resource, with this machine's base URL. Called
 * before the app starts, as its host's configuration.
 */
public final class LocalServers {

    private LocalServers() {
    }

    public static String start() {
        return start(java.time.Clock.systemUTC());
    }

    /** As start(), with the servers' clock (the app takes its time from the servers' answers). */
    public static String start(java.time.Clock now) {
        String base = Servers.start(now);
        trustServers();
        ConfigLoader<ApiServerConfig> loader = ApiConfigProvider.getInstance().loader;
        loader.config = loader.parseConfig("{\"api_servers\":[{\"id\":\"local\",\"name\":\"Local replacement servers\","
                + "\"base_api_url\":{\"url\":\"" + base + "\",\"api_key\":\"placeholder-api-key\"},"
                + "\"rc_auth\":{\"auth_issuer_url\":\"" + Servers.secureBaseUrl() + "auth/\",\"client_id\":\"placeholder-client\"}}],"
                + "\"is_pdf_maps_service_enabled\":true}");
        return base;
    }

    /** The device's part: it trusts the servers' certificate, as a phone trusts a real issuer's. */
    private static void trustServers() {
        try {
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(Servers.loadKeyStore());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(null, trust.getTrustManagers(), null);
            SSLContext.setDefault(tls);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            System.setProperty("javax.net.ssl.trustStore", Servers.keyStore().getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", Servers.KEY_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
