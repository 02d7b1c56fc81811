/*
 * Collects items from a collection or a varargs array into a list, and toString renders them as a
 * JSON array through Gson. A null collection or null array adds nothing, so the result is [].
 */
package com.bm.lib.common.android.common.functional;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class JsonList {
    private List<Object> items = new ArrayList<>();


    public static <T> JsonList ofCollection(Collection<T> items) {
        return new JsonList().addAll(items);
    }


    public static <T> JsonList ofArray(T... items) {
        return new JsonList().addAll((items == null)
                ? null
                : Arrays.asList(items));
    }

    private JsonList addAll(Collection<?> items) {
        if (items != null)
            this.items.addAll(items);
        return this;
    }


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(items);
    }

}
