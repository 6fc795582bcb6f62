/*
 * Drives a RecyclerView list that mixes fortune cards with ads. getItemViewType picks a view type
 * from each item's runtime class, or from the ad id for a MobAdInfo; onCreateViewHolder builds the
 * matching holder, and onBindViewHolder recomputes the type and hands the item to that holder.
 * When the list uses a WrapContentGridLayoutManager, a span lookup lets text ads and some image
 * ads take one column while every other item takes two. Two kinds of feed ad are loaded at bind
 * time. Their callbacks record failed positions, remember closes for the adapter's lifetime and
 * change the shadow type of the item just above the ad. Attach and detach hooks send a one-shot
 * exposure event per card kind; the flag is re-armed on detach for all but the time-sharing card.
 */
package com.bellerio.home.ui.fragment.fortune.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.advertise.MobAdCallback;
import com.bellerio.bean.fortune.WholeFortuneCard;
import com.bellerio.home.base.ad.MobAdInfo;
import com.hs.calendar.home.base.binder.BaseMobAdBinder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.AdBannerViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardFooterFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardLotteryFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardSubIndexFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardTimeSharingFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardTipsFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardToolsFortuneViewHolder;
import com.bellerio.home.ui.fragment.fortune.viewholder.CardWholeFortuneViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.CurveFortuneViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneImageAdViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneTextAdViewHolder;
import com.hs.calendar.home.ui.fragment.fortune.viewholder.FortuneTitleViewHolder;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.ad.AdPicture;
import com.hs.calendar.http.entity.ad.AdScene;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.http.entity.tab.fortune.FortuneAdTeletext;
import com.bellerio.http.entity.tab.fortune.FortuneFooter;
import com.hs.calendar.http.entity.tab.fortune.FortuneIndex;
import com.bellerio.http.entity.tab.fortune.FortuneTimeSharing;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;
import com.hs.calendar.http.entity.tab.fortune.FortuneWeekIndex;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;
import com.hs.calendar.utils.ListUtils;
import com.bellerio.utils.preferences.FortunePreferences;
import com.bellerio.view.WrapContentGridLayoutManager;
import com.rj.util.statistic.StatisticHelper;

import java.util.List;

public class FortuneAdapter extends RecyclerView.Adapter {

    /**
     * Public view-type numbers. They share their values with the private _ALT constants below, and
     * the adapter's own switches and lookups use the _ALT names.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_WHOLE_CARD = 1;
    public static final int TYPE_SUB_INDEX = 2;
    public static final int TYPE_CURVE = 3;

    public static final int TYPE_AD_BANNER = 4;
    public static final int TYPE_IMAGE_AD = 5;
    public static final int TYPE_TEXT_AD = 6;

    private static final int TYPE_TITLE_ALT = 0;
    private static final int TYPE_WHOLE_CARD_ALT = 1;
    private static final int TYPE_SUB_INDEX_ALT = 2;
    private static final int TYPE_CURVE_ALT = 3;

    private static final int TYPE_AD_BANNER_ALT = 4;
    private static final int TYPE_IMAGE_AD_ALT = 5;
    private static final int TYPE_TEXT_AD_ALT = 6;
    /**
     * Both feed ad types come from a MobAdInfo item, chosen by its ad id rather than by its class.
     */
    private static final int TYPE_MOB_AD_ONE = 8;
    private static final int TYPE_MOB_AD_THREE = 9;

    private static final int TYPE_TIME_SHARING = 10;
    private static final int TYPE_TIPS = 11;
    private static final int TYPE_LOTTERY = 12;
    private static final int TYPE_FOOTER = 13;
    private static final int TYPE_TOOLS = 14;

    /**
     * List reference shared with the caller. It may be null, in which case the adapter reports
     * zero items. setItems swaps it without notifying, so the caller has to notify the adapter
     * itself.
     */
    private List<Object> items;

    /**
     * One-shot exposure flags. onViewAttachedToWindow reports only while a flag is false and then
     * sets it; onViewDetachedFromWindow clears it again, except timeSharingShown.
     */
    private boolean imageAdShown;
    private boolean adBannerShown;
    private boolean lotteryShown;
    private boolean timeSharingShown;
    private boolean toolsShown;
    /**
     * Most recently created whole-fortune holder, kept so refreshWholeCard can reset its
     * animation. It is replaced each time a holder of that type is created.
     */
    private CardWholeFortuneViewHolder wholeCardHolder;

