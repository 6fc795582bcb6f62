/*
 * Shows a list of strings as single-line, end-ellipsized TextViews inside a ViewFlipper, with in
 * and out animations loaded from resources in the constructor. Text color, pixel size and
 * alignment are read once from XML attributes and applied to each item view when it is created.
 * Each showBulletins call replaces all child views, and flipping between them is left to
 * ViewFlipper.
 */
package com.bellerio.view;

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

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ListUtils;

import java.util.List;

/**
 * 公告轮播条
 * 说明:
 * 1、可显示文字或html内容
 * 2、带切换动画
 * 3、只显示一行文字
 */
public class BulletinView extends ViewFlipper {

    /**
     * Values of the bulletin_text_align attribute; any value other than ALIGN_CENTER only centers
     * the text vertically.
     */
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_DEFAULT = 2;
    private int textColor;

    /**
     * Stored in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    private float textSize;
    private List<String> bulletinTexts;
    private int alignMode;

    public BulletinView(Context context) {
        this(context, null);
    }

    public BulletinView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BulletinView);
        textColor = typedArray.getColor(R.styleable.BulletinView_bulletin_text_color, Color.parseColor("#333333"));
        textSize = typedArray.getDimensionPixelSize(R.styleable.BulletinView_bulletin_text_size, DensityUtils.dpToPx(13.0F));
        alignMode = typedArray.getInt(R.styleable.BulletinView_bulletin_text_align, ALIGN_DEFAULT);
        typedArray.recycle();
        loadAnimations(context);
    }

    /**
     * Content is parsed as HTML; empty or null content leaves a blank line. A null typeface keeps
     * the default one.
     */
    private View createItemView(String content, Typeface typeface) {
        TextView itemView = new TextView(getContext());
        if (typeface != null) {
            itemView.setTypeface(typeface);
        }
        itemView.setSingleLine();
        if (!TextUtils.isEmpty(content)) {
            itemView.setText(Html.fromHtml(content));
        }
        itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemView.setTextColor(textColor);
        itemView.setEllipsize(TextUtils.TruncateAt.END);
        if (alignMode == ALIGN_CENTER) {
            itemView.setGravity(Gravity.CENTER);
        } else {
            itemView.setGravity(Gravity.CENTER_VERTICAL);
        }
        return itemView;
    }

    private void loadAnimations(Context context) {
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_bulletin_out));
    }

    /**
     * True when the last list passed to showBulletins had no entries.
     */
    public boolean isEmpty() {
        return ListUtils.sizeOf(bulletinTexts) <= 0;
    }

    public void showBulletins(List<String> srcText, Typeface typeface) {
        // A null list is ignored, and the current children stay. Otherwise the list is kept by
        // reference and every child is rebuilt from it.
        if (srcText == null) {
            return;
        }
        bulletinTexts = srcText;
        removeAllViews();
        for (String s : bulletinTexts) {
            // Each item fills the whole flipper, so only one line shows at a time.
            FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(createItemView(s, typeface), params);
        }

    }

    public void setBulletinText(List<String> contents) {
        showBulletins(contents, null);
    }
}
