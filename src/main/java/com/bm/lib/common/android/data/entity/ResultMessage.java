package com.bm.lib.common.android.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The older JSON result envelope: {"success":..,"msg":..,"attributes":..,"objs":[..]}
 * (see JsonResultParser.parseResultMessage, which wraps a single objs value into a list).
 */
public class ResultMessage<T> implements Serializable {
    private boolean success;
    private String msg;
    private Object attributes;
    private List<T> objs;

    public ResultMessage() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
