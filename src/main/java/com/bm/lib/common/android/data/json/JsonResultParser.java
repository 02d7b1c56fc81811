/*
 * Turns server JSON strings into typed results with Gson, using Type objects that a subclass
 * supplies for the entity, list, ResultMessage and UniResult forms. parseResultMessage and
 * parseUniResult first screen out text that is not a JSON object and return a failure result with
 * a fixed message. Before Gson sees the data, they rewrite a single-object payload field into a
 * one-element array. Exceptions thrown inside each method's try block are printed and swallowed,
 * leaving a null result that callers must treat as an error.
 */
package com.bm.lib.common.android.data.json;

import com.bm.lib.common.android.common.Debugger;
import com.bm.lib.common.android.common.file.CommonUtils;
import com.bm.lib.common.android.data.entity.ResultMessage;
import com.bm.lib.common.android.data.entity.UniResult;
import com.bm.lib.common.android.presentation.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 结果集解析器<br>
 */
public abstract class JsonResultParser<T> {
    /**
     * Type handed to Gson by parseObject; the other three go to parseList, parseResultMessage and
     * parseUniResult respectively.
     */
    protected abstract Type getEntityType();

    public abstract Type getUniResultType();

    public abstract Type getResultMessageType();

    public abstract Type getListType();

    public JsonResultParser() {
    }

