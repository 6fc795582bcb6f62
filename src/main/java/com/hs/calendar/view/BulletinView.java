/*
 * Shows a list of strings as a ViewFlipper with one single-line, ellipsized TextView per string,
 * using in and out animations loaded at construction. Text colour, size and alignment are read
 * once from styled attributes and applied to each child as it is built. showBulletins replaces all
 * children, and ViewFlipper handles moving between them.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hs.calendar.R;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.DisplayUtils;

import java.util.List;

public class BulletinView extends ViewFlipper {

    /**
     * Any align value other than ALIGN_CENTER, including this default, centres text vertically
     * only.
     */
    private static final int DEFAULT_ALIGN = 2;  // center vertical
    private static final int ALIGN_CENTER = 1;

    private int textColor;
    private float textSize;
    private List<String> bulletins;
    private int align;

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is colour, 1 is alignment and 2 is size. The defaults
        // are dark grey and 13dp converted to pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BulletinView);
        textColor = a.getColor(0, Color.parseColor("#333333"));
        textSize = a.getDimensionPixelSize(2, DisplayUtils.dp2px(13.0F));
        align = a.getInt(1, DEFAULT_ALIGN);
        a.recycle();
        applyAnimations(context);
    }

    private View createTextView(String text, Typeface typeface) {
        TextView tv = new TextView(getContext());
        if (typeface != null) {
            tv.setTypeface(typeface);
        }
        tv.setSingleLine();
        if (!TextUtils.isEmpty(text)) {
            // Text is parsed as HTML, so markup is rendered. An empty or null string leaves the
            // view blank.
            tv.setText(Html.fromHtml(text));
        }
        // textSize is already in pixels, so it is set in px units to avoid scaling it a second
        // time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setTextColor(textColor);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if (align != ALIGN_CENTER) {
            tv.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            tv.setGravity(Gravity.CENTER);
        }
        return tv;
    }

    private void applyAnimations(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_out));
    }

    public boolean isEmpty() {
        // Reports on the list last given to showBulletins.
        return ListUtils.sizeOf(bulletins) <= 0;
    }

    public void showBulletins(List<String> bulletins, Typeface typeface) {
        // A null list keeps the current children, while an empty list removes them all.
        if (bulletins == null) {
            return;
        }
        this.bulletins = bulletins;
        removeAllViews();
        for (String text : bulletins) {
            View textView = createTextView(text, typeface);
            addView(textView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Plain variant that keeps the TextView's default typeface.
     */
    public void setBulletinText(List<String> texts) {
        showBulletins(texts, null);
    }
}
