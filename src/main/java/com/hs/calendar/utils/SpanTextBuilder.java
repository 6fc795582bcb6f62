/*
 * Appends text pieces to one SpannableStringBuilder and gives each piece its own spans, which
 * cover only that piece's characters. The other append and add names forward to the five-argument
 * append with a fixed size, colour or style.
 */
package com.hs.calendar.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds text from parts, each with its own size (sp), colour and style.
 */
public class SpanTextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpanTextBuilder append(CharSequence text, int sizeSp, String color, boolean bold, boolean italic) {
        // Null or empty text adds nothing and sets no spans.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        if (sizeSp > 0) {
            // The true flag makes sizeSp count as density-independent pixels, and a size of zero
            // or less sets no size span. EXCLUSIVE_EXCLUSIVE keeps each span from growing over
            // text appended later.
            builder.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for text it cannot read.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // BOLD and ITALIC are separate bits, so both flags give BOLD_ITALIC and neither flag gives
        // no style span.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        if (style != 0) {
            builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanTextBuilder append(CharSequence text, int sizeSp, String color) {
        return append(text, sizeSp, color, false, false);
    }

    public SpanTextBuilder appendStyled(CharSequence text, int sizeSp, String color, boolean bold, boolean italic) {
        return append(text, sizeSp, color, bold, italic);
    }

    public SpanTextBuilder addText(CharSequence text, int sizeSp, String color) {
        return append(text, sizeSp, color);
    }

    public SpanTextBuilder addStyledText(CharSequence text, int sizeSp, String color, boolean bold, boolean italic) {
        return append(text, sizeSp, color, bold, italic);
    }

    public SpanTextBuilder appendTitle(CharSequence text, int sizeSp, String color) {
        return append(text, sizeSp, color, true, false);
    }

    public SpanTextBuilder appendLabel(CharSequence text, int sizeSp, String color) {
        return append(text, sizeSp, color);
    }

    public SpanTextBuilder append(CharSequence text) {
        return append(text, 0, null);
    }

    public SpanTextBuilder appendColored(CharSequence text, String color) {
        return append(text, 0, color);
    }

    public SpannableStringBuilder build() {
        // The live builder is returned, not a copy, so later appends also change text that was
        // already handed out.
        return builder;
    }
}
