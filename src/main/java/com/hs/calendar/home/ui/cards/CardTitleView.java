/*
 * A card header view that inflates a layout holding a title, an extra text, a "more" view, two
 * corner images and a background image. Its style comes from attribute 0 of the CardTitleView
 * styleable and defaults to TITLE_STYLE_CORNER. TITLE_STYLE_BACKGROUND shows the corner images and
 * hides the background image, and TITLE_STYLE_CORNER does the reverse. bindCard shows the extra
 * text only for card type 5, then sets the texts. In TITLE_STYLE_CORNER with a non-empty URL, it
 * loads the image into the background view with Glide and hides that view if the load fails.
 */
package com.hs.calendar.home.ui.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.http.entity.card.CardCommon;

public class CardTitleView extends FrameLayout {
    public static final int TITLE_STYLE_BACKGROUND = 1;
    public static final int TITLE_STYLE_CORNER = 2;

    private int titleStyle;
    private ImageView leftCornerIcon;
    private ImageView rightCornerIcon;
    //title背景
    private ImageView titleBackgroundIcon;
    private TextView titleView;
    private TextView extraView;
    private TextView moreView;


    public CardTitleView(Context context) {
        this(context, null);
    }

    public CardTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardTitleView);
        // The TypedArray is recycled right after the single read so it can be reused.
        titleStyle = a.getInt(0, TITLE_STYLE_CORNER);
        a.recycle();

        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, com.hs.calendar.R.layout.card_common_title_view, this);
        leftCornerIcon = findViewById(R.id.left_corner_icon_iv);
        rightCornerIcon = findViewById(R.id.right_corner_icon_iv);
        titleBackgroundIcon = findViewById(R.id.title_background_iv);

        titleView = findViewById(R.id.card_title_title_view);
        extraView = findViewById(R.id.card_title_extra_view);
        moreView = findViewById(R.id.card_title_more_view);
        // Applied only after the children are found, because setTitleStyle sets their visibility.
        setTitleStyle(titleStyle);
    }

    public void bindCard(CardCommon card) {
        // A null card, or a layout without the background view, leaves the header unchanged.
        if (card == null || titleBackgroundIcon == null) {
            return;
        }
        // The description is still written into the extra view by setTitleTexts for every card
        // type; only its visibility depends on the type.
        if (card.getCardType() == 5) {
            extraView.setVisibility(VISIBLE);
        } else {
            extraView.setVisibility(GONE);
        }

        bindTitleWithImage(card.getCardTitle(), card.getCardDesc(), card.getMoreText(), card.getImgUrl());
    }

    public void bindTitleWithImage(String title, String desc, String more, String imgUrl) {
        setTitleTexts(title, desc, more);
        // In TITLE_STYLE_BACKGROUND, or with an empty URL, no load starts and the background view
        // keeps the visibility setTitleStyle gave it.
        if (titleStyle == TITLE_STYLE_CORNER && !TextUtils.isEmpty(imgUrl)) {
            try {
                titleBackgroundIcon.setVisibility(VISIBLE);
                // Glide.with(view) ties the request to the view's lifecycle. Returning false from
                // both callbacks lets Glide go on with its default handling of the target.
                Glide.with(titleBackgroundIcon).load(imgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (titleBackgroundIcon != null) {
                            titleBackgroundIcon.setVisibility(GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(titleBackgroundIcon);
            } catch (Exception e) {
            }
        }
    }

    public void setExtraText(String exText, Drawable background) {
        if (!TextUtils.isEmpty(exText)) {
            // The cast requires extraView to sit in a LinearLayout; width and height are set to
            // wrap and weight to 0 so it sizes to its text instead of sharing leftover space.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) extraView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = 0.0F;
            extraView.setLayoutParams(lp);
            extraView.setGravity(Gravity.CENTER);
            extraView.setTextSize(12);
            extraView.setTextColor(Color.parseColor(""));
            extraView.setText(exText);
            extraView.setBackground(background);
            extraView.setVisibility(VISIBLE);
        } else {
            extraView.setVisibility(GONE);
        }
    }

    /**
     * moreText is not used here. A null title or extra text keeps the current text, while an empty
     * string clears it.
     */
    public void setTitleTexts(String title, String exText, String moreText) {
        if (title != null) {
            titleView.setText(title);
        }
        if (exText != null) {
            extraView.setText(exText);
        }
    }

    /**
     * Only visibility changes; the text of the "more" view is never set here.
     */
    public void setMoreText(String moreText) {
        if (!TextUtils.isEmpty(moreText)) {
            moreView.setVisibility(VISIBLE);
        } else {
            moreView.setVisibility(GONE);
        }
    }

    /**
     * A null listener makes the view INVISIBLE, keeping its space, unlike setMoreText's GONE; any
     * earlier listener stays attached.
     */
    public void setOnMoreClickListener(OnClickListener onClickListener) {
        if (moreView != null) {
            if (onClickListener != null) {
                moreView.setVisibility(VISIBLE);
                moreView.setOnClickListener(onClickListener);
            } else {
                moreView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Changing the style neither starts nor clears an image load.
     */
    public void setTitleStyle(@IntRange(from = TITLE_STYLE_BACKGROUND, to = TITLE_STYLE_CORNER) int style) {
        titleStyle = style;
        if (titleStyle == TITLE_STYLE_BACKGROUND) {
            leftCornerIcon.setVisibility(VISIBLE);
            rightCornerIcon.setVisibility(VISIBLE);
            titleBackgroundIcon.setVisibility(GONE);
        } else {
            leftCornerIcon.setVisibility(GONE);
            rightCornerIcon.setVisibility(GONE);
            titleBackgroundIcon.setVisibility(VISIBLE);
        }
    }
}
