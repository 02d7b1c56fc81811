/*
 * Input filter that caps text length, counting each CJK ideograph as two units and every other
 * char as one. filter builds the text that would result from the edit and measures it with
 * measureLength. Over the limit, the whole insertion is dropped; otherwise it is accepted
 * unchanged.
 */
package com.bm.lib.common.android.presentation.ui.components.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态输入计数尺（输入框限定中文字符长度）
 */

public class ChineseLengthFilter implements InputFilter {

    public static ChineseLengthFilter create(int maxChineseLength) {
        return new ChineseLengthFilter(maxChineseLength);
    }

    private final int maxLength;

    private ChineseLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    // 新字符串的长度根据最大化的情况考虑，若大于限制的长度，则返回空的字符串
    // 而终止输入的计算公式为每增加一个中文输入都被认为多输入了一个字符，则输入的最大长度能容纳的中文个数就会大于最终给定的长度
    @Override
    public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {
        CharSequence result = source;
        // An empty source is a deletion, and it is returned as is, so it always goes through.
        if (!TextUtils.isEmpty(source)) {
            String destStr = dest.toString();
            String sourceStr = source.toString();
            String newStr = (((destStr.substring(0, dstart)).concat(sourceStr.substring(sstart, send))).concat(destStr.substring(dend)));
            int newLength = measureLength(newStr);
            // Example with maxLength 4: dest "ab中" measures 4, so typing "c" gives 5 and the
            // returned "" rejects it.
            if (newLength > maxLength) {
                result = "";
            } else {
                result = null;
            }
        }
        return result;
    }

    private int measureLength(String text) {
        int length = text.length();
        Matcher ma = pattern.matcher(text);
        while (ma.find()) {
            // groupCount is 0 for this pattern with no groups, so this loop adds exactly one per
            // matched ideograph.
            for (int i = 0; i <= ma.groupCount(); i++) {
                length++;
            }
        }
        return length;
    }

    private static final String CHINESE_PATTERN = "[\\u4e00-\\u9fa5]";
    private static final Pattern pattern = Pattern.compile(CHINESE_PATTERN);
}
