// Stand-in for a type of the bug-report SDK (com.syvinor.shake) that its bundled internals use;
// only the members they call. Lists are kept as JSON in the SDK's preferences.
package com.syvinor.shake.internal.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JsonStorage {
    private static final Gson GSON = new Gson();

    private JsonStorage() {
    }

    public static <T> CopyOnWriteArrayList<T> loadList(Context context, String key, Class<T> type) {
        String json = context.getSharedPreferences("shake_sdk_storage", Context.MODE_PRIVATE).getString(key, null);
        CopyOnWriteArrayList<T> list = new CopyOnWriteArrayList<>();
        if (json != null) {
            List<T> stored = GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
            list.addAll(stored);
        }
        return list;
    }

    public static void saveList(Context context, List<?> list, String key) {
        context.getSharedPreferences("shake_sdk_storage", Context.MODE_PRIVATE).edit().putString(key, GSON.toJson(list)).apply();
    }
}
