/*
 * Input filter that keeps a numeric field at or below maxValue. For inserts it rebuilds the text
 * the edit would produce, parses it with 0.0 passed as the fallback, and rejects the insert when
 * the number is too big. For deletions it steps in only when a dot is removed, since that shifts
 * digits left and can grow the value.
 */
package com.bm.lib.common.android.presentation.ui.components.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.bm.lib.common.android.common.file.CommonUtils;

public class DecimalRangeFilter implements InputFilter {

    public static DecimalRangeFilter create(double maxDecimalValue) {
        return new DecimalRangeFilter(maxDecimalValue);
    }

    private final double maxValue;

    private DecimalRangeFilter(double maxValue) {
        this.maxValue = maxValue;
    }

    // dest为删除了新插入的字符后的字符串
    @Override
    public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest, int dstart, int dend) {
        CharSequence result = null;
        String destStr = dest.toString();
        if (TextUtils.isEmpty(source)) { // delete
            String deletedStr = destStr.substring(dstart, dend);
            if (CommonUtils.isNotBlank(deletedStr) && deletedStr.contains(".")) { // 只有删除小数点才出现这种情况
                String newStr = destStr.substring(0, dstart) + destStr.substring(dend);
                double newNum = CommonUtils.callLoggedOr(() -> Double.valueOf(newStr), Double.valueOf(0.0));
                if (maxValue < newNum) {
                    // Returning the deleted text keeps it in place; with maxValue 100, deleting
                    // the dot from "12.5" would give 125, so the dot stays.
                    result = deletedStr;
                }
            }
        } else {
            String newStr;
            if (CommonUtils.isNotBlank(destStr)) {
                String insertStr = source.toString();
                newStr = destStr.substring(0, dstart) + insertStr.substring(sstart, send) + destStr.substring(dend);
            } else {
                newStr = source.toString();
            }
            double newNum = CommonUtils.callLoggedOr(() -> Double.valueOf(newStr), Double.valueOf(0.0));
            if (maxValue < newNum) {
                // An empty result drops the whole insertion and leaves the field as it was.
                result = "";
            }
        }

        return result;
    }
}
