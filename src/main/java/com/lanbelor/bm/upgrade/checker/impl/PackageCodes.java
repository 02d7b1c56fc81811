/*
 * Holds a fixed lookup from package name to numeric code, filled once when the class loads.
 */
package com.lanbelor.bm.upgrade.checker.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * 包名与编号映射
 */
public class PackageCodes {

    private static final Map<String, Integer> codeMap = new HashMap<>();

    static {
        codeMap.put("com.example.beautifulmumu", 0);
        codeMap.put("com.chaowen.yixin", 1);
    }

    public static int getCode(String packageName) {
        if (codeMap.containsKey(packageName)) {
            return codeMap.get(packageName);
        } else {
            // Unknown or null package names yield -1 instead of throwing.
            return -1;
        }
    }

}
