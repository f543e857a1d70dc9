package io.minovo.mobile.config.api;

import androidx.annotation.NonNull;

import io.minovo.mobile.config.ConfigException;
import io.minovo.mobile.config.base.Config;

import java.net.URI;
import java.util.List;

/**
 * The servers the app can talk to (R.raw.api_config). The first server is the default; the others
 * can be chosen only when the test servers are allowed (setUseTestApi).
 */
public class ApiServerConfig extends Config {

    public List<ApiServer> apiServers;

    public boolean isPdfMapsServiceEnabled;

    private transient boolean useTestApi;

    public void setUseTestApi(boolean useTestApi) {
        this.useTestApi = useTestApi;
    }

    @NonNull
    public ApiServer getDefaultApiServer() {
        return apiServers.get(0);
    }

    /**
     * The server with the given id, or the default one when the id is unknown or the test servers
     * are not allowed.
     */
    @NonNull
    public ApiServer getApiServerOrDefault(String id) {
        if (useTestApi && id != null) {
            for (ApiServer server : apiServers) {
                if (id.equals(server.id)) {
                    return server;
                }
            }
        }
        return getDefaultApiServer();
    }

    /**
     * Among the servers on the URL's host, the one whose base URL shares the longest start with
     * the URL; the default one when no server is on that host or the test servers are not allowed.
     */
    @NonNull
    public ApiServer findBestMatchingApiServer(String url) {
        ApiServer best = getDefaultApiServer();
        if (!useTestApi || url == null) {
            return best;
        }
        String host = URI.create(url).getHost();
        int bestLength = -1;
        for (ApiServer server : apiServers) {
            String serverUrl = server.baseApiUrl.url;
            if (host == null || !host.equals(URI.create(serverUrl).getHost())) {
                continue;
            }
            int length = 0;
            while (length < serverUrl.length() && length < url.length() && serverUrl.charAt(length) == url.charAt(length)) {
                length++;
            }
            if (length > bestLength) {
                best = server;
                bestLength = length;
            }
        }
        return best;
    }

    @Override
    public void validate() {
        if (apiServers == null || apiServers.isEmpty()) {
            throw new ConfigException("No api servers configured");
        }
        for (ApiServer server : apiServers) {
            if (!server.isValid()) {
                throw new ConfigException("Invalid api server configuration: " + server.id);
            }
        }
    }
}
