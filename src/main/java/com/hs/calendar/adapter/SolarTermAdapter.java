/*
 * Lists festival or solar-term items with their date, weekday, name, lunar date and a days-left
 * label, grouped into sections. Section titles and start positions come from an
 * ArraySectionIndexer built from two parallel arrays. A row shows an inline header when the
 * indexer puts it at the start of its section. When the adapter is registered as the list's scroll
 * listener, it passes the first visible position to a PinnedHeaderListView. That view then asks
 * getPinnedHeaderState and configurePinnedHeader how to draw the stuck title. updateData replaces
 * items and sections together so the indexer's positions keep matching the list.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.R;
import com.hs.calendar.bean.FestivalSolarTermItem;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.view.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SolarTermAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedHeaderAdapter,
		AbsListView.OnScrollListener {
	
	private Context context;
	private List<FestivalSolarTermItem> items;
	/**
	 * Rebuilt together with items, because its section positions are indexes into that list.
	 */
	private ArraySectionIndexer<String> sectionIndexer;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.getDefault());
	
	public SolarTermAdapter(Context context,
			List<FestivalSolarTermItem> items, String[] sections, int[] sectionPositions) {
		super();
		this.context = context;
		this.items = items;
		this.sectionIndexer = new ArraySectionIndexer<String>(sections, sectionPositions);
	}
	
	/**
	 * A null calendar gives an empty date text instead of an exception from the shared formatter.
	 */
	private String formatDate(Calendar calendar) {
	    if (null == calendar) {
	        return "";
        }

	    return dateFormat.format(calendar.getTime());
    }

	@Override
	public int getCount() {
		return items==null ? 0 : items.size();
	}

	@Override
	public FestivalSolarTermItem getItem(int position) {
		if (items != null && position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * items may be null here; getCount then reports zero and no row is bound.
	 */
	public void updateData(List<FestivalSolarTermItem> items, String[] sections, int[] sectionPositions) {
	    this.items = items;
		this.sectionIndexer = new ArraySectionIndexer<String>(sections, sectionPositions);
		notifyDataSetChanged();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		SolarTermViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SolarTermViewHolder();
			view = View.inflate(context, R.layout.item_twenty_four_solar_terms, null);
			findHolderViews(view, viewHolder);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (SolarTermViewHolder) view.getTag();
		}

		// Indexes items directly, relying on the list view only asking for positions below
		// getCount.
		FestivalSolarTermItem item = items.get(position);
		bindItem(viewHolder, item, position);

		//update header
		updateHeader(viewHolder, position);

		return view;
	}

	private void findHolderViews(View view, SolarTermViewHolder holder) {
		if (view == null ||holder == null) {
			return;
		}

		holder.headerParent = view.findViewById(R.id.twenty_four_st_item_header_parent);
		holder.headerText = (TextView) view.findViewById(R.id.twenty_four_st_item_header_text_view);
		holder.dateView = (TextView) view.findViewById(R.id.twenty_four_st_item_date);
		holder.weekView = (TextView) view.findViewById(R.id.twenty_four_st_item_week);
		holder.solarTermNameView = (TextView) view.findViewById(R.id.twenty_four_st_item_solar_term_name);
		holder.lunarDateView = (TextView) view.findViewById(R.id.twenty_four_st_item_lunar_date);
		holder.leftDaysView = (TextView) view.findViewById(R.id.twenty_four_st_item_left_date);
	}

	private void updateHeader(SolarTermViewHolder holder, int position) {
		if (holder == null) {
			return;
		}

		// The inline header shows only when the indexer's start position for this row's section
		// equals the row itself. nextSectionPosition holds that start. For example, with sections
		// starting at 0 and 5, position 5 shows the header and position 6 hides it. Either way the
		// visibility is set, so recycled rows never keep a stale header.
		int section = sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = sectionIndexer.getPositionForSection(section);
		if (nextSectionPosition == position) {
			holder.headerParent.setVisibility(View.VISIBLE);
			String headerText = sectionIndexer.getSectionAt(section);
			if (headerText == null) {
				headerText = "";
			}
			holder.headerText.setText(headerText);
		} else {
			holder.headerParent.setVisibility(View.GONE);
		}
	}

	private void bindItem(SolarTermViewHolder holder, FestivalSolarTermItem item, int position) {
		if (holder == null || item == null) {
			return;
		}

		holder.dateView.setText(formatDate(item.getCalendar()));

		//day of week
		holder.weekView.setText(CalendarUtils.dayNameOf(item.getCalendar()));

		//solar term name
		holder.solarTermNameView.setText(item.getName());

		//lunar date
		if (item.getCalendar() != null) {
			// The item's solar date is converted to a lunar date and formatted for display;
			// without a calendar the label is cleared.
			StringBuilder lunarDateString = new StringBuilder();
			lunarDateString.append(LunarCalendar.formatLunarDateString(
					LunarConverter.solarToLunar(item.getCalendar())));
			holder.lunarDateView.setText(lunarDateString.toString());
		} else {
			holder.lunarDateView.setText("");
		}

		// Negative, zero, one and larger day counts each get their own fixed text; only counts
		// above one include the number itself.
		long leftDays = item.getLeftDays();
		if (leftDays < 0) {
			holder.leftDaysView.setText("");
		} else if (leftDays == 0) {
			holder.leftDaysView.setText("");
		} else if (leftDays == 1) {
			holder.leftDaysView.setText("");
		} else {
			StringBuilder leftDaysString = new StringBuilder();
			leftDaysString.append("");
			leftDaysString.append(leftDays);
			leftDaysString.append("");
			holder.leftDaysView.setText(leftDaysString.toString());
		}

	}

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
		if (header == null) {
			return;
		}

		// The header view caches its holder in its tag. The first call looks up the text view and
		// stores its colors and background; later calls only set the title of the section holding
		// the given position.
		HeaderViewHolder viewHolder = (HeaderViewHolder) header.getTag();
		if (viewHolder == null) {
			viewHolder = new HeaderViewHolder();
			viewHolder.textView = (TextView) header.findViewById(R.id.twenty_four_st_sticky_header_text_view);
			viewHolder.textColors = viewHolder.textView.getTextColors();
			viewHolder.background = header.getBackground();
			header.setTag(viewHolder);
		}

		int section = sectionIndexer.getSectionForPosition(position);
		String title = sectionIndexer.getSectionAt(section);
		if (title == null) {
			title = "";
		}
		viewHolder.textView.setText(title);
    }

	@Override
	public int getPinnedHeaderState(int position) {
		// A negative position gives state 0. State 2 is returned when the row is just before the
		// next section's start; for example, with sections starting at 0 and 5, position 4 gives 2
		// and position 3 gives 1. When the indexer returns -1 for section + 1, the result is
		// always 1.
		if (position < 0) {
			return 0;
		}

		int section = sectionIndexer.getSectionForPosition(position);
		int nextSectionPosition = sectionIndexer.getPositionForSection(section + 1);
		// the last item of a section pushes the pinned header up
		if (nextSectionPosition != -1
				&& position == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible position; other list views get no
		// header update.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

    private class SolarTermViewHolder {
		View headerParent;
		TextView headerText;
    	TextView dateView;
    	TextView weekView;
    	TextView solarTermNameView;
    	TextView lunarDateView;
		TextView leftDaysView;
    }

	private static final class HeaderViewHolder {
		TextView textView;
		ColorStateList textColors;
		Drawable background;
	}

}
