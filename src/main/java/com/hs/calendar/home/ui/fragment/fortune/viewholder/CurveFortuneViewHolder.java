/*
 * Draws a weekly fortune curve with category tabs from a FortuneWeekIndex. bind sets the
 * background and bottom margin, stores the curve list, builds the tabs and then draws the curve
 * for the item's tag. When a tab is chosen, its position and tag are written back into the same
 * FortuneWeekIndex. A later bind then restores that tab before the curve is redrawn. weekCurves is
 * shared by setupTabs and the tab listener, and selectedTag by renderCurve and CurveAdLinkSpan.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.http.entity.tab.fortune.FortuneLinkAdItem;
import com.hs.calendar.http.entity.tab.fortune.FortuneWeekIndex;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.view.FortuneTabView;
import com.hs.calendar.view.LineChartView;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

public class CurveFortuneViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout rootLayout;
    private ConstraintLayout curveLayout;
    private FortuneTabView tabView;
    private LineChartView chartView;
    private TextView adText;
    private List<SubIndex> weekCurves;
    /**
     * Starts at 3 and is overwritten by every renderCurve call; the link span uses it to choose
     * which event to report.
     */
    private int selectedTag = 3;
    private List<Integer> tabIcons;
    private List<String> tabNames;

    public CurveFortuneViewHolder(@NonNull View itemView) {
        super(itemView);
        rootLayout = (ConstraintLayout) itemView.findViewById(R.id.curveRootLayout);
        curveLayout = (ConstraintLayout) itemView.findViewById(R.id.curveLayout);
        tabView = (FortuneTabView) itemView.findViewById(R.id.fortuneTabView);
        chartView = (LineChartView) itemView.findViewById(R.id.lineChartView);
        adText = (TextView) itemView.findViewById(R.id.textAdTv);
    }

    /**
     * Returns the index of the first x-axis label equal to the compared constant. It returns 0 for
     * a null or empty list or when no label matches.
     */
    private int findSelectedPosition(List<String> xAxisList) {
        if(xAxisList != null && xAxisList.size() > 0) {
            for(int i = 0; i < xAxisList.size(); ++i) {
                if("".equals(xAxisList.get(i))) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void renderCurve(FortuneWeekIndex weekIndex) {
        if(weekIndex == null) {
            return;
        }
        SubIndex selectedSubIndex = null;
        int tag = weekIndex.getTag();
        // Stored before the tag is checked, so a tag outside 0..3 still becomes selectedTag.
        selectedTag = tag;
        // The tag picks both the SubIndex and the chart's palette and markers. A tag outside 0..3
        // leaves the styling unchanged and selectedSubIndex null, so nothing below runs.
        if(tag == 0) {
            selectedSubIndex = weekIndex.getMoneyWeekIndex();
            chartView.setLineColor(Color.parseColor(""));
            chartView.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
            chartView.setSelectedPointResId(R.drawable.fortune_curve_rich);
            chartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_rich);
            chartView.setPointColor(Color.parseColor(""));
        } else if(tag == 1) {
            selectedSubIndex = weekIndex.getHealthWeekIndex();
            chartView.setLineColor(Color.parseColor(""));
            chartView.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
            chartView.setSelectedPointResId(R.drawable.fortune_curve_health);
            chartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_health);
            chartView.setPointColor(Color.parseColor(""));
        } else if(tag == 2) {
            selectedSubIndex = weekIndex.getWorkWeekIndex();
            chartView.setLineColor(Color.parseColor(""));
            chartView.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
            chartView.setSelectedPointResId(R.drawable.fortune_curve_work);
            chartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_work);
            chartView.setPointColor(Color.parseColor(""));
        } else if(tag == 3) {
            selectedSubIndex = weekIndex.getLoveWeekIndex();
            chartView.setLineColor(Color.parseColor(""));
            chartView.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
            chartView.setSelectedPointResId(R.drawable.fortune_curve_love);
            chartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_love);
            chartView.setPointColor(Color.parseColor(""));
        }

        if(selectedSubIndex != null) {
            // Data is set before the selected position so the position refers to the new x-axis
            // list.
            chartView.setData(selectedSubIndex.getIndexList(), selectedSubIndex.getxAxisList());
            chartView.setSelectedPosition(findSelectedPosition(selectedSubIndex.getxAxisList()));
            // When the analysis is empty, adText is not reset and keeps the previous binding's
            // text.
            if (!TextUtils.isEmpty(selectedSubIndex.getAnalysis())) {
                if(selectedSubIndex.getAdLink() != null) {
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(selectedSubIndex.getAnalysis());
                    FortuneLinkAdItem adItem = selectedSubIndex.getAdLink();
                    if(!TextUtils.isEmpty(adItem.getText())) {
                        int linkPosition = stringBuilder.length();
                        stringBuilder.append(adItem.getText());
                        // Span range as in the category row: it starts at the analysis length and
                        // covers only the appended link text.
                        stringBuilder.setSpan(new CurveAdLinkSpan(adItem), linkPosition, linkPosition + adItem.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    adText.setText(stringBuilder);
                    // Needed for the ClickableSpan to receive taps.
                    adText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    adText.setText(selectedSubIndex.getAnalysis());
                }
            }
        }
    }

    /**
     * Tabs are built in weekCurves order, one per entry whose tag is 0..3. The listener reads
     * weekCurves.get(tabIndex) for the tapped tab.
     */
    private void setupTabs(FortuneWeekIndex weekIndex) {
        if(tabView == null || weekIndex == null) {
            return;
        }
        // With no curves, no tabs are built and the previously set listener stays in place.
        if(weekCurves == null || weekCurves.size() <= 0) {
            return;
        }
        tabNames = new ArrayList<>();
        tabIcons = new ArrayList<>();
        for(SubIndex item : weekCurves) {
            if(item != null) {
                if(item.getTag() == 0) { // 财运
                    tabNames.add(tabView.getContext().getString(R.string.fortune_category_money));
                    tabIcons.add(R.drawable.shape_fortune_curve_money);
                } else if(item.getTag() == 1) { // 健康
                    tabNames.add(tabView.getContext().getString(R.string.fortune_category_health));
                    tabIcons.add(R.drawable.shape_fortune_curve_health);
                } else if(item.getTag() == 2) { // 工作
                    tabNames.add(tabView.getContext().getString(R.string.fortune_category_work));
                    tabIcons.add(R.drawable.shape_fortune_curve_work);
                } else if(item.getTag() == 3) { // 感情
                    tabNames.add(tabView.getContext().getString(R.string.fortune_category_love));
                    tabIcons.add(R.drawable.shape_fortune_curve_love);
                }
            }
        }
        tabView.setTabsWithBackgrounds(tabNames, tabIcons);
        // Restores the tab position saved by an earlier selection on this item.
        tabView.setSelectedTab(weekIndex.getCurTabSelPos());
        // The listener captures this weekIndex and is replaced on every bind, so only the most
        // recently bound item is updated by taps.
        tabView.setTabListener(new FortuneTabView.OnTabListener() {
            @Override
            public void onTabSelected(int tabIndex, int oldTabIndex) {
                // Reselecting the current tab does nothing; only real changes report and redraw.
                if(tabIndex != oldTabIndex) {
                    weekIndex.setCurTabSelPos(tabIndex);
                    if(weekCurves != null && tabIndex >= 0 && tabIndex < weekCurves.size()) {
                        SubIndex subIndex = weekCurves.get(tabIndex);
                        if(subIndex != null) {
                            reportTabSelect(subIndex.getTag());
                            // The tag must be written before renderCurve, which reads it to pick
                            // the curve and palette.
                            weekIndex.setTag(subIndex.getTag());
                            renderCurve(weekIndex);
                        }
                    }
                }
            }

            @Override
            public void onTabUnSelect(int tabIndex) {

            }

            @Override
            public void onTabReSelect(int tabIndex) {

            }
        });
    }

    /**
     * Used for link clicks in the analysis text; reportTabSelect is used for tab switches. A tag
     * outside 0..3 passes a null id.
     */
    private void reportCurveTab(int tag) {
        String trackingId = null;
        if(tag == 0) {
            trackingId = "";
        } else if(tag == 1) {
            trackingId = "";
        } else if(tag == 2) {
            trackingId = "";
        } else if(tag == 3) {
            trackingId = "";
        }
        StatisticReporter.reportEvent(trackingId);
    }

    private void reportTabSelect(int tag) {
        String trackingId = null;
        if(tag == 0) {
            trackingId = "";
        } else if(tag == 1) {
            trackingId = "";
        } else if(tag == 2) {
            trackingId = "";
        } else if(tag == 3) {
            trackingId = "";
        }
        StatisticReporter.reportEvent(trackingId);
    }

    /**
     * Items that are not a FortuneWeekIndex are ignored. Exceptions during binding are caught, so
     * a failure can leave the row partly updated.
     */
    public void bind(Object item) {
        try {
            if (item instanceof FortuneWeekIndex) {
                FortuneWeekIndex weekIndex = (FortuneWeekIndex) item;
                if (weekIndex.getShadowType() == 1) {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);
                } else {
                    rootLayout.setBackgroundResource(R.drawable.calendar_shadow_middle);
                }
                ViewGroup.MarginLayoutParams curveParams = (ViewGroup.MarginLayoutParams) curveLayout.getLayoutParams();
                if(curveParams != null) {
                    // The item's value is applied directly as the layout param's bottom margin.
                    curveParams.bottomMargin = weekIndex.getBottomMargin();
                    curveLayout.setLayoutParams(curveParams);
                }
                weekCurves = weekIndex.getWeekCurveList();
                // weekCurves must be assigned first because setupTabs and its listener read it.
                // Tabs are built before the curve is drawn for the current tag.
                setupTabs(weekIndex);
                renderCurve(weekIndex);
            }
        } catch (Exception e) {}
    }

    /**
     * An inner class, so at click time it reads the holder's current selectedTag rather than the
     * tag in effect when the span was created.
     */
    class CurveAdLinkSpan extends ClickableSpan {

        private FortuneLinkAdItem adItem;

        CurveAdLinkSpan(FortuneLinkAdItem adItem) {
            this.adItem = adItem;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if(adItem == null || widget == null) {
                return;
            }

            reportCurveTab(selectedTag);
            WebViewActivity.startWithUrl(widget.getContext(), "", adItem.getUrl(), true);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            if(adItem == null) {
                return;
            }

            // super is not called, so the default underline and link colour are dropped in favour
            // of this colour.
            ds.setColor(Color.parseColor(""));
        }
    }

}