    /**
     * Passed to the whole-card, sub-index and curve holders. Lottery exposure is reported only
     * when it is 0 or -1.
     */
    private int mode;
    private int pageSource;
    private String tabId;
    /**
     * Once a feed ad is closed its flag stays true for the adapter's lifetime, so later binds of
     * that ad type skip loading.
     */
    private boolean mobAdThreeClosed = false;
    private boolean mobAdOneClosed = false;
    /**
     * 创建信息流广告（id=9）失败的位置
     */
    private int failedMobAdThreePosition = -1;
    /**
     * 创建信息流广告（id=8）失败的位置
     */
    private int failedMobAdOnePosition = -1;

    /**
     * Stores the list reference as given. A null or empty tabId makes buildAdPosition return ad
     * position names without a prefix.
     */
    public FortuneAdapter(List<Object> items, int mode, int pageSource, String tabId) {
        this.items = items;
        this.mode = mode;
        this.pageSource = pageSource;
        this.tabId = tabId;
    }

    /**
     * A closed ad is not reloaded. Otherwise the stored failure position for that type is cleared
     * and the MobAdInfo is bound with callbacks that adjust shadows, failure positions and closed
     * flags.
     */
    private void loadMobAd(@NonNull BaseMobAdBinder.MobInfoAdHolder holder, int position, int type) {
        if (type == TYPE_MOB_AD_THREE && mobAdThreeClosed) {
            // Posted so that notifyItemChanged does not run while RecyclerView is still binding.
            // The live position is read inside the runnable because the holder may have moved or
            // been detached by then.
            holder.itemView.post(() -> {
                int livePosition = holder.getAdapterPosition();
                if (livePosition != RecyclerView.NO_POSITION) {
                    updateShadowType(livePosition, 1);
                }
            });
            return;
        }
        // A closed id=8 ad is left unbound, and no shadow is changed.
        if (type == TYPE_MOB_AD_ONE && mobAdOneClosed) {
            return;
        }
        // Clears the old failure mark before loading again, so the getter returns -1 unless this
        // bind fails.
        if (type == TYPE_MOB_AD_THREE) {
            failedMobAdThreePosition = -1;
        } else if (type == TYPE_MOB_AD_ONE) {
            failedMobAdOnePosition = -1;
        }
        // Only a MobAdInfo item is bound; any other item leaves the holder as it was.
        Object item = items.get(position);
        if (item instanceof MobAdInfo) {
            MobAdInfo mobAdInfo = (MobAdInfo) item;
            // The failure callback keeps the position captured at bind time; shadow updates use the
            // live adapter position.
            holder.bindMobAd(mobAdInfo, new MobAdCallback() {
                @Override
                public void onMobAdSuccess() {
                    // Only the id=9 ad changes a shadow on success: the item above gets shadow
                    // type 4. A holder at NO_POSITION is skipped.
                    int livePosition = holder.getAdapterPosition();
                    if (type == TYPE_MOB_AD_THREE && livePosition != RecyclerView.NO_POSITION) {
                        updateShadowType(livePosition, 4);
                    }
                }

                @Override
                public void onMobAdFailed() {
                    if (type == TYPE_MOB_AD_THREE) {
                        // Records the position captured at bind time, which can differ from the
                        // live position if items were inserted or removed since then. The ad view
                        // is hidden in either case.
                        failedMobAdThreePosition = position;
                    } else if (type == TYPE_MOB_AD_ONE) {
                        failedMobAdOnePosition = position;
                    }
                    holder.setAdVisible(false);
                }

                @Override
                public void onMobAdClosed() {
                    if (type == TYPE_MOB_AD_THREE) {
                        // Set before the shadow update, so later binds of the id=9 ad skip loading
                        // and only re-apply shadow type 1.
                        mobAdThreeClosed = true;
                        int livePosition = holder.getAdapterPosition();
                        if (livePosition != RecyclerView.NO_POSITION) {
                            updateShadowType(livePosition, 1);
                        }
                    } else if (type == TYPE_MOB_AD_ONE) {
                        mobAdOneClosed = true;
                    }
                    holder.setAdVisible(false);
                }

                @Override
                public void onShowStart() {
                }
            });
        }
    }

