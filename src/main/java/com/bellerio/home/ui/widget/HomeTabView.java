/*
 * Renders one tab cell as a vertical, bottom-centred stack of a title, a corner image and a short
 * corner text, inflated from a layout. The setters for title, type and corner values only store
 * them, and setSelected is what redraws the cell. The corner image shows only while the tab is
 * selected, and the corner text only while it is not.
 */
package com.bellerio.home.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellerio.R;

public class HomeTabView extends LinearLayout {

    private TextView titleView;

    private ImageView cornerImageView;

    private TextView cornerTextView;

    private String tabTitle;

    private String cornerText;

    /**
     * Stays -1 until HomeTabLayout assigns the tab's type.
     */
    private int tabIndicator = -1;

    /**
     * Loaded from an asset font in initViews; it stays null if loading throws and is then passed
     * to the title as null.
     */
    private Typeface typeface;

    /**
     * -1 means no corner image was set.
     */
    private int cornerImageRes = -1;

    public HomeTabView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansong_bold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this);
        titleView = findViewById(R.id.home_tab_view_text);
        cornerImageView = findViewById(R.id.home_tab_view_sign_img);
        cornerTextView = findViewById(R.id.home_tab_view_sign_text);
        titleView.setTypeface(typeface);
    }

    private void updateCornerImage(boolean selected) {
        if (selected &&
                cornerImageRes != -1) {
            cornerImageView.setVisibility(VISIBLE);
        } else {
            cornerImageView.setVisibility(GONE);
        }
    }

    private void updateCornerText(boolean selected) {
        // Corner text of 1 to 3 characters appears only on an unselected tab; longer or empty text
        // is never shown.
        if (!TextUtils.isEmpty(cornerText) &&
                cornerText.length() <= 3 &&
                !selected) {
            cornerTextView.setVisibility(VISIBLE);
            cornerTextView.setText(cornerText);
        } else {
            cornerTextView.setVisibility(GONE);
        }
    }

    private void updateTitle(boolean selected) {
        if (titleView != null) {
            // An empty title leaves the previous text in place.
            if (!TextUtils.isEmpty(tabTitle)) {
                titleView.setText(tabTitle);
            }
            titleView.setSelected(selected);
        }
    }

    public int getTabIndicator() {
        return tabIndicator;
    }

    public void setCornerImage(int resId) {
        cornerImageRes = resId;
        cornerImageView.setImageResource(resId);
    }

    public void setCornerStr(String str) {
        // Stored only; its visibility follows on the next setSelected.
        cornerText = str;
    }

    @Override
    public void setSelected(boolean selected) {
        // All three updates run here, so a freshly built tab, whose setters only stored values,
        // renders fully on its first selection update.
        super.setSelected(selected);
        updateTitle(selected);
        updateCornerText(selected);
        updateCornerImage(selected);
    }

    public void setTabIndicator(int tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }
}
