package com.lanbelor.pay.impl.alipay;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the text PayTask.pay answers: {@code resultStatus={9000};memo={...};result={...}}. The map holds
 * those three parts, and also each {@code key="value"} pair of the result part separated by '&'
 * (e.g. {@code success="true"}), so AlipayPayment can read "success" from it.
 */
public class Result {

    private final Map<String, String> resultMap = new HashMap<>();

    public Result(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            resultMap.put(key, unwrap(part.substring(eq + 1).trim(), '{', '}'));
        }
        String result = resultMap.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && !resultMap.containsKey(pair.substring(0, eq))) {
                    resultMap.put(pair.substring(0, eq), unwrap(pair.substring(eq + 1), '"', '"'));
                }
            }
        }
    }

    private static String unwrap(String value, char open, char close) {
        if (value.length() >= 2 && value.charAt(0) == open && value.charAt(value.length() - 1) == close) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public Map<String, String> getResultMap() {
        return resultMap;
    }

    public String getResultStatus() {
        return resultMap.get("resultStatus");
    }

    public String getMemo() {
        return resultMap.get("memo");
    }

    public String getResult() {
        return resultMap.get("result");
    }
}
