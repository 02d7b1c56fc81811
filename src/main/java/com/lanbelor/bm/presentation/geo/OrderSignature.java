/*
 * Wraps an order id in a one-entry map keyed orderid and serializes it to a JSON string through
 * the shared helper.
 */
package com.lanbelor.bm.presentation.geo;

import com.bm.lib.common.android.presentation.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderSignature {

    public static String signParams(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);
        return AppUtils.toJson2(map);

    }
}