    /**
     * 更新广告前一项的阴影类型
     */
    private void updateShadowType(int position, int shadowType) {
        // Works on the item just before position: for an ad at position 5, item 4 is changed. Only
        // FortuneWhole and FortuneAdTeletext items are updated. When the shadow type already
        // matches, the item is not notified, so no redundant rebind happens.
        boolean updated = false;
        Object curItem = ListUtils.getItem(items, position - 1);
        if (curItem instanceof FortuneWhole && ((FortuneWhole) curItem).getShadowType() != shadowType) {
            ((FortuneWhole) curItem).setShadowType(shadowType);
            updated = true;
        } else if (curItem instanceof FortuneAdTeletext && ((FortuneAdTeletext) curItem).getShadowType() != shadowType) {
            ((FortuneAdTeletext) curItem).setShadowType(shadowType);
            updated = true;
        }
        if (updated) {
            notifyItemChanged(position - 1);
        }
    }

    /**
     * With tabId "3", the name "yunshitab_image_ad" becomes "3_yunshitab_image_ad". A null or
     * empty tabId returns the name unchanged.
     */
    private String buildAdPosition(String originPosition) {
        return TextUtils.isEmpty(tabId) ? originPosition : tabId + "_" + originPosition;
    }

    /**
     * Each getter returns the bind-time index of the last failed load of that ad type, or -1 if it
     * has not failed since that type was last bound.
     */
    public int getFailedMobAdOnePosition() {
        return failedMobAdOnePosition;
    }

    public int getFailedMobAdThreePosition() {
        return failedMobAdThreePosition;
    }

    /**
     * Does nothing until a whole-fortune holder has been created.
     */
    public void refreshWholeCard() {
        if (wholeCardHolder != null) {
            wholeCardHolder.resetAnimationState();
        }
    }

