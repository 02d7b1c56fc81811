package com.lanbelor.bm.presentation.view.components.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only the characters an order number is made of (letters, digits and '-'), so blanks and
 * separators around a number from the server are not shown.
 */
public class OrderNoFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean valid = Character.isLetterOrDigit(c) || c == '-';
            if (!valid && kept == null) {
                kept = new StringBuilder().append(source, start, i);
            } else if (valid && kept != null) {
                kept.append(c);
            }
        }
        return kept == null ? null : kept.toString();
    }
}
