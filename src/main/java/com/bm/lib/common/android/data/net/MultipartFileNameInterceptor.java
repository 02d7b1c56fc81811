/*
 * Adds a filename parameter to the Content-Disposition header of each TypedFile part in a
 * MultipartBody, unless that header already contains one. The part's private body and headers
 * fields are read by reflection, and a rebuilt Headers is written back over headers in place. Each
 * part has its own try, so one failing part does not stop the others. The same Request then
 * proceeds.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.net.TypedFile;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 修复MultipartBody 缺陷
 * 原 Multipart Part
 * Content-Disposition: form-data; name="file"
 * 修复后 Multipart Part
 * Content-Disposition: form-data; name="file";filename="Example.jpg"
 */
class MultipartFileNameInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        RequestBody body = mRequest.body();
        //只对复合请求体进行操作
        if (body instanceof MultipartBody) {
            //取出所有的 part
            List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
            if (parts != null) {
                for (MultipartBody.Part part : parts) {
                    try {
                        RequestBody _body = getField(part, "body");
                        //如果是TypedFile
                        if (_body instanceof TypedFile) {
                            TypedFile file = CommonUtils.cast(_body);
                            Headers headers = getField(part, "headers");

                            // String.valueOf turns a missing header into the text "null", so
                            // contains cannot throw. Skipping headers that already have filename=
                            // means a second pass adds nothing.
                            if (headers != null && file != null && !String.valueOf(headers.get("Content-Disposition")).contains("filename=")) {
                                // Example: form-data; name="file" with fileName Example.jpg
                                // becomes form-data; name="file";filename="Example.jpg".
                                // CompressImageInterceptor, added to the client after this one,
                                // can later change that extension.
                                setField(part, "headers", headers.newBuilder().set("Content-Disposition", headers.get("Content-Disposition") + ";filename=\"" + file.fileName() + "\"").build());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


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
     * Returns null after printing any reflective failure, which makes intercept's instanceof check
     * skip the part.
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