    /**
     * Returns null when the input equals the fixed connection-error text or when Gson throws; the
     * exception goes to printStackTrace and is not rethrown.
     */
    public ArrayList<T> parseList(String jsondata) {
        ArrayList<T> result = null;

        if ("服务器连接错误，请稍候重试".equals(jsondata))
            return null;
        try {
            result = AppUtils.getGson().fromJson(jsondata, getListType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 
     * @param jsondata
     * @param parse
     *            传true时直接解析jsondata；不传或传false时先取出其中的listUserInfo字段{'listUserInfo':[{...}]}再解析
     * @return 解析结果，出错时为null
     */
    public T parseObject(String jsondata, Boolean... parse) {
        // Only parse[0] is read; any further values are ignored.
        boolean needParse = false;
        if (parse != null && parse.length > 0) {
            needParse = parse[0].booleanValue();
        }
        T result = null;
        try {
            String s = jsondata;
            if (!needParse) {
                JSONObject respObject = new JSONObject(jsondata);
                // getString returns the field's JSON text, so an object or array value reaches
                // Gson as a string; a missing field throws and the result stays null.
                s = respObject.getString("listUserInfo");
            }
            result = AppUtils.getGson().fromJson(s, getEntityType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public ResultMessage<T> parseResultMessage(String jsondata) {
        if (CommonUtils.isBlank(jsondata)) {
            return null;
        }
        // Removes real newline characters before the brace check.
        jsondata = jsondata.replace("\n", "");

        Debugger.printSimpleLog("json:" + jsondata);
        Debugger.printSimpleLog("json.startWith({):" + jsondata.startsWith("{"));
        Debugger.printSimpleLog("" + jsondata.codePointAt(0));
        Debugger.printSimpleLog("" + "{".codePointAt(0));
        Debugger.printSimpleLog("" + "｛".codePointAt(0));

        // Text that does not start with '{' never reaches Gson. It yields success false with 操作失败,
        // replaced by the connection-error text when the input equals it, or by 服务器内容错误 when it
        // starts with '<'.
        if (!jsondata.startsWith("{")) {
            ResultMessage<T> result = new ResultMessage<T>();
            result.setSuccess(false);
            result.setMsg("操作失败");
            if ("服务器连接错误，请稍候重试".equals(jsondata))
                result.setMsg("服务器连接错误，请稍候重试");
            if (jsondata.startsWith("<"))
                result.setMsg("服务器内容错误");
            return result;
        }

        ResultMessage<T> result = null;
        try {
            JSONObject jsonObject = new JSONObject(jsondata);

            // Makes sure Gson always sees objs as an array. Example:
            // {'success':true,'msg':'ok','objs':{'id':1}} becomes
            // {'success':true,'msg':'ok','objs':[{'id':1}]}. Only success, msg, attributes and
            // objs are copied, so other top-level keys are dropped.
            if (jsonObject.has("objs")) {
                String objs = jsonObject.getString("objs");
                if (objs != null && !objs.startsWith("[")) {
                    objs = "[" + objs + "]";
                    StringBuffer jsonSb = new StringBuffer();
                    jsonSb.append("{");
                    if (jsonObject.has("success")) {
                        jsonSb.append("\"success\":");
                        jsonSb.append(jsonObject.getBoolean("success") + ",");
                    }
                    if (jsonObject.has("msg")) {
                        jsonSb.append("\"msg\":");
                        // quote re-escapes msg so that quotes or backslashes in it keep the
                        // rebuilt text valid JSON.
                        jsonSb.append(JSONObject.quote(jsonObject.getString("msg")) + ",");
                    }
                    if (jsonObject.has("attributes")) {
                        jsonSb.append("\"attributes\":");
                        // attributes is copied as raw JSON text, so an object value stays an
                        // object.
                        jsonSb.append(jsonObject.getString("attributes") + ",");
                    }
                    jsonSb.append("\"objs\":").append(objs).append("}");
                    jsondata = jsonSb.toString();
                }
            }
            result = AppUtils.getGson().fromJson(jsondata, getResultMessageType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public UniResult<T> parseUniResult(String jsondata) {
        if (CommonUtils.isBlank(jsondata)) {
            return null;
        }
        UniResult<T> result = null;
        // Removes the two-character sequence backslash-n, not real newlines, then trims
        // surrounding whitespace before the brace check.
        jsondata = jsondata.replace("\\n", "");
        jsondata = jsondata.trim();

        Debugger.printSimpleLog("json:" + jsondata);
        Debugger.printSimpleLog("json.startWith({):" + jsondata.startsWith("{"));
        Debugger.printSimpleLog("json.codePointAt(0):" + jsondata.codePointAt(0));
        Debugger.printSimpleLog("{编码:" + "{".codePointAt(0));

        // Same screening as parseResultMessage, but failure is marked by code -1.
        if (!jsondata.startsWith("{")) {
            result = new UniResult<T>();
            result.setCode(-1);
            result.setMessage("操作失败");
            if ("服务器连接错误，请稍候重试".equals(jsondata))
                result.setMessage("服务器连接错误，请稍候重试");
            if (jsondata.startsWith("<"))
                result.setMessage("服务器内容错误");
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsondata);

            // A non-array data value is wrapped. Example:
            // {'code':0,'message':'ok','data':{'id':1}} becomes
            // {'code':0,'message':'ok','data':[{'id':1}]}. Only code, message and data survive the
            // rewrite.
            if (jsonObject.has("data")) {
                String objs = jsonObject.getString("data");
                if (objs != null && !objs.startsWith("[")) {
                    // Blank data is inserted as JSON null.
                    if (!CommonUtils.isBlank(objs)) {
                        objs = "[" + objs + "]";
                    } else {
                        objs = "null";
                    }
                    StringBuffer jsonSb = new StringBuffer();
                    jsonSb.append("{");
                    if (jsonObject.has("code")) {
                        jsonSb.append("\"code\":");
                        // getInt throws when code cannot be read as a number; the catch then
                        // leaves the result null.
                        jsonSb.append(jsonObject.getInt("code") + ",");
                    }
                    if (jsonObject.has("message")) {
                        jsonSb.append("\"message\":");
                        jsonSb.append(JSONObject.quote(jsonObject.getString("message")) + ",");
                    }

                    jsonSb.append("\"data\":").append(objs).append("}");
                    jsondata = jsonSb.toString();
                }
            }
            result = AppUtils.getGson().fromJson(jsondata, getUniResultType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
