/*
 * Inflates a layout holding a description view and an ad view. The ad view uses
 * LinkMovementMethod, so a ClickableSpan such as AdClickableSpan in its text receives taps. A tap
 * on that span passes the widget's context to the span's FortuneAdTextual, and when drawn the span
 * takes its color from that textual and is always underlined.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.bean.FortuneAdTextual;

public class FortunePeriodView extends FrameLayout {

    private Context context;

    private TextView descView;
    private TextView adView;


    public FortunePeriodView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public FortunePeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public FortunePeriodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fortune_period_fortune_layout, this);
        descView = findViewById(R.id.fortune_period_desc);
        adView = findViewById(R.id.fortune_period_ad);
        // Without a movement method, spans in the ad text would be drawn but would not respond to
        // taps.
        adView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitleString(CharSequence charSequence){

    }



    /**
     * The span holds a textual; when that textual is null, a tap does nothing and the text keeps
     * its default color, but it is still underlined.
     */
    class AdClickableSpan extends ClickableSpan {
        private FortuneAdTextual textual;

        AdClickableSpan(FortuneAdTextual textual) {
            this.textual = textual;
        }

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
