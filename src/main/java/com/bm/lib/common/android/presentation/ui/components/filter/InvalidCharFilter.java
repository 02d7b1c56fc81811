package com.bm.lib.common.android.presentation.ui.components.filter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.bm.lib.common.android.common.file.CommonUtils;

/**
 * 无效字符过滤器
 */

public class InvalidCharFilter implements InputFilter {


    public static InvalidCharFilter create(){
        return new InvalidCharFilter();
    }

    private InvalidCharFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Blank source is returned unchanged.
        if (!CommonUtils.isBlank(source.toString())) {
            StringBuffer buffer = new StringBuffer();
            for (int i = start; i < end; i++) {
                char codePoint = source.charAt(i);
                if (!isInvalidXmlChar(codePoint)) {
                    buffer.append(codePoint);
                } else {
                    // Surrogate chars fall outside the accepted ranges. For a high surrogate this
                    // skip also drops the next char, so a surrogate pair is removed whole. Tab, LF,
                    // CR and 0x0 are kept. Other chars below 0x20, and 0xFFFE and 0xFFFF, are dropped.
                    if (Character.isHighSurrogate(codePoint)) {
                        i++;
                    }
                }
            }
            // Keeps the spans of styled input by copying them onto the filtered text when no chars were removed.
            if (source instanceof Spanned && buffer.length() == end - start) {
                SpannableString sp = new SpannableString(buffer);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                return sp;
            } else {
                return buffer;
            }

        }
        return source;
    }

    private boolean isInvalidXmlChar(char c) {
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF));
    }
}
