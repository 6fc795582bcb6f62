/*
 * Feeds the fortune tab's RecyclerView from one list of mixed objects: each item's runtime class
 * picks a view type, and that type picks the view holder to create and bind. Ad holders receive
 * placement keys built from a fixed base name, the optional keyPrefix and, for teletext ads,
 * dayIndex. Under a WrapContentGridLayoutManager, a span lookup gives text ads and most image ads
 * one span and every other row two. Mob ads are bound through BaseMobAdBinder, whose callbacks
 * record failed positions and closed slots and rewrite the shadow type of the item above, which is
 * then rebound.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.home.base.binder.BaseMobAdBinder;
import com.hs.calendar.home.base.feed.MobInfoAdModel;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.CategoryFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CurveFortuneViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneImageAdViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneInfoViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneStrategyViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneTeletextAdViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneTextAdViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneTitleViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.WholeFortuneViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.YearFortuneViewHolder;
import com.hs.calendar.http.entity.ad.AdPicture;
import com.hs.calendar.http.entity.ad.AdScene;
import com.hs.calendar.http.entity.tab.fortune.FortuneAdTeletext;
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;
import com.hs.calendar.http.entity.tab.fortune.FortuneWeekIndex;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.http.entity.tab.fortune.YearFortuneContent;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.view.WrapContentGridLayoutManager;

import java.util.List;

public class FortuneAdapter extends RecyclerView.Adapter {

    /**
     * These public constants equal the private view type values for the same kinds, so code
     * outside the adapter can compare them with getItemViewType; 5 and 6 are listed out of order
     * but still match.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_WHOLE = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_CURVE = 3;
    public static final int TYPE_STRATEGY = 4;
    public static final int TYPE_TEXT_AD = 6;
    public static final int TYPE_IMAGE_AD = 5;

    /**
     * Returned by getItemViewType and switched on in both onCreateViewHolder and onBindViewHolder,
     * so a new kind needs an entry in all three; anything unmatched falls to RecyclerView's
     * default type 0, the title type.
     */
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_WHOLE = 1;
    private static final int VIEW_TYPE_CATEGORY = 2;
    private static final int VIEW_TYPE_CURVE = 3;
    private static final int VIEW_TYPE_STRATEGY = 4;
    private static final int VIEW_TYPE_IMAGE_AD = 5;
    private static final int VIEW_TYPE_TEXT_AD = 6;
    private static final int VIEW_TYPE_INFO_AD = 7;
    private static final int VIEW_TYPE_YEAR = 8;
    private static final int VIEW_TYPE_TELETEXT_AD = 9;
    private static final int VIEW_TYPE_MOB_AD_1 = 10;
    private static final int VIEW_TYPE_MOB_AD_2 = 11;

    /**
     * Held by reference, not copied; setItems swaps it without any notify call, so the caller must
     * notify after replacing it.
     */
    private List<Object> items;
    /**
     * Forwarded to category holders and used to choose the teletext ad key, where 0 to 3 select
     * today, tomorrow, week and month.
     */
    private int dayIndex;
    private int sceneType;
    /**
     * Joined to ad keys by buildKey at bind time, and also passed to each CurveFortuneViewHolder
     * when that holder is created.
     */
    private String keyPrefix;

    // 开关状态：关闭后不再加载
    private boolean adClosed11 = false;
    /**
     * The number suffix matches the view type each flag guards: 11 is display 2
     * (VIEW_TYPE_MOB_AD_2) and 10 is display 1; only onMobAdClosed sets them, and nothing in this
     * adapter resets them.
     */
    private boolean adClosed10 = false;

    // 加载失败位置记录
    private int failedPos11 = -1;
    /**
     * -1 means no recorded failure; each field keeps only the latest failed position of its type,
     * is cleared when that type starts binding again, and is read through the getters below.
     */
    private int failedPos10 = -1;

    /**
     * 绑定混流广告
     */
    private void bindMobAd(@NonNull BaseMobAdBinder.MobInfoAdHolder holder, final int position, final int type) {
        // A closed display-2 slot reapplies shadow type 1 to the item above on every rebind and
        // skips loading; a closed display-1 slot only skips loading.
        if (type == VIEW_TYPE_MOB_AD_2 && adClosed11) {
            updateShadowType(position, 1);
            return;
        }
        if (type == VIEW_TYPE_MOB_AD_1 && adClosed10) {
            return;
        }

        // 重置失败位置
        if (type == VIEW_TYPE_MOB_AD_2) {
            // Cleared before loading so a failure from an earlier bind is not reported while a new
            // load runs; a new failure sets it again.
            failedPos11 = -1;
        } else if (type == VIEW_TYPE_MOB_AD_1) {
            failedPos10 = -1;
        }

        // position and type are captured at bind time, so each callback acts on that index even if
        // it fires after the list has changed.
        BaseMobAdBinder.Companion.bind(holder, items.get(position), new MobAdView.MobAdCallback() {
            @Override
            public void onMobAdSuccess() {
                if (type == VIEW_TYPE_MOB_AD_2) {
                    // Example: a display-2 ad at position 5 loads, item 4 gets shadow type 4 and
                    // is rebound; success of a display-1 ad changes nothing.
                    updateShadowType(position, 4);
                }
            }

            @Override
            public void onMobAdFailed() {
                if (type == VIEW_TYPE_MOB_AD_2) {
                    failedPos11 = position;
                } else if (type == VIEW_TYPE_MOB_AD_1) {
                    failedPos10 = position;
                }
            }

            @Override
            public void onMobAdClosed() {
                if (type == VIEW_TYPE_MOB_AD_2) {
                    adClosed11 = true;
                    updateShadowType(position, 1);
                } else if (type == VIEW_TYPE_MOB_AD_1) {
                    adClosed10 = true;
                }
            }
        });
    }

    /**
     * 更新广告上一项的阴影类型
     *
     * @param position    广告在列表中的位置
     * @param shadowType  要设置的ShadowType
     */
    private void updateShadowType(int position, int shadowType) {
        // 广告的上一项
        int pos = position - 1;
        // Only FortuneWhole and FortuneAdTeletext items carry a shadow type here; any other lookup
        // result is left untouched.
        Object itemAdObj = ListUtils.getOrNull(items, pos);
        boolean needNotifyChanged = false;
        if (itemAdObj instanceof FortuneWhole) {
            FortuneWhole fortuneAd = (FortuneWhole) itemAdObj;
            if (fortuneAd.getShadowType() != shadowType) {
                fortuneAd.setShadowType(shadowType);
                needNotifyChanged = true;
            }
        } else if (itemAdObj instanceof FortuneAdTeletext) {
            FortuneAdTeletext fortuneAd = (FortuneAdTeletext) itemAdObj;
            if (fortuneAd.getShadowType() != shadowType) {
                fortuneAd.setShadowType(shadowType);
                needNotifyChanged = true;
            }
        }
        // Notifying only on a real change avoids rebinding the neighbour when the same value is
        // applied again, as happens on each rebind of a closed slot.
        if (needNotifyChanged) {
            notifyItemChanged(pos);
        }
    }

    private String getTeletextKeySuffix(Object object, int index) {
        String position = "";
        // Keys exist only for a teletext ad with adverType 0, 1 or 2 and index 0 to 3; every other
        // case returns the empty initial value. Example: adverType 1 with index 2 gives
        // yunshitab_week_exponent_fortune_ad.
        if (!(object instanceof FortuneAdTeletext)) {
            return position;
        }
        FortuneAdTeletext fortuneAdTeletext = (FortuneAdTeletext) object;
        if (fortuneAdTeletext.getAdverType() == 0) {
            //整体运势  分顺序 今日、明日、周、月
            if (index == 0) {
                position = "yunshitab_today_overall_fortune_ad";
            } else if (index == 1) {
                position = "yunshitab_tomorrow_overall_fortune_ad";
            } else if (index == 2) {
                position = "yunshitab_week_overall_fortune_ad";
            } else if (index == 3) {
                position = "yunshitab_month_overall_fortune_ad";
            }
        } else if (fortuneAdTeletext.getAdverType() == 1) {
            //指数广告  分顺序 今日、明日、周、月
            if (index == 0) {
                position = "yunshitab_today_exponent_fortune_ad";
            } else if (index == 1) {
                position = "yunshitab_tomorrow_exponent_fortune_ad";
            } else if (index == 2) {
                position = "yunshitab_week_exponent_fortune_ad";
            } else if (index == 3) {
                position = "yunshitab_month_exponent_fortune_ad";
            }
        } else if (fortuneAdTeletext.getAdverType() == 2) {
            // 吉日逃离广告
            if (index == 0) {
                position = "yunshitab_today_chronomantic_escape_ad";
            } else if (index == 1) {
                position = "yunshitab_tomorrow_chronomantic_escape_ad";
            } else if (index == 2) {
                position = "yunshitab_week_chronomantic_escape_ad";
            } else if (index == 3) {
                position = "yunshitab_month_chronomantic_escape_ad";
            }
        }
        return position;
    }

    public int getFailedPos10() {
        return failedPos10;
    }

    public int getFailedPos11() {
        return failedPos11;
    }

    /**
     * Position of the curve card, which marks today's point; -1 when absent.
     */
    public int getTodayItemPosition() {
        return indexOfType(FortuneWeekIndex.class);
    }

    /**
     * Position of the whole-fortune card with its score ring; -1 when absent.
     */
    public int getPieItemPosition() {
        return indexOfType(FortuneWhole.class);
    }

    /**
     * Linear scan that returns the first item that is an instance of type, or -1 when items is
     * null or holds none.
     */
    private int indexOfType(Class<?> type) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (type.isInstance(items.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    private String buildKey(String base) {
        // Example: prefix abc and base yunshitab_image_ad give abc_yunshitab_image_ad; a null or
        // empty prefix returns the base unchanged.
        return !TextUtils.isEmpty(keyPrefix) ? keyPrefix + "_" + base : base;
    }

    public void setKeyPrefix(String newPrefix) {
        // Keys are built during binding, so a changed prefix needs a full rebind, while an equal
        // value (null to null included) skips it; curve holders that already exist keep the prefix
        // they were built with.
        if (!TextUtils.equals(keyPrefix, newPrefix)) {
            this.keyPrefix = newPrefix;
            notifyDataSetChanged();
        }
    }

    public FortuneAdapter(List<Object> items, int dayIndex, int sceneType, String keyPrefix) {
        this.items = items;
        this.dayIndex = dayIndex;
        this.sceneType = sceneType;
        this.keyPrefix = keyPrefix;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions fall through to the default type. The instanceof checks run in
        // order and the first match wins; a MobInfoAdModel whose display is neither 1 nor 2 also
        // gets the default.
        if (items != null && position >= 0 && position < items.size()) {
            Object o = items.get(position);
            if (o instanceof String) {
                return VIEW_TYPE_TITLE;
            } else if (o instanceof FortuneWhole) {
                return VIEW_TYPE_WHOLE;
            } else if (o instanceof SubIndex) {
                return VIEW_TYPE_CATEGORY;
            } else if (o instanceof FortuneWeekIndex) {
                return VIEW_TYPE_CURVE;
            } else if (o instanceof FortuneTips.FortuneTipsItem) {
                return VIEW_TYPE_STRATEGY;
            } else if (o instanceof YearFortuneContent.YearFortuneItem) {
                return VIEW_TYPE_YEAR;
            } else if (o instanceof FortuneAdTeletext) {
                return VIEW_TYPE_TELETEXT_AD;
            } else if (o instanceof AdPicture) {
                return VIEW_TYPE_IMAGE_AD;
            } else if (o instanceof AdScene) {
                return VIEW_TYPE_TEXT_AD;
            } else if (o instanceof FortuneInfoFlow) {
                return VIEW_TYPE_INFO_AD;
            } else if (o instanceof MobInfoAdModel) {
                MobInfoAdModel mobInfoAdModel = (MobInfoAdModel) o;
                if (mobInfoAdModel.getDisplay() == 1) {
                    return VIEW_TYPE_MOB_AD_1;
                } else if (mobInfoAdModel.getDisplay() == 2) {
                    return VIEW_TYPE_MOB_AD_2;
                }
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof WrapContentGridLayoutManager) {
            final WrapContentGridLayoutManager gridLayoutManager = (WrapContentGridLayoutManager) layoutManager;
            // Rows take 2 spans by default; a text ad, and an image ad whose shadow type is
            // neither 4 nor 1, take 1 span, so two of them share a row in a 2-span grid.
            gridLayoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        //图片广告占一列
                        if (getItemViewType(position) == VIEW_TYPE_IMAGE_AD) {
                            // The index is checked again here before the item is read for its
                            // shadow type.
                            if (items != null && position >= 0 && position < items.size()) {
                                Object o = items.get(position);
                                if (o instanceof AdPicture) {
                                    AdPicture adPicture = (AdPicture) o;
                                    // 阴影类型为4或1时占两列
                                    if (adPicture.getShadowType() == 4
                                            || adPicture.getShadowType() == 1) {
                                        return 2;
                                    }
                                }
                            }
                            return 1;
                        } else if (getItemViewType(position) == VIEW_TYPE_TEXT_AD) {
                            //文字广告占一列
                            return 1;
                        }
                        return 2;
                    }
                });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A missing list or an out-of-range position binds nothing and leaves the holder's
        // previous content.
        if (holder == null || items == null || position < 0 || position >= items.size()) {
            return;
        }

        // Each case casts the holder to the class onCreateViewHolder creates for the same type, so
        // the two switches must stay in step.
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case VIEW_TYPE_TITLE:
                final FortuneTitleViewHolder titleViewHolder1 = (FortuneTitleViewHolder) holder;
                titleViewHolder1.bindData(items.get(position), position);
                break;
            case VIEW_TYPE_WHOLE:
                WholeFortuneViewHolder wholeFortuneViewHolder = (WholeFortuneViewHolder) holder;
                wholeFortuneViewHolder.bind(items.get(position));
                break;
            case VIEW_TYPE_CATEGORY:
                CategoryFortuneViewHolder categoryFortuneViewHolder = (CategoryFortuneViewHolder) holder;
                categoryFortuneViewHolder.bind(items.get(position), dayIndex);
                break;
            case VIEW_TYPE_CURVE:
                CurveFortuneViewHolder curveFortuneViewHolder = (CurveFortuneViewHolder) holder;
                curveFortuneViewHolder.bind(items.get(position));
                break;
            case VIEW_TYPE_STRATEGY:
                FortuneStrategyViewHolder fortuneStrategyViewHolder = (FortuneStrategyViewHolder) holder;
                fortuneStrategyViewHolder.bindData(items.get(position));
                break;
            case VIEW_TYPE_IMAGE_AD:
                FortuneImageAdViewHolder fortuneImageAdViewHolder = (FortuneImageAdViewHolder) holder;
                fortuneImageAdViewHolder.bindData(items.get(position), buildKey("yunshitab_image_ad"));
                break;
            case VIEW_TYPE_TEXT_AD:
                FortuneTextAdViewHolder fortuneSceneAdViewHolder = (FortuneTextAdViewHolder) holder;
                fortuneSceneAdViewHolder.bindData(items.get(position), buildKey("yunshitab_text_ad"));
                break;
            case VIEW_TYPE_INFO_AD:
                FortuneInfoViewHolder fortuneInfoViewHolder = (FortuneInfoViewHolder) holder;
                // Info and year holders are told whether they are the last row, computed as
                // position equal to getItemCount() - 1.
                fortuneInfoViewHolder.bindData(items.get(position), position == getItemCount() - 1, buildKey("yunshitab_image_text_ad"));
                break;
            case VIEW_TYPE_YEAR:
                YearFortuneViewHolder yearFortuneViewHolder = (YearFortuneViewHolder) holder;
                yearFortuneViewHolder.bind(items.get(position), position == getItemCount() - 1, buildKey("yunshitab_2019"));
                break;
            case VIEW_TYPE_TELETEXT_AD:
                FortuneTeletextAdViewHolder fortuneTeletextAdViewHolder = (FortuneTeletextAdViewHolder) holder;
                // The teletext key joins the prefix with the suffix chosen from the item's
                // adverType and dayIndex.
                fortuneTeletextAdViewHolder.bindData(items.get(position), buildKey(getTeletextKeySuffix(items.get(position), dayIndex)));
                break;
            case VIEW_TYPE_MOB_AD_2:
            case VIEW_TYPE_MOB_AD_1:
                // Both mob types share one path; bindMobAd uses viewType to choose which closed
                // flag and failed position apply.
                bindMobAd((BaseMobAdBinder.MobInfoAdHolder) holder, position, viewType);
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            // default shares the title branch, so an unrecognised view type still gets a title
            // holder.
            default:
            case VIEW_TYPE_TITLE:
                holder = new FortuneTitleViewHolder(inflater.inflate(R.layout.item_fortune_title, parent, false));
                break;
            case VIEW_TYPE_WHOLE:
                holder = new WholeFortuneViewHolder(inflater.inflate(R.layout.item_fortune_whole, parent, false), sceneType);
                break;
            case VIEW_TYPE_CATEGORY:
                holder = new CategoryFortuneViewHolder(inflater.inflate(R.layout.item_fortune_category, parent, false));
                break;
            case VIEW_TYPE_CURVE:
                holder = new CurveFortuneViewHolder(inflater.inflate(R.layout.item_fortune_curve, parent, false), 1, keyPrefix);
                break;
            case VIEW_TYPE_STRATEGY:
                holder = new FortuneStrategyViewHolder(inflater.inflate(R.layout.item_fortune_strategy, parent, false));
                break;
            case VIEW_TYPE_IMAGE_AD:
                holder = new FortuneImageAdViewHolder(inflater.inflate(R.layout.item_fortune_image_ad, parent, false));
                break;
            case VIEW_TYPE_TEXT_AD:
                holder = new FortuneTextAdViewHolder(inflater.inflate(R.layout.item_fortune_text_ad, parent, false));
                break;
            case VIEW_TYPE_INFO_AD:
                holder = new FortuneInfoViewHolder(inflater.inflate(R.layout.item_fortune_info_ad, parent, false));
                break;
            case VIEW_TYPE_YEAR:
                holder = new YearFortuneViewHolder(inflater.inflate(R.layout.item_fortune_year, parent, false));
                break;
            case VIEW_TYPE_TELETEXT_AD:
                holder = new FortuneTeletextAdViewHolder(inflater.inflate(R.layout.item_fortune_teletext_adver, parent, false));
                break;
            case VIEW_TYPE_MOB_AD_1:
            case VIEW_TYPE_MOB_AD_2:
                // Both mob types get the same holder from BaseMobAdBinder, built with 30 dp
                // converted to pixels and MATCH_PARENT; they differ only in how bindMobAd treats
                // them.
                holder = BaseMobAdBinder.Companion.createHolderWithPadding(parent,
                    DisplayUtils.dp2px(30.0F),
                    ViewGroup.LayoutParams.MATCH_PARENT);
                break;
        }
        return holder;
    }
}
