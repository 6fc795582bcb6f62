/*
 * Fills one fortune-category row from a SubIndex. It chooses the background from the shadow type
 * and the icon's top margin from the layout position. The tag picks the label, icon and bar
 * colour; the bar and number show the index value. The analysis text may be followed by a tappable
 * link. Tapping the link reports trackingId and opens WebViewActivity with the link's URL.
 * trackingId is shared between bind and AdLinkSpan and is assigned only when layoutPosition is 3.
 * A span in any other row therefore reports the value this holder last stored, or null if none was
 * stored.
 */
package com.hs.calendar.home.ui.fragment.fortune.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.http.entity.tab.fortune.FortuneLinkAdItem;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.view.KiiProgressBar;
import com.rj.util.log.StatisticReporter;

public class CategoryFortuneViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout rootLayout;
    private ImageView iconImage;
    private TextView nameText;
    private KiiProgressBar progressBar;
    private TextView progressText;
    private TextView suggestText;
    /**
     * Read by AdLinkSpan at click time, not when the span is created.
     */
    private String trackingId;

    public CategoryFortuneViewHolder(@NonNull View itemView) {
        super(itemView);
        rootLayout = (ConstraintLayout) itemView.findViewById(R.id.categoryLayout);
        iconImage = (ImageView) itemView.findViewById(R.id.categoryIconIv);
        nameText = (TextView) itemView.findViewById(R.id.categoryTv);
        progressBar = (KiiProgressBar) itemView.findViewById(R.id.categoryProgressBar);
        progressText = (TextView) itemView.findViewById(R.id.categoryProgressTv);
        suggestText = (TextView) itemView.findViewById(R.id.categorySuggestTv);
    }

    /**
     * Items that are not a SubIndex are ignored. Any exception during binding is caught, which can
     * leave the row partly updated from its previous item.
     */
    public void bind(Object item, int layoutPosition) {
        try {
            if (item instanceof SubIndex) {
                SubIndex subIndex = (SubIndex) item;
                // Shadow type 1 selects the bottom-edge background; every other value uses the
                // middle one.
                if (subIndex.getShadowType() == 1) {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                }
                ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) iconImage.getLayoutParams();
                if(iconParams != null) {
                    // Position 3 gets a 10dp top margin and all other positions 15dp; the params
                    // are reassigned so the change is applied.
                    if(layoutPosition == 3) {
                        iconParams.topMargin = DisplayUtils.dpToPx(10.0F);
                    } else {
                        iconParams.topMargin = DisplayUtils.dpToPx(15.0F);
                    }
                    iconImage.setLayoutParams(iconParams);
                }

                // Tags 0, 1 and 2 map to their own categories; every other value, including
                // unexpected ones, falls through to the last branch.
                if (subIndex.getTag() == 0) {//运势 财运
                    if(layoutPosition == 3) {
                        trackingId = "";
                    }
                    nameText.setText(nameText.getContext().getString(R.string.fortune_category_money));
                    iconImage.setImageResource(R.drawable.fortune_category_rich);
                    progressBar.setProgressBarColor(Color.parseColor(""));
                } else if (subIndex.getTag() == 1) { //健康
                    if(layoutPosition == 3) {
                        trackingId = "";
                    }
                    nameText.setText(nameText.getContext().getString(R.string.fortune_category_health));
                    iconImage.setImageResource(R.drawable.fortune_category_health);
                    progressBar.setProgressBarColor(Color.parseColor(""));
                } else if (subIndex.getTag() == 2) { //工作
                    if(layoutPosition == 3) {
                        trackingId = "";
                    }
                    nameText.setText(nameText.getContext().getString(R.string.fortune_category_work));
                    iconImage.setImageResource(R.drawable.fortune_category_work);
                    progressBar.setProgressBarColor(Color.parseColor(""));
                } else { //感情
                    if(layoutPosition == 3) {
                        trackingId = "";
                    }
                    nameText.setText(nameText.getContext().getString(R.string.fortune_category_love));
                    iconImage.setImageResource(R.drawable.fortune_category_love);
                    progressBar.setProgressBarColor(Color.parseColor(""));
                }
                progressBar.setProgress(subIndex.getIndex());
                // Appending "" turns the int into text; passing the bare int to setText would be
                // read as a string resource id.
                progressText.setText(subIndex.getIndex() + "");

                // When the analysis is empty, suggestText is not reset and keeps the text from the
                // previous binding.
                if (!TextUtils.isEmpty(subIndex.getAnalysis())) {
                    if(subIndex.getAdLink() == null) {
                        suggestText.setText(subIndex.getAnalysis());
                    } else {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(subIndex.getAnalysis());
                        FortuneLinkAdItem adItem = subIndex.getAdLink();
                        if(adItem != null && !TextUtils.isEmpty(adItem.getText())) {
                            // The span covers exactly the appended link text. Example: analysis of
                            // 12 chars and link text of 4 gives a span from 12 to 16.
                            int linkPosition = stringBuilder.length();
                            stringBuilder.append(adItem.getText());
                            stringBuilder.setSpan(new AdLinkSpan(adItem), linkPosition, linkPosition + adItem.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        suggestText.setText(stringBuilder);
                        // Without LinkMovementMethod the TextView does not pass taps to
                        // ClickableSpan.onClick.
                        suggestText.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            }
        } catch (Exception e) {}
    }

    /**
     * An inner, non-static class, so it can read the holder's current trackingId when clicked.
     */
    class AdLinkSpan extends ClickableSpan {

        private FortuneLinkAdItem adItem;

        AdLinkSpan(FortuneLinkAdItem adItem) {
            this.adItem = adItem;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(adItem == null || widget == null) {
                return;
            }

            StatisticReporter.reportEvent(trackingId);
            WebViewActivity.startWithUrl(widget.getContext(), "", adItem.getUrl(), true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if(adItem == null || ds == null) {
                return;
            }

            // super is not called, so ClickableSpan's default underline and link colour are not
            // applied; only this colour is.
            ds.setColor(Color.parseColor(""));
        }
    }

}
