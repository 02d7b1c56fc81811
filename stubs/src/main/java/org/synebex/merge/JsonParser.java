// Stand-in for the plug-in SDK's network/merge library org.synebex.merge (not served by any registry).
package org.synebex.merge;

import com.google.gson.Gson;

/** Gson-backed JSON reader. */
public class JsonParser<T> {

    private static final Gson GSON = new Gson();

    public T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }
}