    /**
     * Rebinds every item only when the id really changes, so ad position names pick up the new
     * prefix. TextUtils.equals treats two nulls as equal.
     */
    public void setTabId(String tabId) {
        if (!TextUtils.equals(this.tabId, tabId)) {
            this.tabId = tabId;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list without any notify call.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Class checks run in this order. A null list, an out-of-range position, an unmatched
        // class or a MobAdInfo with any other ad id all fall back to super.getItemViewType, which
        // returns 0, the same value as the title type.
        if (items != null && position >= 0 && position < items.size()) {
            Object item = items.get(position);
            int type = -1;
            if (item instanceof String) {
                type = TYPE_TITLE_ALT;
            } else if (item instanceof WholeFortuneCard) {
                type = TYPE_WHOLE_CARD_ALT;
            } else if (item instanceof FortuneIndex) {
                type = TYPE_SUB_INDEX_ALT;
            } else if (item instanceof FortuneWeekIndex) {
                type = TYPE_CURVE_ALT;
            } else if (item instanceof AdPicture) {
                type = TYPE_IMAGE_AD_ALT;
            } else if (item instanceof AdScene) {
                type = TYPE_TEXT_AD_ALT;
            } else if (item instanceof MobAdInfo) {
                // Feed ads are told apart only by their ad id string: the id=8 placement maps to
                // type 8 and the id=9 placement to type 9.
                if ("YOUR_PLACEMENT_ID_1".equals(((MobAdInfo) item).getAdId())) {
                    //id=8的信息流广告
                    type = TYPE_MOB_AD_ONE;
                } else if ("YOUR_PLACEMENT_ID_2".equals(((MobAdInfo) item).getAdId())) {
                    //id=9的信息流广告
                    type = TYPE_MOB_AD_THREE;
                }
            } else if (item instanceof AdBase) {
                type = TYPE_AD_BANNER_ALT;
            } else if (item instanceof FortuneTimeSharing) {
                type = TYPE_TIME_SHARING;
            } else if (item instanceof FortuneTips) {
                type = TYPE_TIPS;
            } else if (item instanceof FortuneTips.Lottery) {
                type = TYPE_LOTTERY;
            } else if (item instanceof FortuneFooter) {
                type = TYPE_FOOTER;
            } else if (item instanceof CardCommon) {
                type = TYPE_TOOLS;
            }
            if (type != -1) {
                return type;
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
        // Only a WrapContentGridLayoutManager gets this lookup. Span sizes are 1 or 2, so with two
        // columns two text ads, or a text ad beside a narrow image ad, share one row.
        if (layoutManager instanceof WrapContentGridLayoutManager) {
            WrapContentGridLayoutManager wrapContentGridLayoutManager = (WrapContentGridLayoutManager) layoutManager;
            wrapContentGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == TYPE_IMAGE_AD_ALT) {
                        //图片广告位，阴影类型为1或4时占两列
                        if (items != null && position >= 0 && position < items.size()) {
                            Object item = items.get(position);
                            if (item instanceof AdPicture) {
                                AdPicture adPicture = (AdPicture) item;
                                // Shadow type 1 or 4 widens an image ad to two columns. Any other
                                // value, or an item that is not an AdPicture, gives one column.
                                if (adPicture.getShadowType() == 4 || adPicture.getShadowType() == 1) {
                                    return 2;
                                }
                            }
                        }
                        return 1;
                    } else if (getItemViewType(position) == TYPE_TEXT_AD_ALT) {
                        //文字广告位，永远占一列
                        return 1;
                    } else {
                        //其他类型占两列
                        return 2;
                    }
                }
            });
            //更新列数
            wrapContentGridLayoutManager.setSpanCount(wrapContentGridLayoutManager.getSpanCount());
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the current item rather than read from the holder, so each
        // cast assumes the item at this position still has the class it had when the holder was
        // created.
        if (viewHolder != null && items != null && position >= 0 && position < items.size()) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case TYPE_TITLE_ALT:
                    ((FortuneTitleViewHolder) viewHolder).bind(items.get(position), position);
                    break;
                case TYPE_WHOLE_CARD_ALT:
                    ((CardWholeFortuneViewHolder) viewHolder).bindData(items.get(position));
                    break;
                case TYPE_SUB_INDEX_ALT:
                    ((CardSubIndexFortuneViewHolder) viewHolder).bindData(items.get(position));
                    break;
                case TYPE_CURVE_ALT:
                    ((CurveFortuneViewHolder) viewHolder).bind(items.get(position));
                    break;
                case TYPE_IMAGE_AD_ALT:
                    ((FortuneImageAdViewHolder) viewHolder).bind(items.get(position), buildAdPosition("yunshitab_image_ad"));
                    break;
                case TYPE_TEXT_AD_ALT:
                    ((FortuneTextAdViewHolder) viewHolder).bind(items.get(position), buildAdPosition("yunshitab_text_ad"));
                    break;
                case TYPE_AD_BANNER_ALT:
                    ((AdBannerViewHolder) viewHolder).onBindViewHolder(items.get(position), buildAdPosition("yunshitab_ad_banner"));
                    break;
                case TYPE_TIME_SHARING:
                    ((CardTimeSharingFortuneViewHolder) viewHolder).onBindViewHolder(items.get(position));
                    break;
                case TYPE_TIPS:
                    ((CardTipsFortuneViewHolder) viewHolder).onBindViewHolder(items.get(position));
                    break;
                case TYPE_LOTTERY:
                    ((CardLotteryFortuneViewHolder) viewHolder).bindData(items.get(position));
                    break;
                case TYPE_TOOLS:
                    ((CardToolsFortuneViewHolder) viewHolder).onBindViewHolder(items.get(position));
                    break;
                case TYPE_FOOTER:
                    ((CardFooterFortuneViewHolder) viewHolder).bindData(items.get(position));
                    break;
                case TYPE_MOB_AD_ONE:
                case TYPE_MOB_AD_THREE:
                    // Feed ads load on every bind, not at creation, so a recycled holder loads
                    // again for its new position.
                    loadMobAd((BaseMobAdBinder.MobInfoAdHolder) viewHolder, position, viewType);
                    break;
                default:
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder vh = null;
        switch (viewType) {
            case TYPE_TITLE_ALT:
                vh = new FortuneTitleViewHolder(inflater.inflate(R.layout.item_fortune_title, viewGroup, false));
                break;
            case TYPE_WHOLE_CARD_ALT:
                // Overwrites the stored holder, so refreshWholeCard only reaches the most recently
                // created whole card.
                wholeCardHolder = new CardWholeFortuneViewHolder(inflater.inflate(R.layout.card_fortune_whole, viewGroup, false), mode);
                vh = wholeCardHolder;
                break;
            case TYPE_SUB_INDEX_ALT:
                vh = new CardSubIndexFortuneViewHolder(inflater.inflate(R.layout.card_fortune_sub_index, viewGroup, false), mode, tabId);
                break;
            case TYPE_CURVE_ALT:
                vh = new CurveFortuneViewHolder(inflater.inflate(R.layout.item_fortune_curve, viewGroup, false), mode, tabId);
                break;
            case TYPE_IMAGE_AD_ALT:
                vh = new FortuneImageAdViewHolder(inflater.inflate(R.layout.item_fortune_image_ad, viewGroup, false));
                break;
            case TYPE_TEXT_AD_ALT:
                vh = new FortuneTextAdViewHolder(inflater.inflate(R.layout.item_fortune_text_ad, viewGroup, false));
                break;
            case TYPE_AD_BANNER_ALT:
                vh = new AdBannerViewHolder(inflater.inflate(R.layout.item_fortune_ad_banner, viewGroup, false));
                break;
            case TYPE_TIME_SHARING:
                vh = new CardTimeSharingFortuneViewHolder(inflater.inflate(R.layout.card_fortune_time_sharing, viewGroup, false));
                break;
            case TYPE_TIPS:
                vh = new CardTipsFortuneViewHolder(inflater.inflate(R.layout.card_fortune_tips, viewGroup, false));
                break;
            case TYPE_LOTTERY:
                vh = new CardLotteryFortuneViewHolder(inflater.inflate(R.layout.card_fortune_lottery, viewGroup, false));
                break;
            case TYPE_TOOLS:
                vh = new CardToolsFortuneViewHolder(inflater.inflate(R.layout.card_fortune_tab_tools, viewGroup, false));
                break;
            case TYPE_FOOTER:
                vh = new CardFooterFortuneViewHolder(inflater.inflate(R.layout.item_fortune_footer, viewGroup, false));
                break;
            case TYPE_MOB_AD_ONE:
                //id=8的信息流广告
                vh = BaseMobAdBinder.Companion.createMobInfoAdHolder(viewGroup, 1, null, 0, -1, 4.0F);
                break;
            case TYPE_MOB_AD_THREE:
                //id=9的信息流广告
                vh = BaseMobAdBinder.Companion.createMobInfoAdHolder(viewGroup, 3, null, 0, -1, 4.0F);
                break;
            default:
                break;
        }
        // Any unmatched view type gets a title holder, so the method never returns null, as its
        // @NonNull contract requires.
        return vh == null ? new FortuneTitleViewHolder(inflater.inflate(R.layout.item_fortune_title, viewGroup, false)) : vh;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder viewHolder) {
        super.onViewAttachedToWindow(viewHolder);
        // The lottery flag is set even when the event is held back by the mode or by the
        // preference switch below.
        if (viewHolder instanceof CardLotteryFortuneViewHolder && !lotteryShown) {
            lotteryShown = true;
            // Reported only in mode 0 or -1, and only while the lottery card switch is on.
            if ((mode == 0 || mode == -1) && FortunePreferences.instance.isLotteryNumsCardSwitchOn()) {
                StatisticHelper.reportEvent("\u8fd0\u52bf-\u8fd0\u52bf\u8be6\u60c5\u9875-\u53cc\u8272\u7403\u5361\u7247-\u66dd\u5149");
            }
        } else if (viewHolder instanceof FortuneImageAdViewHolder && !imageAdShown) {
            imageAdShown = true;
            StatisticHelper.reportEvent("\u8fd0\u52bf-\u8fd0\u52bf\u8be6\u60c5\u9875-\u8fd0\u52bf\u6d4b\u7b97\u5361\u7247-\u66dd\u5149");
        } else if (viewHolder instanceof AdBannerViewHolder && !adBannerShown) {
            adBannerShown = true;
            StatisticHelper.reportEvent("\u8fd0\u52bf-\u8fd0\u52bf\u8be6\u60c5\u9875-\u8fd0\u8425\u4f4d-\u66dd\u5149");
        } else if (viewHolder instanceof CardTimeSharingFortuneViewHolder && !timeSharingShown) {
            // onViewDetachedFromWindow never clears timeSharingShown, so this event fires at most
            // once per adapter.
            timeSharingShown = true;
            StatisticHelper.reportEvent("\u8fd0\u52bf\u9875-\u5206\u65f6\u8fd0\u52bf-\u66dd\u5149");
        } else if (viewHolder instanceof CardToolsFortuneViewHolder && !toolsShown) {
            toolsShown = true;
            StatisticHelper.reportEvent("\u8fd0\u52bf\u9875-\u5de5\u5177\u5361\u7247-\u66dd\u5149");
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing the flag lets the next attach of the same card kind report exposure again. The
        // flags are per card kind, not per holder, so two holders of one kind share one flag and
        // detaching either one re-arms it.
        if (holder instanceof FortuneImageAdViewHolder && imageAdShown) {
            imageAdShown = false;
        } else if (holder instanceof AdBannerViewHolder && adBannerShown) {
            adBannerShown = false;
        } else if (holder instanceof CardLotteryFortuneViewHolder && lotteryShown) {
            lotteryShown = false;
        } else if (holder instanceof CardToolsFortuneViewHolder && toolsShown) {
            toolsShown = false;
        }
    }
}
