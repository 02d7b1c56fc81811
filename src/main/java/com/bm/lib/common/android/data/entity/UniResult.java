package com.bm.lib.common.android.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 统一结果: the envelope every rpc/web call answers with. code 1 means success; message is the
 * server's text; data is the list of results (JsonResultParser wraps a single object into a list;
 * {@link UniResultSingleData} holds one object); extra carries what the server sends beside data
 * (e.g. totals as a Map).
 */
public class UniResult<T> implements Serializable {
    public int code;
    public String message;
    public List<T> data;
    public Object extra;

    public UniResult() {
    }

    public UniResult(List<T> data) {
        this.data = data;
    }

    public UniResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public UniResult(int code, String message, List<T> data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    /**
     * The server's message of the result, or the fallback when the result or its message is blank.
     */
    public static String parseMessage(UniResult<?> result, String fallback) {
        if (result == null || result.message == null || result.message.trim().length() == 0) {
            return fallback;
        }
        return result.message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getData() {
        return data;
    }
}
