package com.bm.lib.common.android.data.entity;

import java.io.Serializable;

/**
 * 统一结果 with one object as data (the single-object variant of {@link UniResult}).
 */
public class UniResultSingleData<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    public UniResultSingleData() {
    }

    public UniResultSingleData(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
