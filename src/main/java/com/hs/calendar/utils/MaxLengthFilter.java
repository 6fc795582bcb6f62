package com.hs.calendar.utils;

import android.text.InputFilter;

/**
 * Limits the input to the given number of characters.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {

    public MaxLengthFilter(int max) {
        super(max);
    }
}
