/*
 * Lazily builds one shared Gson that maps snake_case JSON keys to Java field names and picks a
 * concrete Auth class from each auth object's "type" property.
 */
package app.config;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.gsonfire.GsonFireBuilder;

import io.minovo.mobile.config.base.Auth;
import io.minovo.mobile.config.base.BasicAuth;

public class GsonProvider {

    public static Gson gson;

    /**
     * Returns BasicAuth for "basic" and Auth for any other value; if "type" is absent, get returns
     * null and getAsString throws NullPointerException.
     */
    public static Class authClassOf(JsonElement element) {
        JsonObject object = element.getAsJsonObject();
        String type = object.get("type").getAsString();
        if ("basic".equals(type)) {
            return BasicAuth.class;
        } else {
            return Auth.class;
        }
    }

    /**
     * Synchronized so concurrent first callers build only one instance.
     */
    public static synchronized Gson getGson() {
        if (gson != null) {
            return gson;
        }
        return gson = new GsonFireBuilder()
                .registerTypeSelector(Auth.class, GsonProvider::authClassOf)
                .createGsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
    }
}
