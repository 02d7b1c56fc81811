/*
 * A HashMap whose toString renders its entries as a JSON object through Gson.
 */
package com.bm.lib.common.android.common.functional;

import com.google.gson.Gson;

import java.util.HashMap;

public class JsonMap<K, V> extends HashMap<K, V> {


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
