/*
 * Binds a weekly fortune item into a row made of category tabs, an optional line chart and an
 * analysis text. bind copies the item's bottom margin and curve list. bindTabs then builds one tab
 * for each sub-index whose tag is 0 to 3, and bindCurve styles and fills the chart and text for
 * the item's current tag. Picking a different tab writes the new position and tag back into the
 * FortuneWeekIndex, reports a click event and reruns bindCurve, so the model object carries the
 * selection from one bind to the next. displayMode 1 shows the chart; any other mode hides it and
 * only tints the analysis text.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.hs.calendar.http.entity.tab.fortune.FortuneWeekIndex;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.view.FortuneTabView;
import com.hs.calendar.view.LineChartView;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.List;

public class CurveFortuneViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout curveLayout;
    private FortuneTabView tabView;
    private FrameLayout lineChartContainer;
    private LineChartView lineChartView;
    private TextView analysisText;

    /**
     * Set from the bound item in bind before bindTabs runs, because bindTabs reads this field to
     * build the tabs.
     */
    private List<SubIndex> subIndexList;
    /**
     * Rebuilt in every bindTabs in the same order as the kept sub-indexes, so tab i takes its name
     * from index i here and its background from index i of categoryBgResIds.
     */
    private List<String> categoryNames;
    private List<Integer> categoryBgResIds;

    /**
     * Overwritten from the model's tag at the start of every bindCurve, so the initial 3 only
     * holds until the first bind.
     */
    private int currentTag = 3;
    /**
     * Compared with 1 in bindCurve to choose the theme style, which shows the chart.
     */
    private int displayMode;
    private String sourceTag = "";
    private long lastSelectTime = 0;

    public CurveFortuneViewHolder(View itemView, int mode, String source) {
        super(itemView);
        this.displayMode = mode;
        this.sourceTag = source;
        curveLayout = itemView.findViewById(R.id.curveLayout);
        tabView = itemView.findViewById(R.id.fortuneTabView);
        lineChartContainer = itemView.findViewById(R.id.fl_line_chart);
        lineChartView = itemView.findViewById(R.id.lcv);
        analysisText = itemView.findViewById(R.id.textAdTv);
    }

    /**
     * Builds no tabs when the tab view, the item or the curve list is missing or empty, and leaves
     * the tab view as it was.
     */
    private void bindTabs(final FortuneWeekIndex fortuneWeekIndex) {
        if (tabView == null || fortuneWeekIndex == null || subIndexList == null || subIndexList.size() <= 0) {
            return;
        }

        categoryNames = new ArrayList<>();
        categoryBgResIds = new ArrayList<>();
        // Holds only the accepted sub-indexes, so a tab position maps straight to this list.
        // Indexing subIndexList instead would shift once a null or out-of-range entry is skipped.
        // Example: tags 3, 0, 5, 1 give the tabs love, money and health, and tab 1 resolves to the
        // tag-0 entry.
        final List<SubIndex> tabSubIndexList = new ArrayList<>();

        for (SubIndex subIndex : subIndexList) {
            // Null entries and tags outside 0..3 get no tab.
            if (subIndex == null || subIndex.getTag() < 0 || subIndex.getTag() > 3) {
                continue;
            }
            tabSubIndexList.add(subIndex);
            if (subIndex.getTag() == 0) {
                categoryNames.add(tabView.getContext().getString(R.string.fortune_category_money));
                categoryBgResIds.add(R.drawable.shape_fortune_curve_money);
            } else if (subIndex.getTag() == 1) {
                categoryNames.add(tabView.getContext().getString(R.string.fortune_category_health));
                categoryBgResIds.add(R.drawable.shape_fortune_curve_health);
            } else if (subIndex.getTag() == 2) {
                categoryNames.add(tabView.getContext().getString(R.string.fortune_category_work));
                categoryBgResIds.add(R.drawable.shape_fortune_curve_work);
            } else if (subIndex.getTag() == 3) {
                categoryNames.add(tabView.getContext().getString(R.string.fortune_category_love));
                categoryBgResIds.add(R.drawable.shape_fortune_curve_love);
            }
        }

        tabView.setTabListener(new FortuneTabView.OnTabListener() {
            @Override
            public void onTabSelected(int position, int oldPosition) {
                // Reselecting the current tab does nothing: no event is reported and the curve is
                // not rebound.
                if (position != oldPosition) {
                    // Stored on the model so that the next bind restores this tab through
                    // setSelectedTab.
                    fortuneWeekIndex.setCurTabSelPos(position);
                    if (position >= 0 && position < tabSubIndexList.size()) {
                        SubIndex subIndex = tabSubIndexList.get(position);
                        if (subIndex != null) {
                            lastSelectTime = 0;
                            reportTabClick(subIndex.getTag());
                            // The tag has to be written before bindCurve runs, because bindCurve
                            // reads the tag from the model and does not take it as a parameter.
                            fortuneWeekIndex.setTag(subIndex.getTag());
                            bindCurve(fortuneWeekIndex);
                        }
                    }
                }
            }

            @Override
            public void onTabUnSelect(int position) {}

            @Override
            public void onTabReSelect(int position) {}
        });

        // Names and backgrounds go in as two parallel lists of equal length, one entry per kept
        // sub-index.
        tabView.setTabsWithBackgrounds(categoryNames, categoryBgResIds);
        // Restores the position that the last tab selection saved on the model.
        tabView.setSelectedTab(fortuneWeekIndex.getCurTabSelPos());
    }

    /**
     * Picks the sub-index for the model's tag and colors the container, plus the chart in theme
     * style. It then feeds the chart and the analysis text. A tag outside 0..3 finds no sub-index
     * and leaves the chart data and the text untouched.
     */
    private void bindCurve(FortuneWeekIndex fortuneWeekIndex) {
        if (fortuneWeekIndex == null) {
            return;
        }

        boolean isThemeStyle = (displayMode == 1);

        currentTag = fortuneWeekIndex.getTag();
        if (isThemeStyle) {
            // Theme style shows the chart and gives every tag the same white analysis background.
            // Other modes hide the chart and put the tag's own background behind the text.
            lineChartContainer.setVisibility(View.VISIBLE);
            analysisText.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_white);
        } else {
            lineChartContainer.setVisibility(View.GONE);
            if (currentTag == 0) {   //财富
                analysisText.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_money);
            } else if (currentTag == 1) {  //健康
                analysisText.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_health);
            } else if (currentTag == 2) {  //事业
                analysisText.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_work);
            } else if (currentTag == 3) {  //婚恋Tab
                analysisText.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_love);
            }
        }

        SubIndex subIndex = null;
        // The container background is set in every mode, even while the chart is hidden. Line,
        // axis, point and bubble styling is applied only in theme style.
        if (currentTag == 0) {
            lineChartContainer.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_money);
            subIndex = fortuneWeekIndex.getMoneyWeekIndex();
            if (isThemeStyle) {
                lineChartView.setLineColor(Color.parseColor("#FFEBCA"));
                lineChartView.setAxisTextColors(Color.parseColor("#666666"), Color.parseColor("#fea65a"));
                lineChartView.setSelectedPointResId(R.drawable.fortune_curve_rich);
                lineChartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_rich);
                lineChartView.setPointColor(Color.parseColor("#FEA65A"));
            }
        } else if (currentTag == 1) {
            lineChartContainer.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_health);
            subIndex = fortuneWeekIndex.getHealthWeekIndex();
            if (isThemeStyle) {
                lineChartView.setLineColor(Color.parseColor("#B3ECC7"));
                lineChartView.setAxisTextColors(Color.parseColor("#666666"), Color.parseColor("#4FCD7C"));
                lineChartView.setSelectedPointResId(R.drawable.fortune_curve_health);
                lineChartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_health);
                lineChartView.setPointColor(Color.parseColor("#4FCD7C"));
            }
        } else if (currentTag == 2) {
            lineChartContainer.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_work);
            subIndex = fortuneWeekIndex.getWorkWeekIndex();
            if (isThemeStyle) {
                lineChartView.setLineColor(Color.parseColor("#CEEDFF"));
                lineChartView.setAxisTextColors(Color.parseColor("#666666"), Color.parseColor("#70B5EC"));
                lineChartView.setSelectedPointResId(R.drawable.fortune_curve_work);
                lineChartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_work);
                lineChartView.setPointColor(Color.parseColor("#70B5EC"));
            }
        } else if (currentTag == 3) {
            lineChartContainer.setBackgroundResource(R.drawable.bg_fortune_sub_analysis_love);
            subIndex = fortuneWeekIndex.getLoveWeekIndex();
            if (isThemeStyle) {
                lineChartView.setLineColor(Color.parseColor("#FFCECE"));
                lineChartView.setAxisTextColors(Color.parseColor("#666666"), Color.parseColor("#FF8C8C"));
                lineChartView.setSelectedPointResId(R.drawable.fortune_curve_love);
                lineChartView.setSelectedPointTextBgId(R.drawable.fortune_bubble_love);
                lineChartView.setPointColor(Color.parseColor("#FF8C8C"));
            }
        }

        if (subIndex != null) {
            //主题样式，显示曲线控件
            if (isThemeStyle) {
                // Chart data and the highlighted point are pushed only when the chart is visible;
                // getActiveIndex gives the position that starts selected.
                lineChartView.setData(subIndex.getIndexList(), subIndex.getxAxisList());
                lineChartView.setSelectedPosition(subIndex.getActiveIndex());
            }
            // An empty analysis leaves whatever text the view already holds rather than clearing
            // it.
            if (!TextUtils.isEmpty(subIndex.getAnalysis())) {
                analysisText.setText(subIndex.getAnalysis());
            }
        }
    }

    //Tab点击上报数据
    private void reportTabClick(int tag) {
        // Each tag from 0 to 3 maps to its own fixed event key, which is handed to
        // StatisticHelper.reportEvent.
        String reportKey = null;
        if (tag == 0) {
            reportKey = "运势-运势指数-财富tab-点击";
        } else if (tag == 1) {
            reportKey = "运势-运势指数-健康tab-点击";
        } else if (tag == 2) {
            reportKey = "运势-运势指数-事业tab-点击";
        } else if (tag == 3) {
            reportKey = "运势-运势指数-婚恋tab-点击";
        }
        StatisticHelper.reportEvent(reportKey);
    }

    /**
     * Ignores anything that is not a FortuneWeekIndex. Any exception thrown while binding is
     * caught and dropped, so binding stops at the step that failed.
     */
    public void bind(Object object) {
        try {
            if (object instanceof FortuneWeekIndex) {
                final FortuneWeekIndex fortuneWeekIndex = (FortuneWeekIndex) object;
                // The cast expects curveLayout's parent to hand out margin-based layout params.
                // The bottom margin is taken from the model on every bind, so a recycled row does
                // not keep the previous item's spacing.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) curveLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.bottomMargin = fortuneWeekIndex.getBottomMargin();
                    curveLayout.setLayoutParams(layoutParams);
                }

                // Must be assigned before bindTabs, which reads this field; bindCurve afterwards
                // depends only on the model's tag.
                subIndexList = fortuneWeekIndex.getWeekCurveList();
                bindTabs(fortuneWeekIndex);
                bindCurve(fortuneWeekIndex);
            }
        } catch (Exception e) {
        }
    }
}
