/*
 * Shows a FortuneAdTextual's append text inside this TextView. The placeholder in that text is
 * replaced by the textual's replace string, and that string becomes an underlined, clickable span.
 * A tap on the span passes the widget's context to the textual's click action.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.calendar.bean.FortuneAdTextual;

/**
 * 运势首页  自定义textView
 */
public class FortuneTextualView extends TextView {

    public FortuneTextualView(Context context) {
        super(context);
    }

    public FortuneTextualView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FortuneTextualView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置文案以及对应点击效果
     */
    public void bindTextual(FortuneAdTextual textual) {
        if (textual == null) {
            // A null textual hides the view and leaves its old text unchanged.
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        //将文案中的占位符替换为可点击的文字
        if (textual != null && textual.getAppend() != null) {
            String append = textual.getAppend();
            if (append.indexOf("##HOLDER##") != -1) {
                // The builder is empty here, so the span starts at the placeholder's index.
                // Example: for "Go ##HOLDER## now" with replace "here", the index is 3, the text
                // becomes "Go here now" and the span covers 3..7. replace substitutes every
                // occurrence, but only the first one gets the span.
                int spanStart = spannableStringBuilder.length() + append.indexOf("##HOLDER##");
                append = append.replace("##HOLDER##", textual.getReplace());
                spannableStringBuilder.append(append);
                int spanEnd = spanStart + textual.getReplace().length();
                spannableStringBuilder.setSpan(new TextualClickableSpan(textual), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(append);
            }
        }
        setText(spannableStringBuilder);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
        // would not respond.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    class TextualClickableSpan extends ClickableSpan {
        private FortuneAdTextual textual;

        TextualClickableSpan(FortuneAdTextual textual) {
            this.textual = textual;
        }

        /**
         * 文字点击事件回调
         *
         * @param widget 对应可点击控件
         */
        @Override
        public void onClick(@NonNull View widget) {
            if (textual != null && widget != null) {
                textual.dealWithClickAction(widget.getContext());
            }

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if (textual != null) {
                ds.setColor(textual.getColorWithString());
            }
            ds.setUnderlineText(true);
        }
    }
}
