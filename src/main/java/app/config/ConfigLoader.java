/*
 * Lazily reads a JSON configuration of type T from an Android raw resource and caches it.
 * getConfig triggers loadRawConfig, which reads the resource into a string and hands it to
 * parseConfig for Gson parsing and validation.
 */
package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.google.gson.JsonParseException;

import java.io.InputStream;

import app.util.IoUtils;

import io.minovo.mobile.App;
import io.minovo.mobile.config.ConfigException;
import io.minovo.mobile.config.base.Config;

public class ConfigLoader<T extends Config> {

    @RawRes
    public final int rawResId;
    @NonNull
    public final Class<T> configClass;

    public T config;

    public ConfigLoader(@NonNull Class<T> configClass, @RawRes int rawResId) {
        this.configClass = configClass;
        this.rawResId = rawResId;
    }

    public T getConfig() {
        // Only a successful load is cached; after a failure config stays null, so the next call
        // tries again.
        if (config == null) {
            try {
                config = loadRawConfig(rawResId);
            } catch (ConfigException e) {
                throw new RuntimeException("Unable to load configuration for class " + configClass.getSimpleName(), e);
            }
        }

        return config;
    }

    @NonNull
    public final T loadRawConfig(@RawRes int rawResId) {
        InputStream is = App.getInstance().getResources().openRawResource(rawResId);

        String json = IoUtils.readStream(is);

        return parseConfig(json);
    }

    @NonNull
    public final T parseConfig(@NonNull String json) {
        T config;
        try {
            config = GsonProvider.getGson().fromJson(json, configClass);
        } catch (JsonParseException e) {
            // Malformed JSON surfaces as ConfigException rather than Gson's exception.
            throw new ConfigException(e);
        }
        // Gson returns null for empty input, so an empty resource ends here.
        if (config == null) {
            throw new ConfigException("Configuration for " + this.configClass.getSimpleName() + " is null or empty");
        }
        // validate runs only on a parsed object, and anything it throws propagates to the caller.
        config.validate();
        return config;
    }
}
