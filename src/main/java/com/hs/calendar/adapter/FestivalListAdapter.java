/*
 * Feeds a PinnedHeaderListView with festival cards grouped into sections, using an
 * ArraySectionIndexer built from the section headers and the card count of each section to map
 * list positions to sections and back. getView fills each card and shows the in-list section
 * header only on the first card of its section. configurePinnedHeader fills the floating header
 * for the section at the top of the list and keeps the side bar in step. As the scroll listener,
 * the adapter passes each scroll on to the list so it can update the pinned header, and any
 * scroll-state change clears the last-section flag that updateLastSectionFlag sets. When extra
 * clicks are enabled, the header links report an analytics event and open the whole-year list for
 * the header's type.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.FestivalsListHeader;
import com.hs.calendar.database.entity.FestivalDetailEntity;
import com.hs.calendar.festival.FestivalRepository;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.FestivalDetailCardView;
import com.hs.calendar.view.PinnedHeaderListView;
import com.hs.calendar.view.QuickPositionSideBar;

import java.lang.ref.WeakReference;
import java.util.List;

public class FestivalListAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    /**
     * Cards in list order; a null list gives a count of zero.
     */
    private List<FestivalDetailEntity.DisplayCard> cards;
    /**
     * Pairs each header with the number of cards under it, so a position can be mapped to its
     * section and a section to its first position.
     */
    private ArraySectionIndexer<FestivalsListHeader> sectionIndexer;

    //    为true时，悬停头部固定显示最后一个section，滑动状态改变时复位
    private boolean atLastSection = false;
    //    是否显示额外的点击区域，用来跳转到节日、节气、佛历等全年列表
    private boolean extraClickEnabled;

    /**
     * Optional; when set, it is told the current section every time the pinned header is
     * configured.
     */
    private QuickPositionSideBar sideBar;

    private Context context;

    /**
     * Created lazily on the first pinned-header bind with extra clicks on, then reused with its
     * header swapped on each later bind.
     */
    private HeaderTouchListener touchListener;

    /**
     * Null sections or counts are rejected, but a null cards list is accepted and gives an empty
     * list; the boxed counts are copied into an int array for the indexer.
     */
    public FestivalListAdapter(Context context, List<FestivalDetailEntity.DisplayCard> cards, List<FestivalsListHeader> sections, List<Integer> counts) {
        if (sections == null || counts == null) {
            throw new IllegalArgumentException("sections or counts should not be null");
        }
        this.context = context;
        this.cards = cards;
        int[] counts0 = new int[counts.size()];
        for (int i = 0; i < counts.size(); i++) {
            counts0[i] = counts.get(i);
        }
        sectionIndexer = new ArraySectionIndexer<>(sections.toArray(new FestivalsListHeader[sections.size()]), counts0);
    }

    /**
     * Passes the arrays to the indexer as given, without the null checks of the list-based
     * constructor.
     */
    public FestivalListAdapter(Context context, List<FestivalDetailEntity.DisplayCard> cards, FestivalsListHeader[] sections, int[] counts) {
        this.context = context;
        this.cards = cards;
        sectionIndexer = new ArraySectionIndexer<>(sections, counts);
    }

    /**
     * Called from the pinned header's touch listener; it does nothing without a header or a
     * context.
     */
    private void onHeaderClick(FestivalsListHeader header) {
        if (header == null || context == null) {
            return;
        }

        reportTypeClick(header.getType());
        FestivalRepository.openFestivalList(context, header.getType());
    }

    /**
     * Types 0 and 1 get the whole-year festival label, 3 gets solar terms and 2 the Buddhist
     * calendar; any other type keeps the festival label.
     */
    private String festivalTypeLabel(int type) {
        String label = "查看全年节日";
        if (type == 0 || type == 1) {
            label = "查看全年节日";
        } else if (type == 3) {
            label = "查看全年节气";
        } else if (type == 2) {
            label = "查看全年佛历";
        }
        return label;
    }

    /**
     * Uses the same type mapping as festivalTypeLabel, but an unknown type sends no event.
     */
    private void reportTypeClick(int type) {
        AnalyzeEventName eventName = null;
        if (type == 0 || type == 1) {
            eventName = AnalyzeEventName.ANALYZE_EVENT_ALL_FESTIVAL_CLICK;
        } else if (type == 3) {
            eventName = AnalyzeEventName.ANALYZE_EVENT_ALL_SOLARTERM_CLICK;
        } else if (type == 2) {
            eventName = AnalyzeEventName.ANALYZE_EVENT_ALL_BUDDHIST_CLICK;
        }
        if (eventName != null) {
            Analytics.onEvent(eventName);
        }
    }

    /**
     * A card shows its header only when mapping its position to a section and back gives the same
     * position; e.g. with counts [2, 3], position 2 is in section 1, which starts at 2, so it
     * shows the header, while position 3 does not.
     */
    private void bindCardHeader(FestivalDetailCardView cardView, int position) {
        if (cardView == null) {
            return;
        }

        int section = sectionIndexer.getSectionForPosition(position);
        int pos = sectionIndexer.getPositionForSection(section);
        if (pos == position) {
            final FestivalsListHeader header = sectionIndexer.getSectionAt(section);
            if (header != null) {
                cardView.setHeaderData(header.getName(),
                        header.getShowDate(), festivalTypeLabel(header.getType()));
                cardView.setHeadViewVisible(true);
                if (extraClickEnabled) {
                    // The listener captures this section's header, so a recycled card gets a new
                    // listener on every bind instead of keeping the previous section's.
                    cardView.setExtraViewClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                        @Override
                        public void onClick(View view) {
                            reportTypeClick(header.getType());
                            FestivalRepository.openFestivalList(context, header.getType());
                        }
                    }));
                } else {
                    // Clears any listener left on a recycled card.
                    cardView.setExtraViewClickListener(null);
                }
                return;
            }
        }
        // Reached for positions that are not the first of their section and for a null header;
        // hides a header that a recycled card may still show.
        cardView.setHeadViewVisible(false);
    }

    /**
     * 返回指定section在列表中的起始位置
     */
    public int getHeaderPosition(int position) {
        return sectionIndexer.getPositionForSection(position);
    }

    @Override
    public FestivalDetailEntity.DisplayCard getItem(int position) {
        if (cards == null || position < 0
                || position >= cards.size()) {
            return null;
        }
        return cards.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * With 4 sections only section 3 sets the flag; while it is set, configurePinnedHeader pins
     * that last section whatever the top position is, until the next scroll-state change clears
     * it.
     */
    public void updateLastSectionFlag(int section) {
        if (sectionIndexer == null) {
            return;
        }
        atLastSection = (section == sectionIndexer.getSectionCount() - 1);
    }

    public void setExtraClickEnabled(boolean extraClickEnabled) {
        this.extraClickEnabled = extraClickEnabled;
    }

    public void setSideBar(QuickPositionSideBar sideBar) {
        this.sideBar = sideBar;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        if (headerView == null) {
            return;
        }

        // The holder is kept in the header view's tag, so its three text views are looked up only
        // once.
        HeaderHolder holder = (HeaderHolder) headerView.getTag();
        if (holder == null) {
            holder = new HeaderHolder();
            holder.name = (TextView) headerView.findViewById(R.id.festival_card_header_name);
            holder.lunar = (TextView) headerView.findViewById(R.id.festival_card_header_lunar);
            holder.extra = (TextView) headerView.findViewById(R.id.festival_card_header_extra);
            headerView.setTag(holder);
        }

        int section;
        if (atLastSection) {
            section = sectionIndexer.getSectionCount() - 1;
        } else {
            section = sectionIndexer.getSectionForPosition(position);
        }
        // Keeps the side bar's highlight on the section being pinned, including the forced last
        // section.
        if (null != sideBar) {
            sideBar.setCurrentPosition(section);
        }

        final FestivalsListHeader header = sectionIndexer.getSectionAt(section);
        // A section with no header hides the pinned view.
        if (header == null) {
            headerView.setVisibility(View.GONE);
            return;
        }

        headerView.setVisibility(View.VISIBLE);
        holder.name.setText(header.getName());
        String date = header.getShowDate();
        // Falls back to the lunar string when the header has no display date.
        holder.lunar.setText(TextUtils.isEmpty(date) ? header.getLunarString() : date);

        if (extraClickEnabled) {
            holder.extra.setVisibility(View.VISIBLE);
            int type = header.getType();
            holder.extra.setText(festivalTypeLabel(type));

            // One listener serves the single pinned header view; setHeader retargets it on each
            // bind, so a tap opens the list for the section that is pinned at that moment.
            if (touchListener == null) {
                touchListener = new HeaderTouchListener(this);
            }
            holder.extra.setOnTouchListener(touchListener);
            touchListener.setHeader(header);

        } else {
            holder.extra.setVisibility(View.GONE);
            holder.extra.setOnClickListener(null);
        }
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    /**
     * Returns 0 for a negative position, 2 when the position is the last row before the next
     * section starts, and 1 otherwise; e.g. with counts [2, 3] the next section starts at 2, so
     * position 1 gives 2 and position 0 gives 1. A next-section lookup of -1 is treated as no next
     * section and gives 1.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0) {
            return 0;
        }

        int section = sectionIndexer.getSectionForPosition(position);
        int nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    /**
     * The adapter declares one view type, so any recycled view passed in is a
     * FestivalDetailCardView.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new FestivalDetailCardView(context);
        }
        FestivalDetailCardView cardView = (FestivalDetailCardView) view;

        FestivalDetailEntity.DisplayCard card = cards.get(position);
        cardView.setContentData(card);
        bindCardHeader(cardView, position);
        return view;
    }

    /**
     * Passes the first visible position to the pinned list so it can redraw its header.
     */
    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (absListView instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) absListView).updatePinnedHeader(i);
        }
    }

    /**
     * Any scroll-state change drops the last-section pin, so the header follows the top position
     * again.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        atLastSection = false;
    }

    private static final class HeaderHolder {
        TextView name;
        TextView lunar;
        TextView extra;
    }

    /**
     * A weak reference lets the adapter be collected even while the header view still holds this
     * listener.
     */
    private static class HeaderTouchListener implements View.OnTouchListener {
        private WeakReference<FestivalListAdapter> adapterRef;
        private FestivalsListHeader header;
        /**
         * Set on ACTION_DOWN; a click fires only on an ACTION_UP that follows a down with no
         * cancel in between.
         */
        private boolean pressed;

        HeaderTouchListener(FestivalListAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        private void setHeader(FestivalsListHeader header) {
            this.header = header;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    pressed = true;
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (pressed) {
                        FestivalListAdapter adapter = adapterRef.get();
                        if (adapter != null && header != null) {
                            adapter.onHeaderClick(header);
                        }
                    }
                    pressed = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    pressed = false;
                }
            }
            // Returning true consumes every event, so the view keeps receiving the gesture through
            // to its ACTION_UP.
            return true;
        }
    }
}
