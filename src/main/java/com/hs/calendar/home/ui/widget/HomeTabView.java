/*
 * A bottom-bar tab view that inflates a title, a corner image, a corner text and a status text
 * into a vertical layout, and recomputes what they show whenever setSelected runs. The title,
 * corner text and corner image setters only store values, so a caller sets them and then calls
 * setSelected for them to appear. freeze stops later corner text updates. setPrayStatusText shows
 * its text at once, with a color and bottom margin that match the current selection.
 */
package com.hs.calendar.home.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

public class HomeTabView extends LinearLayout {

    private TextView titleText;
    private ImageView signImage;
    private TextView signText;
    private TextView prayStatusText;
    private String tabTitle;
    private int tabIndicator = -1;
    private String cornerStr;
    /**
     * Drawable resource id for the corner image, where -1 means none; updateSignImage keeps the
     * image hidden while it is -1, and otherwise shows it only on a selected tab.
     */
    private int cornerImage = -1;
    private Typeface typeface;
    /**
     * Set by freeze and never cleared; while true, updateCornerStr leaves the corner text exactly
     * as it is.
     */
    private boolean frozen;

    public HomeTabView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // If the asset font fails to load, the error is only printed and typeface stays null, and
        // that null is still passed to the title below.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansong_bold.otf");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // Inflates into this view itself, so the findViewById calls that follow resolve this
        // layout's children.
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this);
        titleText = findViewById(R.id.home_tab_view_text);
        signImage = findViewById(R.id.home_tab_view_sign_img);
        signText = findViewById(R.id.home_tab_view_sign_text);
        prayStatusText = findViewById(R.id.home_tab_view_pray_status_text);
        titleText.setTypeface(typeface);
    }


    private void updateSignImage(boolean selected) {
        if (!selected || cornerImage == -1) {
            signImage.setVisibility(View.GONE);
        } else {
            signImage.setVisibility(View.VISIBLE);
        }
    }

    private void updateCornerStr(boolean selected) {
        if (frozen) {
            return;
        }
        if (TextUtils.isEmpty(cornerStr)) {
            signText.setVisibility(View.GONE);
        } else {
            // Only short corner texts appear, and only on unselected tabs: a 3-character text
            // shows while unselected and hides when selected, while a 5-character text is always
            // hidden.
            if(cornerStr.length() <= 3){
                if(selected){
                    signText.setVisibility(View.GONE);
                }else{
                    signText.setVisibility(View.VISIBLE);
                    signText.setText(cornerStr);
                }
            }else{
                signText.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitle(boolean selected) {
        if (titleText != null) {
            // A null or empty title keeps whatever text the label already has; the selected flag
            // is still passed on so state-based styling follows the tab.
            if (!TextUtils.isEmpty(tabTitle)) {
                titleText.setText(tabTitle);
            }
            titleText.setSelected(selected);
        }
    }

    public void freeze() {
        frozen = true;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateTitle(selected);
        updateCornerStr(selected);
        updateSignImage(selected);
        // Margins change only after setPrayStatusText has made the status text visible: bottom
        // margin 0 when selected and -4dp otherwise, the same rule setPrayStatusText applies.
        if(prayStatusText.getVisibility() == View.VISIBLE){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) prayStatusText.getLayoutParams();
            if(selected){
                lp.setMargins(lp.leftMargin, lp.topMargin,lp.rightMargin,0);
            }else{
                lp.setMargins(lp.leftMargin, lp.topMargin,lp.rightMargin, DisplayUtils.dpToPx(-4.0f));
            }
        }
    }

    public int getTabIndicator() {
        return tabIndicator;
    }

    public void setTabIndicator(int tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setCornerStr(String cornerStr) {
        this.cornerStr = cornerStr;
    }

    /**
     * The image resource is set at once, but its visibility only changes at the next setSelected
     * call.
     */
    public void setCornerImage(int imageId) {
        this.cornerImage = imageId;
        this.signImage.setImageResource(imageId);
    }

    public void setPrayStatusText(CharSequence prayText) {
        // No code here hides the status text again once it has been shown.
        prayStatusText.setVisibility(View.VISIBLE);
        // An exact match on this one status string picks the first color; any other text,
        // including null, gets the second.
        if("福佑中".equals(prayText)){
            prayStatusText.setTextColor(Color.parseColor("#e04f4c"));
        }else{
            prayStatusText.setTextColor(Color.parseColor("#bf531b"));
        }
        prayStatusText.setText(prayText);
        // The cast needs the inflated layout to place the status text in a RelativeLayout; any
        // other kind of layout params would throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) prayStatusText.getLayoutParams();
        if(isSelected()){
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,0);
        }else{
            lp.setMargins(lp.leftMargin, lp.topMargin,lp.rightMargin, DisplayUtils.dpToPx(-4.0f));
        }
    }

    public CharSequence getPrayStatusText() {
        return prayStatusText.getText();
    }
}
