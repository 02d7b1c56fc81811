/*
 * Appends a filename parameter to the Content-Disposition header of each TypedFile part, for
 * request bodies whose class name ends in MultipartRequestBody. It reads the body's partHeaders
 * and partBodies lists by reflection, builds a new header list in the same order, and writes that
 * list back over partHeaders. Any failure is printed, and the request then proceeds as it was.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.data.entity.net.TypedFile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 该类被废弃,欲使用,请完整测试
 */
@Deprecated
public class LegacyMultipartInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        RequestBody body = mRequest.body();
        // Matching on the simple class name treats any class with that suffix alike, as long as it
        // has the two fields.
        if (body != null && body.getClass().getSimpleName().endsWith("MultipartRequestBody")) {

            List<Headers> partHeaders = getField(body, "partHeaders");
            List<RequestBody> partBodies = getField(body, "partBodies");
            List<Headers> newPartHedas = new ArrayList<>();
            // getField returns null on any reflective failure, which skips the rewrite.
            if (partHeaders != null && partBodies != null) {
                try {
                    // The loop treats the lists as parallel. If partHeaders is shorter, get throws
                    // before setField runs, the catch prints the error, and nothing is written
                    // back.
                    int size = partBodies.size();
                    for (int i = 0; i < size; i++) {
                        RequestBody part = partBodies.get(i);
                        Headers headers = partHeaders.get(i);
                        if (part instanceof TypedFile) {
                            // Example: form-data; name="file" becomes form-data;
                            // name="file";filename="a.jpg". The text is appended whether or not
                            // filename= is already present.
                            headers = headers.newBuilder().set("Content-Disposition", headers.get("Content-Disposition") + ";filename=\"" + ((TypedFile) part).fileName() + "\"").build();
                        }
                        newPartHedas.add(headers);
                    }
                    // Every header is copied, including those of non-file parts, so the new list
                    // keeps the size and order of partBodies.
                    setField(body, "partHeaders", newPartHedas);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        return chain.proceed(mRequest);
    }


    /**
     * Tries to clear FINAL first; its result is ignored, and any failure goes only to printStackTrace.
     */
    private void setField(Object object, String fieldName, Object value) {

        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            removeFinalModifier(field);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 清除 artField 所指对象的 accessFlags 中的 final 标志
     */
    private void removeArtFinalFlag(Field field) {
        try {
            Field artField = Field.class.getDeclaredField("artField");
            artField.setAccessible(true);
            Object arField = artField.get(field);
            Field f = arField.getClass().getDeclaredField("accessFlags");
            f.setAccessible(true);
            int accessFlags = (int) f.get(arField);
            f.set(arField, accessFlags & ~Modifier.FINAL);
        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Returns true once FINAL is cleared in the Field's modifiers, and false when Field has no
     * modifiers field.
     */
    private boolean removeFinalModifier(Field field) {

        boolean result = false;
        try {
            Field f = Field.class.getDeclaredField("modifiers");
            f.setAccessible(true);
            f.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }


    /**
     * Returns null after printing any reflective failure. The unchecked cast only fails where the
     * caller assigns the result.
     */
    private <T> T getField(Object object, String fieldName) {

        T newValue = null;
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            newValue = (T) field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newValue;

    }


}
