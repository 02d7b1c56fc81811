/*
 * Logs each outgoing request with its headers and, in debug mode, also logs the response body when
 * it is text or JSON. Reading the body consumes it, so the response is rebuilt around a new body
 * with the same content and media type before it is returned.
 */
package com.bm.lib.common.android.data.net;

import android.util.Log;

import com.bm.lib.common.android.common.Debugger;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class DebugInterceptor implements Interceptor {
    private final static String TAG = "DebugInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        String by = mRequest.toString();
        Headers headers = mRequest.headers();
        Debugger.printLog(TAG, "Debug Request:" + by + ", headers:" + headers, Log.ERROR);
        Response mResponse = chain.proceed(mRequest);
        if (Debugger.isDebugMode()) {
            try {
                Response.Builder builder = mResponse.newBuilder();
                ResponseBody body = mResponse.body();
                MediaType type = body.contentType();
                if (isTextual(type)) {
                    // string() reads the whole body into memory and closes it, so the original
                    // body cannot be read again downstream.
                    String content = body.string();
                    Debugger.printLog(TAG, "Debug Response: by:" + by + ", headers:" + headers + ",contentType:" + type + ", content:" + content, Log.ERROR);
                    mResponse = builder.body(ResponseBody.create(type, content)).build();
                }
            } catch (IOException e) {
                // I/O errors are rethrown so the call fails as it would without logging. Other
                // exceptions, such as a null body, are printed, and the unmodified response is
                // returned.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mResponse;

    }


    /**
     * text/html, application/json and application/json; charset=utf-8 count as textual; image/png
     * and a null type do not.
     */
    private boolean isTextual(MediaType type) {
        if (type == null) return false;
        return type.type().equalsIgnoreCase("text") || isJson(type);
    }

    private boolean isJson(MediaType type) {

        return type.type().equalsIgnoreCase("application")
                && type.subtype().equalsIgnoreCase("json");
    }
}
