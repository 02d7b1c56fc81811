package com.bm.lib.common.android.presentation.ui.components.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DecimalDigitsFilter implements InputFilter {

    public static DecimalDigitsFilter create(int maxDecimalDigits) {
        return new DecimalDigitsFilter(maxDecimalDigits);
    }

    private final int maxDecimalDigits;

    private DecimalDigitsFilter(int maxDecimalDigits) {
        this.maxDecimalDigits = maxDecimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // null keeps source unchanged.
        CharSequence result = null;
        if (!TextUtils.isEmpty(source)) {
            String destStr = dest.toString();
            String sourceStr = source.toString();
            String[] elems = destStr.split("[.]", -1);
            // Trims only when the input goes after a dot in dest and source brings no dot of its
            // own.
            if (elems.length > 1 && !sourceStr.contains(".") && dstart > destStr.indexOf('.')) {
                int decimalDigits = elems[1].length() - (dend - dstart);
                // Example: with maxDecimalDigits 2, dest "3.14" and one typed char, this is
                // 2 + 1 - 2 = 1, so one char is cut from the end of source.
                int overflowLen = decimalDigits + (end - start) - maxDecimalDigits;
                if (overflowLen > 0) {
                    result = source.subSequence(start, Math.max(start, end - overflowLen));
                }
            }
        }
        return result;
    }
}
