/*
 * Creates a single shared instance when InstanceHolder is first touched; it wraps a loader for the
 * api_config raw resource. getApiServerConfig is synchronized so concurrent first callers don't
 * both run the loader's unsynchronized lazy load.
 */
package app.config;

import io.minovo.mobile.config.api.ApiServerConfig;
import io.minovo.mobile.tbusz.R;

public class ApiConfigProvider {

    public static class InstanceHolder {
        public static ApiConfigProvider instance = new ApiConfigProvider();
    }

    public final ConfigLoader<ApiServerConfig> loader;

    public static ApiConfigProvider getInstance() {
        return InstanceHolder.instance;
    }

    public synchronized ApiServerConfig getApiServerConfig() {
        return loader.getConfig();
    }

    public ApiConfigProvider() {
        this.loader = new ConfigLoader<>(ApiServerConfig.class, R.raw.api_config);
    }
}
