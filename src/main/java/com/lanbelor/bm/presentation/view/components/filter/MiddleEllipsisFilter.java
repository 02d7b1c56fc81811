package com.lanbelor.bm.presentation.view.components.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Shortens a text longer than MAX_LENGTH characters by putting an ellipsis in its middle, keeping
 * the head and the tail (for example long order numbers). Shorter texts pass unchanged.
 */
public class MiddleEllipsisFilter implements InputFilter {

    private static final int MAX_LENGTH = 20;
    private static final String ELLIPSIS = "\u2026";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int length = end - start;
        if (dest.length() - (dend - dstart) + length <= MAX_LENGTH) {
            return null;
        }
        int keep = MAX_LENGTH - ELLIPSIS.length() - (dest.length() - (dend - dstart));
        if (keep <= 1) {
            return "";
        }
        int head = (keep + 1) / 2;
        int tail = keep - head;
        return new StringBuilder()
                .append(source, start, start + head)
                .append(ELLIPSIS)
                .append(source, end - tail, end)
                .toString();
    }
}
