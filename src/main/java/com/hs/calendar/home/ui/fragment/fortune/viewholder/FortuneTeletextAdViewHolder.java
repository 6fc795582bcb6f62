/*
 * Binds one picture-and-text ad row when the item is a FortuneAdTeletext. Shadow type 1 picks the
 * bottom shadow and anything else the middle one, and the item's top and bottom margins are copied
 * onto the inner card. Ad type 2 selects a compact layout with a small icon and a visible title.
 * Any other type uses a large icon, hides the title and puts the card on a solid background. The
 * image, description, button text and a click listener on the card are set last.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.fortune.FortuneAdTeletext;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

/**
 * 运势广告（图文）
 */
public class FortuneTeletextAdViewHolder extends RecyclerView.ViewHolder {

    private FrameLayout rootLayout;

    private ConstraintLayout teletextLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView goButton;

    public FortuneTeletextAdViewHolder(@NonNull View itemView) {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.fl_fortune_adver_root);
        teletextLayout = itemView.findViewById(R.id.teletextAdverLayout);
        iconView = itemView.findViewById(R.id.adIconIv);
        titleView = itemView.findViewById(R.id.adTitleTv);
        descView = itemView.findViewById(R.id.adDescTv);
        goButton = itemView.findViewById(R.id.goBtn);
    }

    public void bindData(Object data, String clickUrl) {
        try {
            if (data instanceof FortuneAdTeletext) {
                final FortuneAdTeletext teletext = (FortuneAdTeletext) data;
                if (teletext.getShadowType() == 1) {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) teletextLayout.getLayoutParams();
                // These margins come straight from the item and are used as pixels, not converted
                // from dp.
                layoutParams.topMargin = teletext.getTopMargin();
                layoutParams.bottomMargin = teletext.getBottomMargin();

                // If the icon has no layout params, the type-dependent branch is skipped, so the
                // left margin, icon size, title visibility and card background stay as they were.
                ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                if (iconParams != null) {
                    // Type 2 example: card left margin 10dp, icon 32 by 32dp, title shown,
                    // transparent card, and the description held to one line. Other types get a
                    // left margin of 15dp, an icon of 65 by 65dp and no title.
                    if (teletext.getAdverType() == 2) {
                        layoutParams.leftMargin = DisplayUtils.dpToPx(10);
                        iconParams.width = DisplayUtils.dpToPx(32);
                        iconParams.height = DisplayUtils.dpToPx(32);
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(teletext.getTitle());
                        teletextLayout.setBackgroundColor(Color.TRANSPARENT);
                        descView.setMaxLines(1);
                    } else {
                        layoutParams.leftMargin = DisplayUtils.dpToPx(15);
                        iconParams.width = DisplayUtils.dpToPx(65);
                        iconParams.height = DisplayUtils.dpToPx(65);
                        titleView.setVisibility(View.GONE);
                        teletextLayout.setBackgroundResource(R.drawable.shape_solid_fafafa);
                    }

                    iconView.setLayoutParams(iconParams);
                }

                ImageLoadUtils.loadImageWithDefaults(iconView.getContext(), teletext.getImgUrl(), iconView);
                descView.setText(teletext.getDesc());
                goButton.setText(teletext.getBtnText());

                // The whole card takes the click, not only the button, and the listener captures
                // this item and click parameter.
                teletextLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        teletext.onClick(goButton.getContext(), clickUrl);
                    }
                }));
            }
        } catch (Exception e) {

        }
    }
}
