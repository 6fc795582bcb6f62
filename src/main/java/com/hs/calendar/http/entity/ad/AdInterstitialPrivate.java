/*
 * Adds the settings of a private interstitial ad to the base ad item: close button, priority,
 * launch counts and position.
 */
package com.hs.calendar.http.entity.ad;

import com.hs.calendar.bean.BaseAdverItem;

import java.util.List;

public class AdInterstitialPrivate extends BaseAdverItem {
    public static final String AD_INTERSTITIAL_PRIVATE_POS_MAIN = "main";//主页

    public boolean closable;//是否显示关闭按钮
    public int priority;//优先级
    public List<Integer> showNthTime;//用户第几次进入app时展示
    public String showPosition;//展示位置

}
