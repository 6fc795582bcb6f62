/*
 * Shows similar dreams by name in a two-column grid and toggles each cell's vertical and
 * horizontal divider by its place in that grid. The list may be null from the constructor; then
 * the adapter reports zero items, getItem returns null, and getView returns cells unbound.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.database.entity.DreamEntity;

import java.util.List;

public class SimilarDreamAdapter extends BaseAdapter {
	
	private Context context;
	private List<DreamEntity> dreams;

	public SimilarDreamAdapter(Context context, List<DreamEntity> dreams) {
		super();
		this.context = context;
		this.dreams = dreams;
	}

	@Override
	public int getCount() {
		// dreams can be null only if the constructor got null; setDreams never stores null.
		return dreams == null ? 0 : dreams.size();
	}

	@Override
	public DreamEntity getItem(int position) {
		if (dreams != null && position >= 0 && position < dreams.size()) {
			return dreams.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void setDreams(List<DreamEntity> dreams) {
		// A null argument is ignored, leaving the current list and the view unchanged.
		if (dreams != null) {
			this.dreams = dreams;
			notifyDataSetChanged();
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimilarDreamViewHolder viewHolder = null;
		// New cells are inflated and their name view and two dividers cached in a holder; recycled
		// cells take the holder from their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_similar_dream, null);
			
			TextView dreamNameView = (TextView) convertView.findViewById(R.id.silimar_dream);
			View verticalLine = convertView.findViewById(R.id.silimar_dream_vline);
			View horizontalLine = convertView.findViewById(R.id.silimar_dream_hline);
			
			viewHolder = new SimilarDreamViewHolder();
			viewHolder.nameView = dreamNameView;
			viewHolder.verticalLine = verticalLine;
			viewHolder.horizontalLine = horizontalLine;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SimilarDreamViewHolder) convertView.getTag();
		}

		if (dreams == null) {
			return convertView;
		}

		// Even positions are the left column and get a vertical divider unless they are the last
		// item. With 5 dreams, position 4 has no right neighbour, so no line; odd positions never
		// show one.
		if (position % 2 == 0 && position != (dreams.size() - 1)) {
			viewHolder.verticalLine.setVisibility(View.VISIBLE);
		} else {
			viewHolder.verticalLine.setVisibility(View.GONE);
		}

		// Only a last item standing alone in the left column drops its horizontal line. With 5
		// dreams, position 4 loses it, but with 4 dreams positions 2 and 3 both keep theirs.
		if (position % 2 == 0 && position == (dreams.size() - 1)) {
			viewHolder.horizontalLine.setVisibility(View.GONE);
		} else {
			viewHolder.horizontalLine.setVisibility(View.VISIBLE);
		}
		
		DreamEntity entity = dreams.get(position);
		if (entity != null) {
			viewHolder.nameView.setText(entity.getName());
		}

		return convertView;
	}

	private class SimilarDreamViewHolder {
		TextView nameView;
		View verticalLine;
		View horizontalLine;
	}

}
