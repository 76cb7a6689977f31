/*
 * Strips non-digits from each edit an EditText receives, and keeps any edit that is all digits
 * exactly as it came.
 */
package com.dalsavik.agent.commons;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only digits, so "1a2" becomes "12". Returning null accepts the typed text unchanged.
 */
public class NumberFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        // Equal lengths mean nothing was dropped. A deletion, where start equals end, also gives 0
        // == 0 and passes.
        if (builder.length() == end - start) {
            return null;
        }
        return builder.toString();
    }

}
