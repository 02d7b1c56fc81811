/*
 * Builds a cache key by salted-MD5 hashing a method's generic signature together with its
 * arguments serialized as JSON.
 */
package com.bm.lib.common.android.data.cache;

import com.bm.lib.common.android.common.file.Md5Util;
import com.google.gson.Gson;

import java.lang.reflect.Method;

public class CacheKey {

    public static String generateKey(Method method, Object... args) {
        return Md5Util.saltedMd5(method.toGenericString() + new Gson().toJson(args));
    }
}
