/*
 * Before a multipart request is sent, replaces each part whose body is a TypedFile with the body
 * that AutoCompressImage.wrap returns. The swap is made by reflection on the part's private body
 * field. The wrap callback receives the new MIME type and suffix and rewrites that part's headers
 * the same way, so Content-Type and the filename extension match the new content. Reflective
 * failures are printed and swallowed, and the part then keeps its original body or headers.
 */
package com.bm.lib.common.android.data.net;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.net.AutoCompressImage;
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
 * 该拦截器,负责检查发送的请求中是否需要包装TypedFile来自动压缩图片
 */
public class CompressImageInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        RequestBody body = mRequest.body();
        // Only a MultipartBody is handled; any other body passes through untouched.
        if (body instanceof MultipartBody) {
            //取出所有的 part
            List<MultipartBody.Part> parts = ((MultipartBody) body).parts();
            if (parts != null) {
                for (MultipartBody.Part part : parts) {
                    // Part offers no setter, so its fields are read and written by name. If no
                    // field has that name, getField prints the error and returns null, and the
                    // part is skipped.
                    RequestBody _body = getField(part, "body");
                    //如果是TypedFile
                    if (_body instanceof TypedFile) {
                        setField(
                                part,
                                "body",
                                wrapFile(part, CommonUtils.cast(_body))
                        );
                    }
                }
            }

        }
        // The same Request is passed on because its parts were changed in place.
        return chain.proceed(mRequest);
    }

    private RequestBody wrapFile(MultipartBody.Part part, TypedFile file) {
        return AutoCompressImage.wrap(file,
                (newMimeBodType, newSuffix) -> {
                    try {
                        //获取Part的Heads
                        Headers headers = getField(part, "headers");
                        if (headers != null && file != null) {
                            //修改Part Head并设置回去
                            setField(part, "headers", headers.newBuilder().set(
                                    "Content-Disposition",
                                    buildFileName(headers, file, newSuffix))
                                    .set("Content-Type", newMimeBodType)
                                    .build());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
    }


    /**
     * Replaces the last filename= parameter with the original base name plus the new suffix, in
     * quotes. Example: for form-data; name="file"; filename="a.png" with suffix jpg, there is no
     * later semicolon, so the tail filename="a.png" becomes filename="a.jpg". A header without
     * filename= is returned unchanged, including null.
     */
    private String buildFileName(Headers headers, TypedFile file, String newSuffix) {
        String contentDisposition = headers.get("Content-Disposition");
        if (contentDisposition != null &&
                contentDisposition.contains("filename=")) {
            int start = contentDisposition.lastIndexOf("filename=");
            // Stopping at a later semicolon keeps any parameters that follow the filename;
            // otherwise the slice runs to the end.
            int end = contentDisposition.lastIndexOf(";") > start ? contentDisposition.lastIndexOf(";") : contentDisposition.length();
            String temp = contentDisposition.substring(start, end);
            String originName = file.fileName();
            String finalName = replaceExtension(originName, newSuffix);
            // String.replace swaps every occurrence of the extracted text, not only the one at
            // start.
            contentDisposition = contentDisposition.replace(temp, "filename=\"" + finalName + "\"");
        }
        return contentDisposition;
    }


    private String replaceExtension(String originName, String newSuffix) {
        // Keeps everything before the last dot, so photo.v2.png gives photo.v2. A name without a
        // dot makes lastIndexOf return -1, substring throws, and the callback's catch prints the
        // error.
        String temp = originName.substring(0, originName.lastIndexOf("."));
        return temp + normalizeExtension(newSuffix);
    }

    private String normalizeExtension(String newSuffix) {
        // A suffix with or without a leading dot is accepted: jpg and .jpg both give .jpg.
        if (!newSuffix.startsWith(".")) {
            newSuffix = "." + newSuffix;
        }
        return newSuffix;
    }

    /**
     * The result of removeFinalModifier is ignored; set is tried anyway, and any failure goes only
     * to printStackTrace.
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


    /**
     * Clears FINAL in the Field object's own modifiers so that set accepts a final field. Returns
     * false when Field has no modifiers field.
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
     * Returns null after printing any reflective failure. The unchecked cast only fails when the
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
