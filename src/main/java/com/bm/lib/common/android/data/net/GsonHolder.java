/*
 * Lazily builds one shared Gson in lenient mode from the adapters registered so far, plus date and
 * number adapters. buildGson does its work only while gson is null, so registerAdapter affects the
 * result only when it is called before the first getGson.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.data.json.adapter.DateTypeAdapter;
import com.bm.lib.common.android.data.json.adapter.NumberTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GsonHolder {
    private static Gson gson;

    /**
     * Keyed by exact class, so an adapter registered for a superclass is not picked up by this key
     * for its subclasses.
     */
    private static final Map<Class<?>, Object> adapters = new HashMap<>();

    public static synchronized Gson getGson() {
        buildGson();
        return gson;
    }

    private static void buildGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            registerAdapters(builder);
            DateTypeAdapter dateTypeAdapter = DateTypeAdapter.getInstance();
            // setLenient makes the parser accept loosely formed JSON, such as unquoted names.
            gson = builder
                    .registerTypeAdapter(Date.class, dateTypeAdapter)
                    .registerTypeAdapter(Timestamp.class, dateTypeAdapter)
                    .registerTypeAdapter(java.sql.Date.class, dateTypeAdapter)
                    .registerTypeAdapterFactory(NumberTypeAdapterFactory.newFactory())
                    .setLenient()
                    .create();
        }

    }

    private static void registerAdapters(GsonBuilder builder) {

        for (Map.Entry<Class<?>, Object> entry : adapters.entrySet()) {
            builder.registerTypeAdapter(entry.getKey(), entry.getValue());
        }

    }

    /**
     * The first registration for a class wins; a later one for the same class is ignored rather
     * than replacing it.
     */
    public static void registerAdapter(Class<?> type, Object adapter) {
        if (!adapters.containsKey(type)) {
            adapters.put(type, adapter);
        }
    }
}
